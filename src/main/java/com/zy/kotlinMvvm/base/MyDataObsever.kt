/*
 * Base RxJava observer for API calls. It casts each item to BaseDataBean and branches on code. A
 * 401 opens LoginActivity, clears the saved user data and finishes activities, while any other
 * code goes to the subclass's onSuccess. Errors are toasted unless hidden or empty, and are then
 * always passed to onError.
 */
package com.zy.kotlinMvvm.base

import android.content.Intent
import android.text.TextUtils
import com.allen.library.base.BaseObserver
import com.hjq.toast.ToastUtils
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.helper.ActivityStackManager
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.ui.acti.LoginActivity
import io.reactivex.disposables.Disposable

abstract class MyDataObsever<T : Any?> : BaseObserver<T>() {
    
    override fun doOnSubscribe(d: Disposable) {
    }
    
    override fun doOnNext(t: T) {
        // Every T must be a BaseDataBean subtype; any other type makes this cast throw. After the
        // cast, t is smart-cast for the code check.
        t as BaseDataBean
        if (t.code == 401) {
            val activity = ActivityStackManager.getInstance().topActivity
            // The top activity serves as the context for starting login before the stored user
            // data is cleared and the stack is finished.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            SPUtils.logout()//清除用户信息
            ActivityStackManager.getInstance().finishAllActivities(LoginActivity::class.java)
            ToastUtils.show("您的账户登录已失效，请重新登录")
        } else {
            onSuccess(t)
        }
    }
    
    override fun doOnError(errorMsg: String) {
        if (!isHideToast() && !TextUtils.isEmpty(errorMsg)) {
           com.allen.library.utils.ToastUtils.showToast(errorMsg)
        }
        // onError runs whether or not a toast was shown.
        onError(errorMsg)
    }
    
    override fun doOnCompleted() {
    }
    
    protected abstract fun onSuccess(t: T)
    
    protected abstract fun onError(errorMsg: String)
}
