/*
 * Stand-in for the KSY player's KSYTextureView: a black View with the player controls the app
 * calls. It decodes nothing; playback state comes from the KSYMediaPlayer stand-in (prepared,
 * position, duration, completion), with callbacks on the main thread.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout {

    private final KSYMediaPlayer player = new KSYMediaPlayer();

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        player.onPrepared = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        player.onBufferingUpdate = l;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener l) {
        player.onVideoSizeChanged = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        player.onSeekComplete = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        player.onCompletion = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        player.onError = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        player.onInfo = l;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    /** Accepted and ignored: nothing is buffered. */
    public void setBufferTimeMax(float seconds) {
    }

    /** Accepted and ignored: nothing is fetched. */
    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    /** Accepted and ignored: nothing is decoded. */
    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    /** Accepted and ignored: nothing is drawn. */
    public void setVideoScalingMode(int mode) {
    }

    public void shouldAutoPlay(boolean autoPlay) {
        player.shouldAutoPlay(autoPlay);
    }

    public String getDataSource() {
        return player.getDataSource();
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void reload(String path, boolean flushBuffer) {
        player.reload(path, flushBuffer);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long msec) {
        player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void release() {
        player.release();
    }
}
