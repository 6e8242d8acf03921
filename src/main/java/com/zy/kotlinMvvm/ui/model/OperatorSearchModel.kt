/*
 * Fetches goods lists two ways, getDoodsList with integer parameters and getSearchDoodsList with
 * string parameters, and reports both to the same OperatorSearchOnListener callbacks.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.OperatorSearchOnListener

class OperatorSearchModel : MvpModel<OperatorSearchOnListener>() {
    /**
     * 商品列表
     */
    fun getGoodlsList(map: Map<String, Int>) {
        // The Int-valued map is passed unchanged to getDoodsList; code 200 counts as success, and
        // any other code forwards t.msg to the fail callback.
        RxHttpUtils.createApi(ApiService::class.java)
            .getDoodsList(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<GoodlsListBean>() {
                override fun onSuccess(t: GoodlsListBean) {
                    if (t.code == 200) {
                        listener?.getGoodsListSuccess(t)
                    } else {
                        listener?.getGoodsListFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getGoodsListFail(errorMsg)//失败回调
                }

            })
    }
    /**
     * 搜索商品列表
     */
    fun getSearchGoodsList(map: Map<String, String>) {
        // Shares getGoodsListSuccess and getGoodsListFail with getGoodlsList, so when both
        // requests are in flight the listener cannot tell from the callback which one answered.
        RxHttpUtils.createApi(ApiService::class.java)
            .getSearchDoodsList(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<GoodlsListBean>() {
                override fun onSuccess(t: GoodlsListBean) {
                    if (t.code == 200) {
                        listener?.getGoodsListSuccess(t)
                    } else {
                        listener?.getGoodsListFail(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.getGoodsListFail(errorMsg)//失败回调
                }

            })
    }
}
