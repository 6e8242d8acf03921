/*
 * Declares five Presenter requests: two take String HashMaps, two take JSON Strings and one takes
 * a goods id. Each is paired with a success callback and a String error callback on the View.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object ReportProductPdfContract {

    interface View: MvpView {
        fun getMapInfoSuccess(data: SingleDataMapInfoBean)
        fun getMapInfoError(msg: String)
        fun getGoodsInfoSuccess(data: BussinessInfoBean)
        fun getGoodsInfoError(msg: String)
        fun getTemperatureSuccess(data: GoodlsTemperatureBean)//获取温度信息
        fun getTemperatureErroe(msg: String)
        fun cleanWarningSucdess(data: BaseDataBean)
        fun cleanWarningError(msg: String)
        fun mailBoxBindingSuccess(baseDataBean: BaseDataBean)
        fun mailBoxBindingError(message : String)
    }

    interface Presenter {
        /**
         * Pairs with callbacks taking a SingleDataMapInfoBean, the same type SingleDataContract's
         * getMapInfo uses.
         */
        fun getMapInfo(map: HashMap<String, String>)
        fun getGoodsInfo(goods_id: String)
        fun getTemperature(json: String)
        fun cleanWarning(map: HashMap<String, String>)
        /**
         * The signature and callback pair repeat those declared in MailBoxContract.
         */
        fun bindingMailBox(json: String)
    }
}
