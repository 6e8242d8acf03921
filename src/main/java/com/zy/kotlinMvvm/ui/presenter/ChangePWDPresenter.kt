/*
 * Relays two password-change requests, a phone code request and a revise request, from the view to
 * a model, and routes the model's replies back because this presenter is also the listener the
 * model reports to. start() has to run first: it creates the model, and until then each request
 * finds a null model and the safe calls do nothing.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.ChangePWDContract
import com.zy.kotlinMvvm.ui.listener.ChangePWDOnListener
import com.zy.kotlinMvvm.ui.model.ChangePWDModel

import java.util.HashMap

class ChangePWDPresenter : MvpPresenter<ChangePWDContract.View>(), ChangePWDContract.Presenter, ChangePWDOnListener {


    var changePWDModel: ChangePWDModel? = null

    override fun start() {
        changePWDModel = ChangePWDModel()
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }

    override fun getPhoneCode(map: HashMap<String, String>) {
        changePWDModel?.setListener(this)
        changePWDModel?.getPhoneCode(map)
    }

    override fun postRevisePWDSuccess(data: BaseDataBean) {
        view.postRevisePWDSuccess(data)
    }

    override fun postRevisePWDFail(msg: String) {
        view.postRevisePWDError(msg)
    }

    override fun postRevisePWD(map: HashMap<String, String>) {
        changePWDModel?.setListener(this)
        changePWDModel?.postRevisePWD(map)
    }

}
