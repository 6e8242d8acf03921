/*
 * Requests a page of instruction records by posting caller-built JSON to the page-business
 * endpoint. The result goes to InstructionsListOnListener, as success only for code 200 and
 * otherwise as a fail message.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.PageBusinessBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.InstructionsListOnListener

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @Excelt:Model数据层
 */
class InstructionsListModel : MvpModel<InstructionsListOnListener>() {

    /**
     * 获取列表
     */
    fun getPageBusiness(json: String) {
        // Paging values travel inside the caller's JSON string, which is sent unchanged as a UTF-8
        // application/json body.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
        RxHttpUtils.createApi(ApiService::class.java)
                .postPageBusiness(requestBody)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<PageBusinessBean>() {
                    override fun onError(errorMsg: String) {
                        // The fail callback is getInstructionsListFial, as spelled; it receives
                        // both transport errors and the msg of non-200 replies.
                        listener?.getInstructionsListFial(errorMsg)
                    }

                    override fun onSuccess(t: PageBusinessBean) {
                        if (t.code == 200) {
                            listener?.getInstructionsListSuccess(t)
                        } else listener?.getInstructionsListFial(t.msg)
                    }
                })
    }

}
