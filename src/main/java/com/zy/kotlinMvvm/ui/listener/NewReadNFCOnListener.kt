/*
 * Callbacks for bindChipAndDevice, postDataTemperature and lableBindState results; the first two
 * succeed with a bare BaseDataBean and the third with a LableBindStateBean.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LableBindStateBean

interface NewReadNFCOnListener {
    fun bindChipAndDeviceScuss(data: BaseDataBean)
    fun bindChipAndDeviceFail(msg: String)
    fun postDataTemperatureSucdess(data: BaseDataBean)
    fun postDataTemperatureFail(msg: String)
    fun lableBindStateSuccess(data: LableBindStateBean)
    fun lableBindStateFail(msg: String)
}
