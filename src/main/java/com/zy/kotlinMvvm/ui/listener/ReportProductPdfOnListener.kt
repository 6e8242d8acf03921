/*
 * Five Success and Fail pairs: getGoodsInfo, getMapInfo, cleanWarning, mailBoxBinding and
 * getTemperature. Each pair reappears with identical signatures in SingleDataOnListener,
 * MailBoxOnListener or HomeOnListener, so a class implementing several of these needs each shared
 * method only once.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean

interface ReportProductPdfOnListener {

    fun getGoodsInfoSuccess(goodsInformation: BussinessInfoBean)
    fun getGoodsInfoFail(msg: String)
    fun getMapInfoSuccess(data: SingleDataMapInfoBean)
    fun getMapInfoFail(msg: String)

    fun cleanWarningSucdess(data: BaseDataBean)
    fun cleanWarningFail(msg: String)

    fun mailBoxBindingSuccess(baseDataBean: BaseDataBean)
    fun mailBoxBindingFail(message: String)
    fun getTemperatureSuccess(temperatureBean: GoodlsTemperatureBean)
    fun getTemperatureFail(msg: String)
}
