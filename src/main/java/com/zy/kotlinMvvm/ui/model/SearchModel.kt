/*
 * Fetches goods lists in two ways: with a map of integer values through getDoodsList, or with a
 * map of string values through getSearchDoodsList. Both methods report to the same
 * getGoodsListSuccess and getGoodsListFail pair of the SearchOnListener, so the listener cannot
 * tell which request a result came from.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer.switchSchedulers
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.SearchOnListener

class SearchModel : MvpModel<SearchOnListener>() {
    /**
     * The Map<String, Int> is passed to getDoodsList as given. Code 200 goes to
     * getGoodsListSuccess, and any other code goes to getGoodsListFail with the server's msg.
     */
    fun getGoodlsList(map: Map<String,Int>) {
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getDoodsList(map)
            .compose(switchSchedulers())
            .subscribe(object : MyDataObsever<GoodlsListBean>() {
                override fun onError(errorMsg: String) {
                    listener?.getGoodsListFail(errorMsg)
                }

                override fun onSuccess(t: GoodlsListBean) {
                    if (t.code == 200) {
                        listener?.getGoodsListSuccess(t)
                    } else {
                        listener?.getGoodsListFail(t.msg!!)
                    }
                }

            })

    }

    /**
     * Same flow as getGoodlsList, but with string values and getSearchDoodsList. Overlapping calls
     * can finish in either order, and each result reaches the listener when its own request ends.
     */
    fun getSearchGoodsList(map:Map<String,String>){
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getSearchDoodsList(map)
            .compose(switchSchedulers())
            .subscribe(object :MyDataObsever<GoodlsListBean>(){
                override fun onError(errorMsg: String) {
                    listener?.getGoodsListFail(errorMsg)
                }

                override fun onSuccess(t: GoodlsListBean) {
                        if(t.code==200){
                            listener?.getGoodsListSuccess(t)
                        }else{
                            listener?.getGoodsListFail(t.msg!!)
                        }

                }

            })
    }
}
