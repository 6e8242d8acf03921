/*
 * Sends the phone-code request and the password-reset request through ApiService, and turns each
 * reply into a success or fail callback on the attached listener. Both methods first set
 * MyApplication.is_token to false. They then build the API, apply the library's scheduler switch
 * and subscribe. A reply counts as success only when its code is 200. Any other code, or a
 * transport error, goes to the matching fail callback with a message.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.ChangePWDOnListener

class ChangePWDModel : MvpModel<ChangePWDOnListener>() {

    fun getPhoneCode(map: HashMap<String, String>) {
        // Cleared before createApi, so is_token is already false when this request is built and
        // sent.
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)!!
            .getPhoneCode(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(data: BaseDataBean) {
                    if (data.code == 200) {
                        listener?.getPhoneCodeSuccess(data)
                    } else {
                        listener?.getPhoneCodeFail(data.msg!!)
                    }
                }

                // Transport errors skip the code check and pass MyDataObsever's message straight
                // to the fail callback.
                override fun onError(errorMsg: String) {
                    listener?.getPhoneCodeFail(errorMsg)
                }
            })
    }


    fun postRevisePWD(map: HashMap<String, String>) {
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)!!
            .postResetPassword(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.postRevisePWDSuccess(t)
                    } else {
                        listener?.postRevisePWDFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.postRevisePWDFail(errorMsg)
                }
            })
    }

}
