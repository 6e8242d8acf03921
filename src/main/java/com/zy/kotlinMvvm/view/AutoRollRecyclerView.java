/*
 * Scrolls the list down by 2 pixels every 16 ms between start and stop, about 125 pixels a second,
 * through a runnable that reposts itself while mRunning is set.
 */
package com.zy.kotlinMvvm.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的列表: while started it scrolls down a little every frame, without end
 */
public class AutoRollRecyclerView extends RecyclerView {

    private static final long DELAY_MS = 16;
    private boolean mRunning;

    /**
     * stop clears mRunning and removes the pending post, so a run already queued does not post
     * again.
     */
    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                scrollBy(0, 2);
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public AutoRollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoRollRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The guard keeps repeated calls from queuing a second runnable, which would double the
        // speed.
        if (!mRunning) {
            mRunning = true;
            postDelayed(mRoll, DELAY_MS);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mRoll);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
