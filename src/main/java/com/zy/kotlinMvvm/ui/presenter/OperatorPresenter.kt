/*
 * Creates an OperatorModel when start() is called. No request or callback is defined here, so this
 * class makes no call on the model.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.OperatorContract
import com.zy.kotlinMvvm.ui.listener.OperatorOnListener
import com.zy.kotlinMvvm.ui.model.OperatorModel

/** 
 * Describe :  运营Presenter
 */
class OperatorPresenter: MvpPresenter<OperatorContract.View>(), OperatorContract.Presenter, OperatorOnListener {
    var operatorModel: OperatorModel? = null
    override fun start() {
        operatorModel = OperatorModel()
    }

}
