/*
 * Drives token login at start-up: start() creates the StartUpModel, login_token() makes this
 * presenter its listener and triggers the login, and the model's user info or error message is
 * forwarded to the view.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.StartUpContract
import com.zy.kotlinMvvm.ui.listener.StartUpOnListener
import com.zy.kotlinMvvm.ui.model.StartUpModel

class StartUpPresenter : MvpPresenter<StartUpContract.View>(), StartUpContract.Presenter, StartUpOnListener {
    /**
     * Stays null if start() is skipped, so login_token() then does nothing.
     */
    var startUpModel: StartUpModel? = null

    override fun start() {
        startUpModel = StartUpModel()
    }

    override fun login_token() {
        startUpModel?.setListener(this)
        startUpModel?.token_login()
    }

    override fun getLogin_tokenSuccess(data: UserInfoBean) {
        view.getLogin_tokenSuccess(data)
    }

    override fun getLogin_tokenFail(msg: String) {
        view.getLogin_tokenError(msg)
    }
}
