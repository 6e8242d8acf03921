/*
 * Declares eleven Presenter requests and eleven success/error callback pairs on the View. Each
 * success callback takes its own bean type and each error callback takes a String. Request
 * parameters come in five shapes: a Map of Int values, a HashMap of String values, a HashMap of
 * Int values, a JSON String, or nothing. Each call site must build the type its request expects.
 */
package com.zy.kotlinMvvm.ui.contract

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
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object HomeContract {
    interface View : MvpView {
        fun getGoodlsListSuccess(data: GoodlsListBean)
        fun getGoodlsListError(msg: String)
        fun getStatistics01Success(dat: Statistics01Bean)
        fun getStatistics01Error(msg: String)
        fun getStatistics02Success(dat: Statistics02Bean)
        fun getStatistics02Error(msg: String)
        fun getStatistics03Success(dat: Statistics03Bean)
        fun getStatistics03Error(msg: String)
        fun getTemperatureSuccess(data: GoodlsTemperatureBean)
        fun getTemperatureErroe(msg: String)
        fun getWarningListSuccess(data: WarningListBean)
        fun getWarningListError(msg: String)
        fun getBussinessListSuccess(data: BussinessListBean)
        fun getBussinessListError(msg: String)
        fun getMapLocationSuccess(data: MapLocaionBean)
        fun getMapLocationError(msg: String)
        fun getMapSuccess(data: HomeMapBean)
        fun getMapError(msg : String)
        fun getMapMarkerInfoSuccess(data:MapMarkerInfoBean)
        fun getMapMarkerInfoError(msg : String)
        fun getMapAndTempDataSuccess(data:HomeGoodsDataBean)
        fun getMapAndTempDataError(msg : String)
    }

    interface Presenter {
        /**
         * Values are Int and the type is a read-only Map, so a HashMap of numbers can be passed
         * without string conversion.
         */
        fun getGoodsList(map: Map<String, Int>)
        fun getStatistics01()
        fun getStatistics02()
        fun getStatistics03()
        /**
         * Takes a serialised JSON String instead of a map. Its answer type, GoodlsTemperatureBean,
         * is shared with ReportProductPdfContract.
         */
        fun getTemperature(json: String)
        /**
         * Takes no filter here, while WarningContract's getWarningList takes a HashMap; both pair
         * with callbacks taking a WarningListBean.
         */
        fun getWarningList()
        fun getBussinessList(map: HashMap<String, String>)
        fun getMapLocation(map: HashMap<String, String>)
        /**
         * Takes Int values, unlike the neighbouring map requests. It pairs with getMapSuccess and
         * getMapError, which carry a HomeMapBean.
         */
        fun getMapInfo(map: HashMap<String, Int>)
        fun getMapMarkerInfo(map : HashMap<String, String>)
        fun getMapAndTempData(map : HashMap<String, String>)
    }
}
