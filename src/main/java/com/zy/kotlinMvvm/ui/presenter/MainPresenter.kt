/*
 * Only creates a MainModel in start(); it sends no requests and forwards no results to the view.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.MainContract
import com.zy.kotlinMvvm.ui.listener.MainOnListener
import com.zy.kotlinMvvm.ui.model.MainModel

class MainPresenter : MvpPresenter<MainContract.View>(), MainContract.Presenter, MainOnListener {
    var mainModel: MainModel? = null
    override fun start() {
        mainModel = MainModel()
    }
}
