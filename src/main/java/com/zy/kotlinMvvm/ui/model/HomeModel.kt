/*
 * Fetches the home screen's map, marker, business, location, temperature, warning, goods and
 * statistics data from the server. Each public method gets an ApiService proxy from RxHttpUtils,
 * calls one endpoint, applies the library's scheduler transformer and subscribes with a
 * MyDataObsever. No method returns data; each result reaches the nullable HomeOnListener from
 * MvpModel as a matching Success or Fail callback. A reply counts as success only when its code is
 * exactly 200. Any other code sends the bean's msg to the Fail callback, as do transport errors.
 * The calls are independent, and the only shared state they touch is the MyApplication.is_token
 * flag set in getMapLocation.
 */
package com.zy.kotlinMvvm.ui.model

import android.util.Log

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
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
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.HomeOnListener

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Excelt:Model数据层
 */
class HomeModel : MvpModel<HomeOnListener>() {


    /**
     * The Int-valued map is passed straight through as request parameters. The outcome arrives
     * only through getMapSuccess or getMapFail, and the safe call drops it silently if no listener
     * is set when the reply comes back.
     */
    fun getMapInfo(map: HashMap<String, Int>) {
        RxHttpUtils.createApi(ApiService::class.java)
                .getHomeMapa(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<HomeMapBean>() {
                    // Network or parsing failures arrive here as a text message from
                    // MyDataObsever. They use the same Fail callback as a non-200 code, so the
                    // listener cannot tell the two cases apart by callback alone.
                    override fun onError(errorMsg: String) {
                        listener?.getMapFail(errorMsg)
                    }

                    // A reply that does arrive but carries, say, code 500 still goes to getMapFail
                    // with the server's msg; only exactly 200 reaches getMapSuccess.
                    override fun onSuccess(t: HomeMapBean) {
                        if (t.code == 200) {
                            listener?.getMapSuccess(t)
                        } else listener?.getMapFail(t.msg)
                    }
                })
    }

