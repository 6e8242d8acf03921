/*
 * Creates a ScanningBindingModel in start() and stores it. This presenter is typed on the base
 * MvpView and has no request methods or view callbacks, so nothing further happens here.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.mvp.MvpView
import com.zy.kotlinMvvm.ui.contract.ScanningBindingContract
import com.zy.kotlinMvvm.ui.listener.ScanningBindingOnListener
import com.zy.kotlinMvvm.ui.model.ScanningBindingModel

/** 
 * Describe :  扫码绑定
 */
class ScanningBindingPresenter: MvpPresenter<MvpView>(), ScanningBindingContract.Presenter, ScanningBindingOnListener {
    var scanningBindingModel: ScanningBindingModel? = null
    override fun start() {
        scanningBindingModel = ScanningBindingModel()
    }
}
