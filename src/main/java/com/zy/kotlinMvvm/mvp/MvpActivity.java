/*
 * Base activity that owns a presenter for its whole life. The presenter is created and attached
 * before the base onCreate and detached in onDestroy. The MvpView status callbacks forward to the
 * activity's own show methods.
 */
package com.zy.kotlinMvvm.mvp;

import android.os.Bundle;

import com.zy.kotlinMvvm.base.MyActivity;

/**
 * MVP架构的Activity基类: the presenter is created, attached and started before initView/initData
 */
public abstract class MvpActivity<P extends MvpPresenter> extends MyActivity implements MvpView {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createPresenter must return a non-null presenter, because attach and start are called on
        // it straight away.
        mPresenter = createPresenter();
        mPresenter.attach(this);
        mPresenter.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoading() {
        showLoading();
    }

    @Override
    public void onComplete() {
        showComplete();
    }

    @Override
    public void onError() {
        showError();
    }

    @Override
    public void onEmpty() {
        showEmpty();
    }
}
