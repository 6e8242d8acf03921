/*
 * Sends three label and device requests through the app's ApiService and turns each response into
 * a call on the NewReadNFCOnListener held by the MvpModel base. Every method takes the same path:
 * build the API proxy with RxHttpUtils, apply switchSchedulers, subscribe with a MyDataObsever,
 * then split the result three ways. Transport errors reach the listener's failure method with the
 * observer's message. A body whose code is 200 reaches the success method, and any other code
 * reaches the failure method with the server's msg. The listener is read with a safe call, so
 * results are dropped when no listener is set.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer.switchSchedulers
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LableBindStateBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.NewReadNFCOnListener

class ReadNFCModel : MvpModel<NewReadNFCOnListener>() {

    /**
     *查询标签绑定状态
     */
    fun labelBindStat(map: HashMap<String, String>) {
        // The map is handed to ifLableBindState unchanged, so the caller decides every query
        // parameter.
        RxHttpUtils
            .createApi(ApiService::class.java)
            .ifLableBindState(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<LableBindStateBean>() {
                override fun onError(errorMsg: String) {
                    listener?.lableBindStateFail(errorMsg)
                }

                override fun onSuccess(data: LableBindStateBean) {
                    // Only code 200 counts as success; for example, a body with code 500 and a msg
                    // goes to lableBindStateFail with that msg.
                    if (data.code == 200) {
                        listener?.lableBindStateSuccess(data)
                    } else {
                        // When msg is null the !! throws, and the catch sends the fixed text 获取失败
                        // instead, so the listener still gets a failure call.
                        try {
                            listener?.lableBindStateFail(data.msg!!)
                        } catch (e: Exception) {
                            listener?.lableBindStateFail("获取失败")
                        }

                    }

                }

            })

    }

    /**
     *绑定设备
     */
    fun bindChipAndDevice(map: HashMap<String, String>) {
        RxHttpUtils
            .createApi(ApiService::class.java)
            .bindChipAndDevice(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.bindChipAndDeviceFail(errorMsg)
                }

                override fun onSuccess(data: BaseDataBean) {
                    if (data.code == 200) {
                        listener?.bindChipAndDeviceScuss(data)
                    } else {
                        listener?.bindChipAndDeviceFail(data.msg!!)

                    }

                }

            })

    }

    /**
     *post温度数据
     */

    fun postDataTemperature(map: HashMap<String, String>) {
        RxHttpUtils
            .createApi(ApiService::class.java)
            .postDataTemperature(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.postDataTemperatureFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    // Same split as the other two methods, reported through the
                    // postDataTemperature pair of listener methods.
                    if (t.code == 200) {
                        listener?.postDataTemperatureSucdess(t)
                    } else {
                        listener?.postDataTemperatureFail(t.msg!!)
                    }

                }

            })

    }
}
