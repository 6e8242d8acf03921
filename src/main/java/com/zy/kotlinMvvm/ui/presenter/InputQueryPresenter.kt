/*
 * Forwards a factory check query from the view to an InputQueryModel and hands the result back to
 * the view, either a FactoryCheckBean or an error message. start() must run first to create the
 * model.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.InputQueryContract
import com.zy.kotlinMvvm.ui.listener.InputQueryOnListener
import com.zy.kotlinMvvm.ui.model.InputQueryModel

class InputQueryPresenter : MvpPresenter<InputQueryContract.View>(), InputQueryContract.Presenter,InputQueryOnListener{
    var inputQueryModel:InputQueryModel? = null
    override fun start() {
        inputQueryModel = InputQueryModel()
    }

    override fun getFactoryCheck(map: HashMap<String, String>) {
        // The listener is set on every request, so the results route back to this presenter.
        inputQueryModel?.setListener(this)
        inputQueryModel?.getFactoryCheck(map)
    }

    override fun getFactoryCheckSuccess(data: FactoryCheckBean) {
        view.getFactoryCheckSuccess(data)
    }

    override fun getFactoryCheckFail(msg: String) {
        view.getFactoryCheckError(msg)
    }
}
