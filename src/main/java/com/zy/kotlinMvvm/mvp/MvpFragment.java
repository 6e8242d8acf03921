package com.zy.kotlinMvvm.mvp;

import android.os.Bundle;

import com.zy.kotlinMvvm.base.MyActivity;
import com.zy.kotlinMvvm.base.MyFragment;

/**
 * MVP架构的Fragment基类: set up as soon as its activity is created, shown or not
 */
public abstract class MvpFragment<P extends MvpPresenter> extends MyFragment<MyActivity> implements MvpView {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }
}
