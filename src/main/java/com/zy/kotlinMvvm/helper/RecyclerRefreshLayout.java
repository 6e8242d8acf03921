/*
 * Adds load-more to a swipe-to-refresh layout. A scroll listener on RecyclerView children calls
 * load, and a single latch, mLoading, keeps onLoad from firing again until setLoadEnable or
 * setRefreshing(false) clears it.
 */
package com.zy.kotlinMvvm.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新、上拉加载: when its list is scrolled to the bottom and loading is enabled, onLoad runs
 * once until the next setLoadEnable(true) or refresh
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    private OnLoadListener mLoadListener;
    private boolean mLoadEnable = true;
    private boolean mLoading;

    public RecyclerRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only RecyclerViews that are direct children at inflate time get the listener; one added
        // later in code does not.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 means the user scrolled down, and canScrollVertically(1) being
                        // false means the bottom is reached.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            load();
                        }
                    }
                });
            }
        }
    }

    private void load() {
        // Loading is also skipped while a pull-to-refresh runs, so a refresh and a load never
        // start together from here.
        if (mLoadListener != null && mLoadEnable && !mLoading && !isRefreshing()) {
            mLoading = true;
            mLoadListener.onLoad();
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mLoadListener = listener;
    }

    public void setLoadEnable(boolean enable) {
        mLoadEnable = enable;
        // This clears the latch as well, so calling setLoadEnable(true) after a page arrives
        // allows the next load.
        mLoading = false;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            mLoading = false;
        }
    }
}
