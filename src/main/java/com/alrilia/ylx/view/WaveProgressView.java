/*
 * Draws a filled wave across the lower half of the view and, while it runs, animates it by
 * redrawing itself. onResume sets the running flag and starts the redraw chain. Each onDraw shifts
 * the wave's phase and posts the next frame. onPause clears the flag, so the frame after it posts
 * nothing and the chain stops.
 */
package com.alrilia.ylx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.alrilia.ylx.R;

/**
 * 波浪进度: 下半部分是一道水波, 页面在前台(onResume 到 onPause)时水波向右流动
 */
public class WaveProgressView extends View {
    /**
     * The delay between animation frames: 40 ms gives about 25 frames a second.
     */
    private static final long FRAME_MILLIS = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Phase shift in pixels added to every sample's x; it grows by 8 each animated frame and is
     * never reset.
     */
    private float offset;
    private boolean running;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Starts the frame chain; invalidate makes onDraw run, and onDraw keeps posting frames while
     * running stays true.
     */
    public void onResume() {
        running = true;
        invalidate();
    }

    public void onPause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width, centred at half height with amplitude h/10.
            // For w=400 and h=200 the crest reaches y=80 and the trough y=120, over 101 samples.
            // Math.max keeps a zero width before layout from dividing by zero.
            path.lineTo(x, h / 2f + (float) Math.sin((x + offset) * 2 * Math.PI / Math.max(w, 1)) * h / 10f);
        }
        // Drops from the last sample to the bottom-right corner, which also covers the gap when w
        // is not a multiple of 4, so close() seals a shape that fills down to the bottom.
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
        if (running) {
            offset += 8;
            postInvalidateDelayed(FRAME_MILLIS);
        }
    }
}
