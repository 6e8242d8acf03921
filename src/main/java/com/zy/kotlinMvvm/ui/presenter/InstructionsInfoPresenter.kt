/*
 * Passes two requests to an InstructionsInfoModel, loading instruction details and submitting an
 * edited command, each as a JSON string. It then maps the model's success and failure callbacks
 * onto the view's Success and Error methods. The model only exists after start(); before that, the
 * safe calls skip both requests.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.InstructionsInfoBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.InstructionsInfoContract
import com.zy.kotlinMvvm.ui.listener.InstructionsInfoOnListener
import com.zy.kotlinMvvm.ui.model.InstructionsInfoModel

class InstructionsInfoPresenter : MvpPresenter<InstructionsInfoContract.View>(),InstructionsInfoContract.Presenter,InstructionsInfoOnListener{
    var instructionsInfoModel:InstructionsInfoModel? = null
    override fun start() {
        instructionsInfoModel = InstructionsInfoModel()
    }

    override fun getInstructionsInfo(json: String) {
        instructionsInfoModel?.setListener(this)
        instructionsInfoModel?.getInstructionsInfo(json)
    }

    override fun getInstructionsInfoSuccess(data: InstructionsInfoBean) {
        view.getInstructionsInfoSuccess(data)
    }

    override fun getInstructionsInfoFail(message: String) {
        view.getInstructionsInfoError(message)
    }

    override fun postEditCommand(json: String) {
        // Setting the listener again before each request keeps callbacks routed to this presenter,
        // whichever request runs first.
        instructionsInfoModel?.setListener(this)
        instructionsInfoModel?.postEditCommand(json)
    }

    override fun postEditCommandSuccess(data: BaseDataBean) {
        view.postEditCommandSuccess(data)
    }

    override fun postEditCommandFail(message: String) {
        view.postEditCommandError(message)
    }
}
