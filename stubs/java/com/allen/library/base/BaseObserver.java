// Stand-in for com.allen.library.base.BaseObserver: forwards an RxJava Observer's events to the
// doOn* hooks and turns a failure into a message for the user.
package com.allen.library.base;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

public abstract class BaseObserver<T> implements Observer<T> {

    protected abstract void doOnSubscribe(Disposable d);

    protected abstract void doOnNext(T t);

    protected abstract void doOnError(String errorMsg);

    protected abstract void doOnCompleted();

    protected boolean isHideToast() {
        return false;
    }

    @Override
    public void onSubscribe(Disposable d) {
        doOnSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            msg = "服务器异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof IOException) {
            msg = "网络连接失败，请检查您的网络状态";
        } else {
            msg = "数据解析错误";
        }
        doOnError(msg);
    }

    @Override
    public void onComplete() {
        doOnCompleted();
    }
}
