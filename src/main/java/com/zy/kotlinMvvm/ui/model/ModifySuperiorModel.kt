/*
 * Loads the superior doctor list, sends a phone code and submits modified info through ApiService,
 * reporting each outcome to ModifySuperiorOnListener. Nothing in this class enforces an order
 * between the three calls; results arrive only through the observer callbacks, never as return
 * values.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.ModifySuperiorOnListener

class ModifySuperiorModel : MvpModel<ModifySuperiorOnListener>() {
    /**
     * Takes no parameters; clears is_token first, then maps code 200 to SuperiorDocrorSuccess and
     * other codes or transport errors to SuperiorDoctorFail.
     */
    fun SuperiorDoctorList() {
        //上级医生下拉列表
        MyApplication.is_token = false

        RxHttpUtils.createApi(ApiService::class.java)
            .superiorDoctorList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<SuperorDoctorBean>() {
                override fun onSuccess(t: SuperorDoctorBean) {
                    if (t.code == 200) {
                        listener?.SuperiorDocrorSuccess(t)
                    } else {
                        listener?.SuperiorDoctorFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.SuperiorDoctorFail(errorMsg)
                }
            })

    }

    /**
     * 发送验证码
     */
    fun getPhoneCode(map: HashMap<String, String>) {
        // Same request and handling as LoginModel.getPhoneCode, delivered to this screen's
        // listener; is_token is cleared before sending.
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)
            .getPhoneCode(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(data: BaseDataBean) {
                    if (data.code == 200) {
                        listener?.getPhoneCodeSuccess(data)
                    } else {
                        listener?.getPhoneCodeFail(data.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }
            })
    }

    /**
     * 修改资料
     */
    fun modifyInfo(map: HashMap<String, String>) {
        // Leaves is_token untouched, so the request runs with whatever value the flag holds from
        // earlier calls such as getPhoneCode.
        RxHttpUtils.createApi(ApiService::class.java)
            .modifyInfo(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(t: BaseDataBean) {
                    // Only code 200 reaches modifyInfoSuccess; any other code forwards t.msg to
                    // modifyInfoFail.
                    if (t.code == 200) {
                        listener?.modifyInfoSuccess(t)
                    } else {
                        listener?.modifyInfoFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.modifyInfoFail(errorMsg)
                }
            })
    }

}
