/*
 * Lets a wrapped child keep a drag inside a scrolling parent. While a gesture is in progress it
 * asks the view set by setScrollView not to intercept, and it releases that request when the
 * gesture ends; without setScrollView it does nothing.
 */
package com.zy.kotlinMvvm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 地图容器: stops the enclosing scroll view from taking touches meant for the map it wraps
 */
public class MapContainer extends RelativeLayout {

    private ViewGroup scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollView(ViewGroup scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // The request is renewed on every move and cleared again on up or cancel, so
                    // the next gesture can scroll the parent.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        // Never intercepts, so every event still reaches the children.
        return false;
    }
}
