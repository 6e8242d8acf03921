/*
 * Fetches the goods list for label binding and reports the outcome to the attached
 * LabelBindingOnListener; the request goes through the ApiService search endpoint and both failure
 * paths share one callback.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer.switchSchedulers
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.LabelBindingOnListener

/**
 * 标签绑定
 */
class LabelBindingModel : MvpModel<LabelBindingOnListener>() {
    //商品列表
    fun getGoodlsList(map: Map<String, String>) {
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getSearchDoodsList(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<GoodlsListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getGoodsListFail(errorMsg)
                }

                override fun onSuccess(t: GoodlsListBean) {
                    // Only code 200 counts as success; any other code, e.g. 500, sends t.msg to
                    // getGoodsListFail, so server rejections and transport errors look alike to
                    // the listener.
                    if (t.code == 200) {
                        listener?.getGoodsListSuccess(t)
                    } else {
                        listener?.getGoodsListFail(t.msg)
                    }
                }
            })
    }


}
