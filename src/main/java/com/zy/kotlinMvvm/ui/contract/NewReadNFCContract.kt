/*
 * Declares three Presenter requests that each take a String HashMap. A label bind state query is
 * answered with a LableBindStateBean; a chip-to-device binding and a temperature data post are
 * each answered with a BaseDataBean.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LableBindStateBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object NewReadNFCContract {

    interface View: MvpView {
        fun labelBindStateSccdess(data : LableBindStateBean)
        fun labelBindStateError(msg : String)
        fun bindChipAndDeviceSuccess(data : BaseDataBean)
        fun bindChipAndDeviceError(msg : String)
        fun postDataTemperatureSuccess(data : BaseDataBean)
        fun postDataTemperatureError(msg : String)
    }

    interface Presenter {
        fun labelBindState(map: HashMap<String, String>)
        fun bindChipAndDevice(map: HashMap<String, String>)
        fun postDataTemperature(map: HashMap<String, String>)
    }
}
