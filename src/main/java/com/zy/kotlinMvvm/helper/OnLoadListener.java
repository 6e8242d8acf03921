/*
 * Callback that RecyclerRefreshLayout fires when its list reaches the bottom.
 */
package com.zy.kotlinMvvm.helper;

/**
 * 上拉加载监听
 */
public interface OnLoadListener {
    void onLoad();
}
