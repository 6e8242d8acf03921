/*
 * Requests a page of instructions, given as a JSON string, through an InstructionsListModel, and
 * forwards the PageBusinessBean or the error message to the view.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.PageBusinessBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.InstructionsListContract
import com.zy.kotlinMvvm.ui.listener.InstructionsListOnListener
import com.zy.kotlinMvvm.ui.model.InstructionsListModel

class InstructionsListPresenter : MvpPresenter<InstructionsListContract.View>(),InstructionsListContract.Presenter,InstructionsListOnListener{
    var instructionsListModel:InstructionsListModel? = null

    override fun start() {
        instructionsListModel = InstructionsListModel()
    }

    override fun getInstructionsList(json: String) {
        instructionsListModel?.setListener(this)
        // The presenter's getInstructionsList maps onto the model's getPageBusiness, and the
        // result returns through getInstructionsListSuccess or getInstructionsListFial.
        instructionsListModel?.getPageBusiness(json)
    }

    override fun getInstructionsListSuccess(data: PageBusinessBean) {
        // This presenter uses a safe call on view, so nothing is forwarded when view is null.
        view?.getInstructionsListSuccess(data)
    }

    override fun getInstructionsListFial(message: String) {
        view?.getInstructionsListError(message)
    }
}
