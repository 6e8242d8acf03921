package com.zy.kotlinMvvm.mvp;

/**
 * MVP架构的View层接口
 */
public interface MvpView {

    // 加载中
    void onLoading();
    // 加载完成
    void onComplete();
    // 加载错误
    void onError();
    // 加载为空
    void onEmpty();
}
