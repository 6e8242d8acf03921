/*
 * Declares seven Presenter requests: six take String HashMaps and one takes a goods id String.
 * Each request has a success callback and a String error callback on the View, and the success
 * callbacks take either a specific bean or a BaseDataBean.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object SingleDataContract {

    interface View: MvpView {
        fun getMapInfoSuccess(data: SingleDataMapInfoBean)
        fun getMapInfoError(msg: String)
        fun getMapLocationSuccess(data: MapLocaionBean)
        fun getMapLocationError(msg: String)
        fun getGoodsInfoSuccess(data: BussinessInfoBean)
        fun getGoodsInfoError(msg: String)
        fun cleanWarningSucdess(data: BaseDataBean)
        fun cleanWarningError(msg: String)
        fun postWarningCloseSuccess(data: BaseDataBean)
        fun postWarningCloseError(msg: String)
        fun postGoodsCloseSuccess(data: BaseDataBean)
        fun postGoodsCloseError(msg: String)
        fun ifBindWuyanSuccess(data : CheckChipBindStatusBean)
        fun ifBindWuyanError(msg : String)
    }

    interface Presenter {
        fun getMapInfo(map: HashMap<String, String>)
        /**
         * Pairs with callbacks taking the MapLocaionBean also used by HomeContract's
         * getMapLocation, while getMapInfo here uses SingleDataMapInfoBean.
         */
        fun getMapLocation(map: HashMap<String, String>)
        fun getGoodsInfo(goods_id: String)
        fun cleanWarning(map: HashMap<String, String>)
        fun postWarningClose(map: HashMap<String, String>)
        /**
         * Its callbacks are postGoodsCloseSuccess and postGoodsCloseError, which carry a
         * BaseDataBean or a String.
         */
        fun postGoodsClost(map: HashMap<String, String>)
        fun ifBindWuyuan(map: HashMap<String, String>)
    }
}
