/*
 * Sends three network requests from the view to one shared ReadNFCModel: label bind state,
 * chip-to-device binding and temperature upload. Each result goes back to the view through a
 * matching success or error method. The model exists only after start(), and until then every
 * request does nothing.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LableBindStateBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.NewReadNFCContract
import com.zy.kotlinMvvm.ui.listener.NewReadNFCOnListener
import com.zy.kotlinMvvm.ui.model.ReadNFCModel

/** 
 * Describe :  nfc联网操作
 */
class NewReadNFCPresenter: MvpPresenter<NewReadNFCContract.View>(), NewReadNFCContract.Presenter, NewReadNFCOnListener {
    override fun labelBindState(map: HashMap<String, String>) {
        // The listener is set on every request, not only once, so whichever request runs next
        // still reports back to this presenter.
        readNFCModel?.setListener(this)
        readNFCModel?.labelBindStat(map)
    }

    /**
     * This is null until start() runs. All three requests reach it through ?., so they are skipped
     * silently while it is null.
     */
    var readNFCModel: ReadNFCModel? = null
    override fun start() {
        readNFCModel = ReadNFCModel()
    }

    override fun lableBindStateFail(msg: String) {
        view.labelBindStateError(msg)
    }

    /**
     * Each success callback hands the model's bean to the view unchanged.
     */
    override fun lableBindStateSuccess(data: LableBindStateBean) {
        view.labelBindStateSccdess(data)
    }

    override fun bindChipAndDevice(map: HashMap<String, String>) {
        readNFCModel?.setListener(this)
        readNFCModel?.bindChipAndDevice(map)
    }

    override fun bindChipAndDeviceFail(msg: String) {
        view.bindChipAndDeviceError(msg)
    }

    override fun bindChipAndDeviceScuss(data: BaseDataBean) {
        view.bindChipAndDeviceSuccess(data)
    }

    override fun postDataTemperature(map: HashMap<String, String>) {
        readNFCModel?.setListener(this)
        readNFCModel?.postDataTemperature(map)
    }

    override fun postDataTemperatureFail(msg: String) {
        view.postDataTemperatureError(msg)
    }

    override fun postDataTemperatureSucdess(data: BaseDataBean) {
        view.postDataTemperatureSuccess(data)
    }

}
