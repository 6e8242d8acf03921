/*
 * Sends a bind-status check through ifBindwuyuan and reports the CheckChipBindStatusBean result to
 * ReadNFC02OnListener.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.ReadNFC02OnListener

class ReadNFC02Model : MvpModel<ReadNFC02OnListener>() {
    /**
     * 检测是否绑定
     */
    fun ifBindWuyuan(map: HashMap<String, String>) {
        // The caller's map is passed as is; code 200 delivers the whole bean to
        // ifBindWuyanSuccess, so the listener reads the status from it, while other codes and
        // transport errors both go to ifBindWuyanFail with a message.
        RxHttpUtils.createApi(ApiService::class.java)
                .ifBindwuyuan(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<CheckChipBindStatusBean>() {
                    override fun onSuccess(t: CheckChipBindStatusBean) {
                        if (t.code == 200) {
                            listener?.ifBindWuyanSuccess(t)
                        } else {
                            listener?.ifBindWuyanFail(t.msg)
                        }
                    }

                    override fun onError(errorMsg: String) {
                        listener?.ifBindWuyanFail(errorMsg)//失败回调
                    }

                })


    }
}
