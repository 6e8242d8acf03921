/*
 * Runs the login-flow requests (phone code, code login, password login, token login) and forwards
 * each result to the attached LoginOnListener. Each call builds ApiService via RxHttpUtils,
 * applies the library's scheduler transformer and subscribes with a MyDataObsever whose overrides
 * choose the callback. Because callbacks use listener?., results are dropped when no listener is
 * attached.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LoginCodeBean
import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.LoginOnListener

class LoginModel : MvpModel<LoginOnListener>() {
    /**
     * 发送验证码
     */
    fun getPhoneCode(map: HashMap<String, String>) {
        // Clears the shared MyApplication.is_token flag before building the request; login and
        // login_password do the same, token_login does not.
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)
            .getPhoneCode(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(data: BaseDataBean) {
                    // Only code 200 is success; any other code sends data.msg to getPhoneCodeFail,
                    // the same callback onError uses, so the listener has one failure path.
                    if (data.code == 200) {
                        listener?.getPhoneCodeSuccess(data)
                    } else {
                        listener?.getPhoneCodeFail(data.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }
            })
    }

    /**
     * 登录
     */
    fun login(map: HashMap<String, String>) {
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)
            .login(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<LoginCodeBean>() {
                override fun onSuccess(t: LoginCodeBean) {
                    // Same 200 split: the whole LoginCodeBean goes to getLoginSuccess, otherwise
                    // t.msg goes to getLoginFail.
                    if (t.code == 200) {
                        listener?.getLoginSuccess(t)
                    } else {
                        listener?.getLoginFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getLoginFail(errorMsg)
                }

            })
    }

    /**
     * 登录(密码)
     */
    fun login_password(map: HashMap<String, String>) {
        // Differs from login only in the loginPassword endpoint and the password callbacks; the
        // map is sent unchanged.
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)
            .loginPassword(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<LoginCodeBean>() {
                override fun onSuccess(t: LoginCodeBean) {
                    if (t.code == 200) {
                        listener?.getLoginPasswordSuccess(t)
                    } else {
                        listener?.getLoginPasswordFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getLoginPasswordFail(errorMsg)
                }
            })
    }

    /**
     * 登录
     */
    fun token_login() {
        // Neither resets is_token nor checks t.code, so every parsed UserInfoBean reaches
        // getLogin_tokenSuccess and only onError leads to getLogin_tokenFail.
        RxHttpUtils.createApi(ApiService::class.java)
            .token_login()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserInfoBean>() {
                override fun onSuccess(t: UserInfoBean) {
                    listener?.getLogin_tokenSuccess(t)
                }

                override fun onError(errorMsg: String) {
                    listener?.getLogin_tokenFail(errorMsg)
                }

            })
    }
}
