/*
 * Stand-in for the KSY media player. Nothing is decoded: the player takes a data source, reports
 * it prepared (with a nominal 1280x720 size and a nominal one-minute duration), advances the
 * position with the clock while playing and reports completion at the end. Callbacks run on the
 * main thread. KSYTextureView drives it.
 */
package com.ksyun.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public final class KSYMediaPlayer implements IMediaPlayer {

    public enum KSYDecodeMode {
        KSY_DECODE_MODE_AUTO
    }

    static final long NOMINAL_DURATION_MS = 60000;
    static final int NOMINAL_WIDTH = 1280;
    static final int NOMINAL_HEIGHT = 720;
    /** Info code reported after reload(). */
    static final int MEDIA_INFO_RELOADED = 50001;

    private final Handler main = new Handler(Looper.getMainLooper());

    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private boolean autoPlay = true;
    private long basePosition;
    private long playStartedAt;
    private int generation;

    OnPreparedListener onPrepared;
    OnBufferingUpdateListener onBufferingUpdate;
    OnVideoSizeChangedListener onVideoSizeChanged;
    OnSeekCompleteListener onSeekComplete;
    OnCompletionListener onCompletion;
    OnErrorListener onError;
    OnInfoListener onInfo;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            synchronized (KSYMediaPlayer.this) {
                if (!playing) {
                    return;
                }
                playing = false;
                basePosition = NOMINAL_DURATION_MS;
            }
            if (onCompletion != null) {
                onCompletion.onCompletion(KSYMediaPlayer.this);
            }
        }
    };

    KSYMediaPlayer() {
    }

    synchronized void setDataSource(String path) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IOException("empty data source");
        }
        dataSource = path;
    }

    synchronized String getDataSource() {
        return dataSource;
    }

    void shouldAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void prepareAsync() {
        final int gen;
        synchronized (this) {
            if (dataSource == null) {
                throw new IllegalStateException("prepareAsync() before setDataSource()");
            }
            gen = ++generation;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                finishPrepare(gen, false);
            }
        });
    }

    void reload(String path, boolean flushBuffer) {
        final int gen;
        synchronized (this) {
            dataSource = path;
            main.removeCallbacks(completion);
            playing = false;
            prepared = false;
            basePosition = 0;
            gen = ++generation;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                finishPrepare(gen, true);
            }
        });
    }

    private void finishPrepare(int gen, boolean reloaded) {
        synchronized (this) {
            if (gen != generation || dataSource == null) {
                return;
            }
            prepared = true;
            basePosition = 0;
        }
        if (onVideoSizeChanged != null) {
            onVideoSizeChanged.onVideoSizeChanged(this, NOMINAL_WIDTH, NOMINAL_HEIGHT, 1, 1);
        }
        if (onPrepared != null) {
            onPrepared.onPrepared(this);
        }
        if (reloaded && onInfo != null) {
            onInfo.onInfo(this, MEDIA_INFO_RELOADED, 0);
        }
        if (autoPlay) {
            start();
            if (onInfo != null) {
                onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    void start() {
        synchronized (this) {
            if (!prepared || playing) {
                return;
            }
            if (basePosition >= NOMINAL_DURATION_MS) {
                basePosition = 0;
            }
            playing = true;
            playStartedAt = SystemClock.elapsedRealtime();
            main.removeCallbacks(completion);
            main.postDelayed(completion, NOMINAL_DURATION_MS - basePosition);
        }
    }

    synchronized void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        main.removeCallbacks(completion);
    }

    void seekTo(long msec) {
        synchronized (this) {
            if (!prepared) {
                return;
            }
            basePosition = Math.max(0, Math.min(NOMINAL_DURATION_MS, msec));
            if (playing) {
                playStartedAt = SystemClock.elapsedRealtime();
                main.removeCallbacks(completion);
                main.postDelayed(completion, NOMINAL_DURATION_MS - basePosition);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete(KSYMediaPlayer.this);
                }
            }
        });
    }

    synchronized boolean isPlaying() {
        return playing;
    }

    synchronized long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(NOMINAL_DURATION_MS, basePosition + SystemClock.elapsedRealtime() - playStartedAt);
    }

    synchronized long getDuration() {
        return prepared ? NOMINAL_DURATION_MS : 0;
    }

    synchronized int getVideoWidth() {
        return prepared ? NOMINAL_WIDTH : 0;
    }

    synchronized int getVideoHeight() {
        return prepared ? NOMINAL_HEIGHT : 0;
    }

    void release() {
        synchronized (this) {
            generation++;
            playing = false;
            prepared = false;
            dataSource = null;
            basePosition = 0;
        }
        main.removeCallbacks(completion);
        onPrepared = null;
        onBufferingUpdate = null;
        onVideoSizeChanged = null;
        onSeekComplete = null;
        onCompletion = null;
        onError = null;
        onInfo = null;
    }
}
