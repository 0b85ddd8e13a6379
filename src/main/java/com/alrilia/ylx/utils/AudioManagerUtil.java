/*
 * Keeps one static MediaPlayer shared by all callers. playSound replaces it, pause and resume
 * toggle it, and the pause flag records whether this class paused it.
 */
package com.alrilia.ylx.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 语音播放: 同一时间只播一段(本地文件或网址), 可暂停和继续
 */
public class AudioManagerUtil {
    private static MediaPlayer player;
    private static boolean pause;

    /**
     * 停掉正在播的, 准备好后开始播 path; 播完时回调 listener
     */
    public static void playSound(String path, final MediaPlayer.OnCompletionListener listener) {
        // Releasing the old player stops its sound before the new one starts.
        if (player != null) {
            player.release();
        }
        pause = false;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // prepareAsync prepares in the background, so playback starts here once preparation ends.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(listener);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            // A path that cannot be opened leaves no player, and pause and resume then do nothing.
            player.release();
            player = null;
        }
    }

    public static boolean isPause() {
        return pause;
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pause = true;
        }
    }

    public static void resume() {
        if (player != null && pause) {
            player.start();
            pause = false;
        }
    }
}
