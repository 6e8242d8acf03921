/*
 * Fragment counterpart of MvpActivity: the presenter is made, attached and started in onCreate
 * before super.onCreate, and detached in onDestroy, so its getView returns null afterwards.
 */
package com.zy.kotlinMvvm.mvp;

import android.os.Bundle;

import com.zy.kotlinMvvm.base.MyActivity;
import com.zy.kotlinMvvm.base.MyFragment;

/**
 * MVP架构的懒加载Fragment基类: the presenter exists from onCreate on, before the page is set up
 */
public abstract class MvpLazyFragment<P extends MvpPresenter> extends MyFragment<MyActivity> implements MvpView {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null from createPresenter fails here at attach.
        mPresenter = createPresenter();
        mPresenter.attach(this);
        mPresenter.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }
}
