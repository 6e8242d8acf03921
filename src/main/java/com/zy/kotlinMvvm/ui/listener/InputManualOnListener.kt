/*
 * Callbacks for postGoodsBindingLable and getDevicelList; the first succeeds with a plain
 * BaseDataBean and the second with a DeviceListBean.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.DeviceListBean

interface InputManualOnListener {
    fun postGoodsBindingLableSuccess(data: BaseDataBean)
    fun postGoodsBindingLableFail(msg: String)
    fun getDevicelListSuccess(data: DeviceListBean)
    fun getDevicelListFail(msg: String)
}
