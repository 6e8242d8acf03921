/*
 * Declares two Presenter requests, a device list query and a goods-to-label binding post. Each
 * takes a read-only String Map and is answered on the View by a bean or a String message.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.DeviceListBean
import com.zy.kotlinMvvm.mvp.MvpView

object InputManualContract {
    interface View: MvpView {
        fun getDeviceListSuccess(data: DeviceListBean)
        fun getDeviceListError(msg: String)
        fun postGoodsBindingLableSuccess(data: BaseDataBean)
        fun postGoodsBindingLableError(msg: String)
    }

    interface Presenter {
        fun getDeviceList(map: Map<String, String>)
        fun postGoodsBindingLable(map: Map<String, String>)
    }
}
