/*
 * Relays two requests, goods label binding and fetching a device list, from the view to an
 * InputManualModel, and passes each success or failure result back to the matching view method.
 * The model is created in start(), so calls made before start() do nothing because of the safe
 * calls.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.DeviceListBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.InputManualContract
import com.zy.kotlinMvvm.ui.listener.InputManualOnListener
import com.zy.kotlinMvvm.ui.model.InputManualModel

class InputManualPresenter : MvpPresenter<InputManualContract.View>(), InputManualContract.Presenter,InputManualOnListener{
    var inputManualModel:InputManualModel? = null
    override fun start() {
        inputManualModel = InputManualModel()
    }

    override fun postGoodsBindingLable(map: Map<String, String>) {
        // Registering this presenter as the listener before each request is what lets the model's
        // callbacks reach the methods below.
        inputManualModel?.setListener(this)
        inputManualModel?.GoodsBindingLable(map)
    }

    override fun postGoodsBindingLableSuccess(data: BaseDataBean) {
        view.postGoodsBindingLableSuccess(data)
    }

    override fun postGoodsBindingLableFail(msg: String) {
        view.postGoodsBindingLableError(msg)
    }

    override fun getDeviceList(map: Map<String, String>) {
        inputManualModel?.setListener(this)
        inputManualModel?.getDeviceList(map)
    }

    override fun getDevicelListSuccess(data: DeviceListBean) {
        view.getDeviceListSuccess(data)
    }

    override fun getDevicelListFail(msg: String) {
        view.getDeviceListError(msg)
    }
}
