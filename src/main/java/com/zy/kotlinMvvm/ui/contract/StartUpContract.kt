/*
 * Declares one no-argument token login request, answered with a UserInfoBean or a String message,
 * as in LoginContract.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.mvp.MvpView

object StartUpContract {
    interface View: MvpView {
        fun getLogin_tokenSuccess(data : UserInfoBean)
        fun getLogin_tokenError(msg: String)
    }

    interface Presenter {
        fun login_token()
    }
}
