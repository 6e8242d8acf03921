package com.zy.kotlinMvvm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直列表: keeps a vertical drag for itself while it can still scroll, so the refresh layout
 * around it only takes the drag at the top
 */
public class VerticalRecyclerView extends RecyclerView {

    private float mLastY;

    public VerticalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VerticalRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // A finger moving down (Y grows) pulls toward the top, so the check is whether the
            // list can still scroll up. At the top this is false and the refresh layout may take
            // the drag. Equal Y counts as up.
            boolean down = ev.getY() > mLastY;
            getParent().requestDisallowInterceptTouchEvent(down ? canScrollVertically(-1) : canScrollVertically(1));
            // Updated on every move, so the direction follows the latest step, not the whole
            // gesture.
            mLastY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
