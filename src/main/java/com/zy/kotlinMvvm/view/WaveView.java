/*
 * Draws expanding, fading circles centred in the view. While running, mCreate records a start time
 * in mStarts every mDuration / 3 ms and invalidates. onDraw turns each start time into a fraction
 * of mDuration and draws that ring, dropping finished ones. It keeps redrawing about every 16 ms
 * while any remain, so rings still fade out after stop.
 */
package com.zy.kotlinMvvm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹扩散: rings start at initialRadius every duration/3 ms and grow to the view's edge while
 * fading out
 */
public class WaveView extends View {

    private float mInitialRadius;
    private long mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Start times in milliseconds, oldest first; onDraw removes an entry once its age reaches
     * mDuration.
     */
    private final List<Long> mStarts = new ArrayList<>();
    private boolean mRunning;

    private final Runnable mCreate = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mStarts.add(System.currentTimeMillis());
                invalidate();
                postDelayed(this, mDuration / 3);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getInitialRadius() {
        return mInitialRadius;
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public Paint.Style getStyle() {
        return mPaint.getStyle();
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public int getColor() {
        return mPaint.getColor();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // Runs at once, so the first ring appears on start rather than a third of the duration
            // later.
            mCreate.run();
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mCreate);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int color = mPaint.getColor();
        // Walks backwards so remove(i) does not shift entries yet to be visited.
        for (int i = mStarts.size() - 1; i >= 0; i--) {
            // With the default 2000 ms and a ring started 500 ms ago, fraction is 0.25. With the
            // linear interpolator the alpha is (int)(255 * 0.75) = 191, and the radius is a
            // quarter of the way from mInitialRadius to half the smaller side.
            float fraction = (now - mStarts.get(i)) / (float) mDuration;
            if (fraction >= 1f) {
                mStarts.remove(i);
                continue;
            }
            float eased = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (255 * (1f - eased)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mInitialRadius + (maxRadius - mInitialRadius) * eased, mPaint);
        }
        // setAlpha changed the paint's color, so the original color, alpha included, is put back
        // for getColor and the next frame.
        mPaint.setColor(color);
        if (!mStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
