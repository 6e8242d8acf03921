/*
 * Runs the sign-up requests: loading the superior doctor list, asking for a phone code and
 * registering a doctor account. Each result goes to the RegisterOnListener held by MvpModel. Every
 * method first sets the app-wide MyApplication.is_token flag to false, then creates the ApiService
 * proxy, applies switchSchedulers and subscribes with a MyDataObsever. A response with code 200
 * goes to the matching success method. Other codes and transport errors go to the matching failure
 * method with a message. Nothing in this file sets the flag back to true.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer.switchSchedulers
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.RegisterOnListener
import okhttp3.MediaType
import okhttp3.RequestBody

class RegisterModel : MvpModel<RegisterOnListener>() {
    /**
     *获取上级医生列表
     */
    fun SuperiorDoctorList() {
        // The flag is written before the request is built, so it already holds false when the
        // request is made.
        MyApplication.is_token = false
        RxHttpUtils
            .createApi(ApiService::class.java)
            .superiorDoctorList()
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<SuperorDoctorBean>() {
                override fun onError(errorMsg: String) {
                    listener?.SuperiorDoctorFail(errorMsg)
                }

                override fun onSuccess(t: SuperorDoctorBean) {
                    if (t.code == 200) {
                        listener?.SuperiorDocrorSuccess(t)
                    } else {
                        listener?.SuperiorDoctorFail(t.msg!!)
                    }
                }

            })

    }

    /**
     *获取手机验证码
     */
    fun getPhoneCode(map: HashMap<String, String>) {
        MyApplication.is_token = false
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getPhoneCode(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }

                override fun onSuccess(data: BaseDataBean) {
                    if (data.code == 200) {
                        listener?.getPhoneCodeSuccess(data)
                    } else {
                        listener?.getPhoneCodeFail(data.msg!!)
                    }

                }

            })


    }

    /**
     *注册账号
     */
    fun register_doctor(json: String) {
        MyApplication.is_token = false
        // OkHttp encodes the string as UTF-8, following the media type's charset, and sends it as
        // given; nothing here checks that it is JSON.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils
            .createApi(ApiService::class.java)
            .register_doctor(body)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    listener?.register_doctorFail(errorMsg)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.register_doctorSuccess(t)
                    } else {
                        // Unlike the other two methods, a null msg is checked before the !! and
                        // replaced with the fixed text 网络或系统异常！.
                        if (t.msg != null)
                            listener?.register_doctorFail(t.msg!!)
                        else
                            listener?.register_doctorFail("网络或系统异常！")
                    }

                }

            })

    }
}
