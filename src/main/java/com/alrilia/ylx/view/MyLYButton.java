package com.alrilia.ylx.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;

/**
 * 按住说话: 按下时用 MediaRecorder 录到缓存目录的 ly.amr, 松开时把录好的文件和秒数交给监听;
 * 录音失败、被取消或没有录到声音时文件为 null
 */
public class MyLYButton extends AppCompatTextView {

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordEnd(File file, int seconds);
    }

    private OnRecordListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public MyLYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_UP:
                stop(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stop(false);
                break;
        }
        return true;
    }

    private void start() {
        file = new File(getContext().getCacheDir(), "ly.amr");
        file.delete();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            listener.onRecordEnd(null, 0);
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        setText("松开 发送");
        listener.onRecordStart();
    }

    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        setText("按住 说话");
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime + 999) / 1000);
        listener.onRecordEnd(send && file.length() > 0 ? file : null, seconds);
    }
}
