/*
 * Sends the single-item screen's server requests and reports each reply to the listener inherited
 * from MvpModel. Each public method builds an ApiService proxy with RxHttpUtils, sends one
 * request, applies Transformer.switchSchedulers and subscribes a MyDataObsever. A reply counts as
 * success only when its code is 200; otherwise its msg, or the error string given to onError, goes
 * to the matching fail callback. The methods share no state but that listener and the
 * MyApplication.is_token flag set in getMapLocation, so they can be called in any order. Results
 * arrive later, and any result that arrives while the listener is null is dropped.
 */
package com.zy.kotlinMvvm.ui.model

import android.util.Log
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.SingleDataOnListener

/**
 * description ：单品数据查看
 */
class SingleDataModel : MvpModel<SingleDataOnListener>() {

    /**
     * Passes the caller's map straight through as the query and reports a SingleDataMapInfoBean.
     */
    fun getMapInfo(map: HashMap<String, String>) {
        RxHttpUtils.createApi(ApiService::class.java)
            .getMapInfo(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<SingleDataMapInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getMapInfoFail(errorMsg)
                }

                override fun onSuccess(t: SingleDataMapInfoBean) {
                    // A server-side rejection still reaches onSuccess, so the code is checked
                    // here: code 200 calls getMapInfoSuccess, while code 500 with msg "x" calls
                    // getMapInfoFail("x").
                    if (t.code == 200) {
                        listener?.getMapInfoSuccess(t)
                    } else listener?.getMapInfoFail(t.msg)
                }

            })
    }

    //获取地图定位
    fun getMapLocation(map: HashMap<String, String>) {
        // Sets the application-wide is_token flag before the request is built; nothing here resets
        // it, so it stays true after this call returns.
        MyApplication.is_token = true
        RxHttpUtils.createApi(ApiService::class.java)
            .getMapLocation(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<MapLocaionBean>() {
                override fun onSuccess(mapLocaionBean: MapLocaionBean) {
                    // Logs the whole bean under tag "111" before the code is checked, so failed
                    // replies are logged as well.
                    Log.e("111",mapLocaionBean.toString())
                    if (mapLocaionBean.code == 200) {
                        listener?.getMapLocaionSuccess(mapLocaionBean)
                    } else listener?.getMapLocaionFail(mapLocaionBean.msg)
                }

                override fun onError(errorMsg: String) {
                    // Logs the error string under the same tag before it is passed on.
                    Log.e("111",errorMsg)
                    listener?.getMapLocaionFail(errorMsg)
                }
            })
    }

    //物元是否被绑定
    fun ifBindWuyuan(map: HashMap<String, String>) {
        // Calls ifBindwuyuan with the caller's map; the result goes to the ifBindWuyan callbacks.
        RxHttpUtils.createApi(ApiService::class.java)
            .ifBindwuyuan(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<CheckChipBindStatusBean>() {
                override fun onError(errorMsg: String) {
                    listener?.ifBindWuyanFail(errorMsg)
                }

                override fun onSuccess(t: CheckChipBindStatusBean) {
                    if (t.code == 200) {
                        listener?.ifBindWuyanSuccess(t)
                    } else listener?.ifBindWuyanFail(t.msg)
                }
            })
    }

    //商品信息
    fun getGoodsInfo(goods_id: String) {
        // Unlike the other methods, it takes a single goods_id string rather than a parameter map.
        RxHttpUtils.createApi(ApiService::class.java)
            .getGoodsInfo(goods_id)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BussinessInfoBean>() {
                override fun onSuccess(t: BussinessInfoBean) {
                    if (t.code == 200) {
                        listener?.getGoodsInfoSuccess(t)
                    } else listener?.getGoodsInfoFail(t.msg)
                }

                override fun onError(errorMsg: String) {
                    listener?.getGoodsInfoFail(errorMsg)
                }
            })
    }

    //商品解绑
    fun postGoodsClose(map: HashMap<String, String>) {
        // Sends the map to postGoodsDeviceUnbundling; a code-200 reply goes to
        // postGoodsClostSuccess and any other outcome to postGoodsCloseFail.
        RxHttpUtils.createApi(ApiService::class.java)
            .postGoodsDeviceUnbundling(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.postGoodsClostSuccess(t)
                    } else listener?.postGoodsCloseFail(t.msg)
                }

                override fun onError(errorMsg: String) {
                    listener?.postGoodsCloseFail(errorMsg)
                }
            })
    }

    //解除告警
    fun postWarningClose(map: HashMap<String, String>) {
        // Failures of any kind go to postWarningCloseFaill, so the listener gets the server msg
        // and transport errors through one method.
        RxHttpUtils.createApi(ApiService::class.java)
            .postWarningClose(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.postWarningCloseSuccess(t)
                    } else listener?.postWarningCloseFaill(t.msg)
                }

                override fun onError(errorMsg: String) {
                    listener?.postWarningCloseFaill(errorMsg)
                }

            })
    }

    //清除告警
    fun cleanWarning(map: HashMap<String, String>) {
        // Sends the map to cleanWarning; a code-200 reply goes to cleanWarningSucdess and any
        // other outcome to cleanWarningFail.
        RxHttpUtils.createApi(ApiService::class.java)
            .cleanWarning(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.cleanWarningFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.cleanWarningSucdess(t)
                    } else listener?.cleanWarningFail(t.msg)
                }

            })
    }

    fun getTemperature(map: HashMap<String, String>) {

    }
}
