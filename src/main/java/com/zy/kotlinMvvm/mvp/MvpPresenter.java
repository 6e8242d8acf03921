package com.zy.kotlinMvvm.mvp;

/**
 * MVP架构的Presenter层基类: the screen attaches itself as the view, then start() creates the model
 */
public abstract class MvpPresenter<V extends MvpView> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        // After this, getView() returns null until the next attach.
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public abstract void start();
}
