/*
 * Reads and binds the user's mailbox through ApiService and reports to MailBoxOnListener.
 * getMailBoxInfo fetches the current UserEmailInfo with no parameters, while bindingMailBox posts
 * a caller-built JSON string; both treat only code 200 as success and route everything else to
 * their fail callback.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.UserEmailInfo
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.MailBoxOnListener
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 邮箱绑定
 */
class MailBoxModel : MvpModel<MailBoxOnListener>() {
    /**
     * 获取邮箱信息
     */
    fun getMailBoxInfo () {
        RxHttpUtils.createApi(ApiService::class.java)
            .getUserEmail()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<UserEmailInfo>() {
                override fun onSuccess(t: UserEmailInfo) {
                    // Non-200 codes pass t.msg to mailBoxInfoFail, the same callback that receives
                    // onError messages.
                    if (t.code == 200) {
                        listener?.mailBoxInfoSuccess(t)
                    } else {
                        listener?.mailBoxInfoFail(t.msg)
                    }

                }

                override fun onError(errorMsg: String) {
                    listener?.mailBoxInfoFail(errorMsg)//失败回调
                }


            })
    }

    /**
     * 绑定邮箱
     */
    fun bindingMailBox(json: String) {
        // Wraps the caller's JSON unchanged in a body typed application/json with UTF-8; the
        // string is not parsed here, so malformed JSON only shows up as a server reply or onError.
        var body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils.createApi(ApiService::class.java)
            .bindingMailbox(body)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        listener?.mailBoxBindingSuccess(t)
                    } else {
                        listener?.mailBoxBindingFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.mailBoxBindingFail(errorMsg)//失败回调
                }

            })
    }

}
