/*
 * Seven callback pairs, each a Success method taking a bean and a Fail method taking a String. The
 * cleanWarning, postGoodsClost and postWarningClose successes take a BaseDataBean, and the other
 * four take their own specific bean types.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean

interface SingleDataOnListener {
    fun getGoodsInfoSuccess(goodsInformation: BussinessInfoBean)
    fun getGoodsInfoFail(msg: String)
    /**
     * Matches the getMapLocaion pair in HomeOnListener, so one override serves both.
     */
    fun getMapLocaionSuccess(data: MapLocaionBean)
    fun getMapLocaionFail(msg: String)
    fun getMapInfoSuccess(data: SingleDataMapInfoBean)
    fun getMapInfoFail(msg: String)
    fun cleanWarningSucdess(data: BaseDataBean)
    fun cleanWarningFail(msg: String)
    fun postGoodsClostSuccess(data: BaseDataBean)
    fun postGoodsCloseFail(msg: String)
    fun postWarningCloseSuccess(data: BaseDataBean)
    fun postWarningCloseFaill(msg: String)
    /**
     * Same signatures as ReadNFC02OnListener.
     */
    fun ifBindWuyanSuccess(data: CheckChipBindStatusBean)
    fun ifBindWuyanFail(msg: String)
}
