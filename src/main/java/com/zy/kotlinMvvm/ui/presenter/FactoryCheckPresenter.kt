/*
 * Fetches factory check data. After start() builds the model, getFactoryCheck registers this
 * presenter and passes the string map to the model, whose reply reaches the view as a
 * FactoryCheckBean or an error message.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.FactoryCheckContract
import com.zy.kotlinMvvm.ui.listener.FactoryCheckOnListener
import com.zy.kotlinMvvm.ui.model.FactoryCheckModel

import java.util.HashMap

class FactoryCheckPresenter : MvpPresenter<FactoryCheckContract.View>(), FactoryCheckContract.Presenter,
    FactoryCheckOnListener {
    var factoryCheckModel: FactoryCheckModel? = null

    override fun start() {
        factoryCheckModel = FactoryCheckModel()
    }

    override fun getFactoryCheckSuccess(data: FactoryCheckBean) {
        view.getFactoryCheckSuccess(data)
    }

    override fun getFactoryCheckFail(messages: String) {
        view.getFactoryCheckError(messages)
    }

    override fun getFactoryCheck(map: HashMap<String, String>) {
        // Sets the listener by assigning the model's property, not by calling a setter.
        factoryCheckModel?.listener = this
        factoryCheckModel?.getFactoryCheck(map)
    }


}
