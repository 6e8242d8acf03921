/*
 * Creates a LabelStartModel in start() and declares itself a LabelStartOnListener, but it sends no
 * requests and relays no results.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.LabelStartContract
import com.zy.kotlinMvvm.ui.listener.LabelStartOnListener
import com.zy.kotlinMvvm.ui.model.LabelStartModel

class LabelStartPersenter : MvpPresenter<LabelStartContract.View>(), LabelStartContract.Presenter ,LabelStartOnListener{
    var labelStartModel:LabelStartModel? = null
    override fun start() {
        labelStartModel = LabelStartModel()
    }
}
