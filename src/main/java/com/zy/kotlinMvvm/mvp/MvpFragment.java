package com.zy.kotlinMvvm.mvp;

/**
 * MVP架构的Fragment基类: set up as soon as its activity is created, shown or not
 */
public abstract class MvpFragment<P extends MvpPresenter> extends MvpLazyFragment<P> {

    @Override
    protected boolean isLazyLoad() {
        // Returning false turns off the lazy loading of MvpLazyFragment, so setup does not wait
        // for the page to become visible.
        return false;
    }
}