    /**
     * Same request-and-dispatch shape as getMapInfo, but with String-valued parameters. createApi
     * is called anew for each request, and nothing is stored on the model between calls.
     */
    fun getMapMarkerInfo(map: HashMap<String, String>) {
        RxHttpUtils.createApi(ApiService::class.java)
                .getMarkerContent(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<MapMarkerInfoBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getMapMarkerInfoFail(errorMsg)
                    }

                    override fun onSuccess(t: MapMarkerInfoBean) {
                        if (t.code == 200) {
                            listener?.getMapMarkerInfoSuccess(t)
                        } else listener?.getMapMarkerInfoFail(t.msg)
                    }
                })

    }

    /**
     * 首页商家列表
     */
    fun getBussinessList(map: HashMap<String, String>) {
        // The bean is forwarded unchanged on code 200, so any paging or filtering must already be
        // in the map the caller built.
        RxHttpUtils.createApi(ApiService::class.java)
                .getHomeBussinessList(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BussinessListBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getBussinessListFail(errorMsg)
                    }

                    override fun onSuccess(t: BussinessListBean) {
                        if (t.code == 200) {
                            listener?.getBussinessListSuccess(t)
                        } else listener?.getBussinessListFail(t.msg)
                    }
                })
    }

    /**
     * 获取地图位置
     */
    fun getMapLocation(map: HashMap<String, String>) {
        // Sets the application-wide is_token flag to true before the request is built. Nothing in
        // this class sets it back, so it remains true after this call whatever the outcome.
        MyApplication.is_token = true
        RxHttpUtils.createApi(ApiService::class.java)
                .getMapLocation(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<MapLocaionBean>() {
                    override fun onError(errorMsg: String) {
                        // Both the error message and the whole response are written to the error
                        // log under tag 111; no other method in this class logs.
                        Log.e("111", errorMsg)
                        listener?.getMapLocaionFail(errorMsg)
                    }

                    override fun onSuccess(mapLocaionBean: MapLocaionBean) {
                        Log.e("111", mapLocaionBean.toString())
                        if (mapLocaionBean.code == 200) {
                            listener?.getMapLocaionSuccess(mapLocaionBean)
                        } else listener?.getMapLocaionFail(mapLocaionBean.msg)
                    }
                })
    }

    /**
     * 获取货品温度
     */
    fun getTemperature(json: String) {
        // The caller supplies an already serialized JSON string, which is wrapped unchanged as a
        // UTF-8 application/json body. Malformed JSON is therefore only rejected by the server and
        // comes back through onError or a non-200 code.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils.createApi(ApiService::class.java)
                .getGoodlsTemperature(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<GoodlsTemperatureBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getTemperatureFail(errorMsg)
                    }

                    override fun onSuccess(t: GoodlsTemperatureBean) {
                        if (t.code == 200) {
                            listener?.getTemperatureSuccess(t)
                        } else listener?.getTemperatureFail(t.msg)
                    }
                })
    }

    /**
     * 获取地图和温度统计
     */
    fun getMapAndTempData(map: HashMap<String, String>) {
        // Map and temperature figures come back together in one HomeGoodsDataBean and are reported
        // through a single callback pair.
        RxHttpUtils.createApi(ApiService::class.java)
                .getMapAndTempData(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<HomeGoodsDataBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getMapAndTempDataFail(errorMsg)
                    }

                    override fun onSuccess(t: HomeGoodsDataBean) {
                        if (t.code == 200) {
                            listener?.getMapAndTempDataSuccess(t)
                        } else listener?.getMapAndTempDataFail(t.msg)
                    }
                })
    }

    /**获取更多预警列表
     * */
    fun getWarningList() {
        // Paging is fixed at page 1 with 50 items per page, both sent as strings. Warnings beyond
        // the first 50 are never requested by this method, and the caller cannot change either
        // value.
        val map = HashMap<String, String>()
        map.put("pageSize", "50")
        map.put("pageNum", "1")
        RxHttpUtils.createApi(ApiService::class.java)
                .getWarningList(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<WarningListBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getWarningListFail(errorMsg)
                    }

                    override fun onSuccess(t: WarningListBean) {
                        if (t.code == 200) {
                            listener?.getWarningListSuccess(t)
                        } else listener?.getWarningListFail(t.msg)
                    }
                })
    }

    /**获取更多商品列表
     * */
    fun getGoodlsList(map: Map<String, Int> ) {
        // Takes a read-only Map of Int values rather than a HashMap, so a caller may pass
        // mapOf(...). The endpoint is getDoodsList, while the callbacks are getGoodsListSuccess
        // and getGoodsListFail.
        RxHttpUtils.createApi(ApiService::class.java)
                .getDoodsList(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<GoodlsListBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getGoodsListFail(errorMsg)
                    }

                    override fun onSuccess(t: GoodlsListBean) {
                        if (t.code == 200) {
                            listener?.getGoodsListSuccess(t)
                        } else listener?.getGoodsListFail(t.msg)
                    }
                })
    }

    /**
     * The three statistics calls take no parameters and differ only in endpoint, bean type and
     * callback pair. Each runs on its own, so their replies may reach the listener in any order.
     */
    fun getStatistics01() {
        RxHttpUtils.createApi(ApiService::class.java)
                .getStatistics01()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<Statistics01Bean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getStatistics01Fail(errorMsg)
                    }

                    override fun onSuccess(t: Statistics01Bean) {
                        if (t.code == 200) {
                            listener?.getStatistics01Success(t)
                        } else listener?.getStatistics01Fail(t.msg)
                    }
                })
    }

    /**
     * Results go only to the Statistics02 callbacks, so the listener can tell this reply from the
     * other two statistics calls.
     */
    fun getStatistics02() {
        RxHttpUtils.createApi(ApiService::class.java)
                .getStatistics02()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<Statistics02Bean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getStatistics02Fail(errorMsg)
                    }

                    override fun onSuccess(t: Statistics02Bean) {
                        if (t.code == 200) {
                            listener?.getStatistics02Success(t)
                        } else listener?.getStatistics02Fail(t.msg)
                    }
                })
    }

    /**
     * Like the other statistics calls, a non-200 code is reported with the server's msg rather
     * than an empty bean.
     */
    fun getStatistics03() {
        RxHttpUtils.createApi(ApiService::class.java)
                .getStatistics03()
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<Statistics03Bean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getStatistics03Fail(errorMsg)
                    }

                    override fun onSuccess(t: Statistics03Bean) {
                        if (t.code == 200) {
                            listener?.getStatistics03Success(t)
                        } else listener?.getStatistics03Fail(t.msg)
                    }
                })
    }

}
