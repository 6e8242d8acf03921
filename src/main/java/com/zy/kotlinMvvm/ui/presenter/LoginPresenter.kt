/*
 * Drives four login-related requests through a LoginModel: sending a phone code, logging in with a
 * code, logging in with a password, and logging in with a token. Each success or failure callback
 * is forwarded to the matching view method. Request parameters arrive as HashMaps, except for
 * token login, which takes none. The model is built in start(), and the safe calls drop any
 * request made before that.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LoginCodeBean
import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.LoginContract
import com.zy.kotlinMvvm.ui.listener.LoginOnListener
import com.zy.kotlinMvvm.ui.model.LoginModel

class LoginPresenter : MvpPresenter<LoginContract.View>(), LoginContract.Presenter, LoginOnListener {
    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getLoginSuccess(data: LoginCodeBean) {
        view.getLoginSuccess(data)
    }

    override fun getLoginFail(msg: String) {
        view.getLoginError(msg)
    }

    override fun getLoginPasswordSuccess(data: LoginCodeBean) {
        view.getLoginPasswordSuccess(data)
    }

    override fun getLoginPasswordFail(msg: String) {
        view.getLoginPasswordError(msg)
    }

    /**
     * Declared after the callbacks, this stays null until start() runs.
     */
    var loginModel: LoginModel? = null
    override fun start() {
        loginModel = LoginModel()
    }

    override fun getPhoneCode(map: HashMap<String, String>) {
        loginModel?.setListener(this)
        loginModel?.getPhoneCode(map)
    }

    override fun login(map: HashMap<String, String>) {
        loginModel?.setListener(this)
        loginModel?.login(map)
    }

    override fun login_password(map: HashMap<String, String>) {
        loginModel?.setListener(this)
        loginModel?.login_password(map)
    }

    override fun login_token() {
        loginModel?.setListener(this)
        // The presenter method login_token calls the model's token_login, and that reply arrives
        // as a UserInfoBean rather than a LoginCodeBean.
        loginModel?.token_login()
    }

    override fun getLogin_tokenSuccess(data: UserInfoBean) {
        view.getLogin_tokenSuccess(data)
    }

    override fun getLogin_tokenFail(msg: String) {
        view.getLogin_tokenError(msg)
    }
}
