/*
 * Loads the data behind a product report (map info, temperature readings and goods details) and
 * also clears warnings and binds a mailbox. Each request reports to the ReportProductPdfOnListener
 * held by MvpModel. Every method builds the ApiService proxy with RxHttpUtils, applies
 * switchSchedulers and subscribes with a MyDataObsever. The methods share no state apart from the
 * listener, so they can be called in any order. Transport errors and codes other than 200 go to
 * the method's failure callback with a message, and code 200 goes to its success callback. Two
 * methods send a JSON string as the request body, and the others pass a map or a single id.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer.switchSchedulers
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.ReportProductPdfOnListener
import okhttp3.MediaType
import okhttp3.RequestBody

class ReportProductPdfModel : MvpModel<ReportProductPdfOnListener>() {
    //获取地图数据
    fun getMapInfo(map: HashMap<String, String>) {
        // The map goes to getMapInfo as given, so the caller owns every query parameter.
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getMapInfo(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<SingleDataMapInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getMapInfoFail(errorMsg)
                }

                override fun onSuccess(t: SingleDataMapInfoBean) {
                    if (t.code == 200) {
                        listener?.getMapInfoSuccess(t)
                    } else {
                        // If msg is null the !! throws, and the catch sends 获取地图信息失败！ instead, so
                        // the failure callback still fires.
                        try {
                            listener?.getMapInfoFail(t.msg!!)
                        } catch (e: Exception) {
                            listener?.getMapInfoFail("获取地图信息失败！")
                        }

                    }
                }

            })

    }

    //获取温度
    fun getTemperature(json: String) {
        // The caller's string is wrapped as-is in a UTF-8 JSON body for getGoodlsTemperature, and
        // nothing here checks its content.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getGoodlsTemperature(body)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<GoodlsTemperatureBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getTemperatureFail(errorMsg)
                }

                override fun onSuccess(t: GoodlsTemperatureBean) {
                    if (t.code == 200) {
                        listener?.getTemperatureSuccess(t)
                    } else {
                        listener?.getTemperatureFail(t.msg!!)
                    }

                }

            })

    }

    //获取商品详细信息
    fun getGoodsInfo(goods_id: String) {
        // Only the goods id is sent, and the full record comes back as a BussinessInfoBean.
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getGoodsInfo(goods_id)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<BussinessInfoBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getGoodsInfoFail(errorMsg)
                }

                override fun onSuccess(t: BussinessInfoBean) {
                    if (t.code == 200) {
                        listener?.getGoodsInfoSuccess(t)
                    } else {
                        listener?.getGoodsInfoFail(t.msg!!)
                    }

                }


            })

    }

    //清除告警
    fun cleanWarning(map:HashMap<String,String>){
        RxHttpUtils
            .createApi(ApiService::class.java)
            .cleanWarning(map)
            .compose(switchSchedulers())
            .subscribe(object :MyDataObsever<BaseDataBean>(){
                override fun onError(errorMsg: String) {
                    listener?.cleanWarningFail(errorMsg)
                }

                // Success passes on the server's whole BaseDataBean, so the listener gets its code
                // and msg rather than a plain flag.
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.cleanWarningSucdess(t)
                    } else {
                        listener?.cleanWarningFail(t.msg!!)
                    }
                }

            })
    }


    /**
     * 绑定邮箱
     */
    fun bindingMailBox(json: String) {
        // The body is built the same way as in getTemperature: a UTF-8 JSON body carrying the
        // caller's string unchanged.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils
            .createApi(ApiService::class.java)
            .bindingMailbox(body)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.mailBoxBindingFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.mailBoxBindingSuccess(t)
                    } else {
                        listener?.mailBoxBindingFail(t.msg!!)
                    }
                }


            })

    }
}
