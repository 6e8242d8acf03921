package com.zy.kotlinMvvm.mvp;

/**
 * MVP架构的Model层基类: results go back through the listener
 */
public abstract class MvpModel<L> {

    private L mListener;

    public L getListener() {
        return mListener;
    }

    /**
     * The listener is null until it is set, and callbacks go only to the latest one set.
     */
    public void setListener(L listener) {
        mListener = listener;
    }
}
