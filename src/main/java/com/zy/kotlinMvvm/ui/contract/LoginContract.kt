/*
 * Declares four login-related requests: code login, password login and phone code each take a
 * String HashMap, while login_token takes nothing. Each request has a success callback and a
 * String error callback on the View.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LoginCodeBean
import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object LoginContract {
    interface View : MvpView {
        fun getLoginSuccess(data: LoginCodeBean)
        fun getLoginError(msg: String)
        fun getLoginPasswordSuccess(data: LoginCodeBean)
        fun getLoginPasswordError(msg: String)
        fun getPhoneCodeSuccess(data: BaseDataBean)
        fun getPhoneCodeError(msg: String)
        fun getLogin_tokenSuccess(data : UserInfoBean)
        fun getLogin_tokenError(msg: String)
    }

    interface Presenter {
        fun login(map: HashMap<String, String>)
        fun login_password(map: HashMap<String, String>)
        fun getPhoneCode(map: HashMap<String, String>)
        /**
         * Takes no arguments and pairs with a UserInfoBean callback, matching the single request
         * in StartUpContract.
         */
        fun login_token()
    }
}
