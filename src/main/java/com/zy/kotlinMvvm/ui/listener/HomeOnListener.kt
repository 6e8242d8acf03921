/*
 * Eleven request results arrive through this contract: map and temperature data, business list,
 * map location, map, marker info, goods list, temperature, warning list and three statistics sets.
 * Each one has a Success method that takes its own bean type and a Fail method that takes a
 * String. An implementer must override all twenty-two methods.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BussinessListBean
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.HomeGoodsDataBean
import com.zy.kotlinMvvm.bean.HomeMapBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.MapMarkerInfoBean
import com.zy.kotlinMvvm.bean.Statistics01Bean
import com.zy.kotlinMvvm.bean.Statistics02Bean
import com.zy.kotlinMvvm.bean.Statistics03Bean
import com.zy.kotlinMvvm.bean.WarningListBean

interface HomeOnListener {
    fun getMapAndTempDataSuccess(homeGoodsDataBean: HomeGoodsDataBean)
    fun getMapAndTempDataFail(msg: String)
    fun getBussinessListSuccess(bussinessListBean: BussinessListBean)
    fun getBussinessListFail(msg: String)
    /**
     * Matches the getMapLocaion pair in SingleDataOnListener, so one override in a shared
     * implementer satisfies both.
     */
    fun getMapLocaionSuccess(data: MapLocaionBean)
    fun getMapLocaionFail(msg: String)
    fun getMapSuccess(homeMapBean: HomeMapBean)
    fun getMapFail(msg: String)
    fun getMapMarkerInfoSuccess(data: MapMarkerInfoBean)
    fun getMapMarkerInfoFail(msg: String)
    fun getGoodsListSuccess(data: GoodlsListBean)
    fun getGoodsListFail(msg: String)
    /**
     * Same signatures as getTemperature in ReportProductPdfOnListener, so a class implementing
     * both needs only one override.
     */
    fun getTemperatureSuccess(temperatureBean: GoodlsTemperatureBean)
    fun getTemperatureFail(msg: String)

    /**
     * Identical to the pair declared in WarningOnListener.
     */
    fun getWarningListSuccess(warningListBean: WarningListBean)
    fun getWarningListFail(msg: String)

    /**
     * Each statistics set uses its own bean type, so the 01, 02 and 03 callbacks cannot be
     * swapped; their declaration order has no effect.
     */
    fun getStatistics01Success(dat: Statistics01Bean)
    fun getStatistics01Fail(msg: String)
    fun getStatistics03Success(dat: Statistics03Bean)
    fun getStatistics03Fail(msg: String)
    fun getStatistics02Success(dat: Statistics02Bean)
    fun getStatistics02Fail(msg: String)
}
