/*
 * Loads one instruction's details and submits edits to an instruction. Both methods wrap a
 * caller-given string as a UTF-8 JSON request body and send it through RxHttpUtils and the
 * scheduler transformer. Replies go to InstructionsInfoOnListener, with code 200 as the only
 * success case and the bean's msg reported otherwise.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.InstructionsInfoBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.InstructionsInfoOnListener

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Excelt:Model数据层
 */
class InstructionsInfoModel : MvpModel<InstructionsInfoOnListener>() {

    /**
     * 获取指令详情
     */
    fun getInstructionsInfo(id: String) {
        // The id string itself becomes the entire JSON body and is sent verbatim. The caller must
        // pass text that the endpoint accepts as JSON, because nothing here wraps or encodes it.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), id)
        RxHttpUtils.createApi(ApiService::class.java)
                .getInstructionsInfo(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<InstructionsInfoBean>() {
                    // Errors from the details request are reported only through
                    // getInstructionsInfoFail, separately from the edit callbacks.
                    override fun onError(errorMsg: String) {
                        listener?.getInstructionsInfoFail(errorMsg)
                    }

                    override fun onSuccess(t: InstructionsInfoBean) {
                        if (t.code == 200) {
                            listener?.getInstructionsInfoSuccess(t)
                        } else listener?.getInstructionsInfoFail(t.msg)
                    }
                })
    }

    /**
     * 修改指令
     */
    fun postEditCommand(json: String) {
        // The edit arrives as caller-built JSON. This model does not check it against the details
        // fetched earlier, so the caller decides what is sent.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils.createApi(ApiService::class.java)
                .postEditCommand(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.postEditCommandFail(errorMsg)
                    }

                    // A BaseDataBean with code 200 goes to postEditCommandSuccess; any other code
                    // passes its msg to postEditCommandFail.
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code == 200) {
                            listener?.postEditCommandSuccess(t)
                        } else listener?.postEditCommandFail(t.msg)
                    }
                })
    }
}
