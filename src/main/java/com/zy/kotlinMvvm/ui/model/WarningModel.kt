/*
 * Fetches a page of warnings and reports the WarningListBean to the WarningOnListener. Code 200
 * goes to getWarningListSuccess, and any other code's msg or a transport error string goes to
 * getWarningListFail.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.WarningOnListener

class WarningModel : MvpModel<WarningOnListener>() {

    fun getWarningList(map: HashMap<String, String>) {
        // The given filters are sent with the given page, or page 1 of 50 warnings.
        val maps: HashMap<String, String> = HashMap(map)
        // The defaults are written only to the copy, so the caller's map is left unchanged. For
        // example, {"pageNum":"3"} is sent as pageNum 3 and pageSize 50, and an empty map is sent
        // as page 1 with size 50.
        maps["pageSize"] = map["pageSize"] ?: "50"
        maps["pageNum"] = map["pageNum"] ?: "1"

        RxHttpUtils.createApi(ApiService::class.java)
            .getWarningList(maps)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<WarningListBean>() {
                override fun onSuccess(t: WarningListBean) {
                    // Only code 200 is treated as success; a reply with any other code is passed
                    // on as a failure with its msg.
                    if (t.code == 200) {
                       listener?.getWarningListSuccess(t)
                    } else listener?.getWarningListFail(t.msg)
                }

                override fun onError(errorMsg: String) {
                    listener?.getWarningListFail(errorMsg)
                }

            })
    }
}
