/*
 * Sends goods-list requests, either plain or keyword search, from the view to one SearchModel. The
 * shared success or failure result goes back to the view. The model is created in start(), and
 * requests made before that are dropped.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.SearchContract
import com.zy.kotlinMvvm.ui.listener.SearchOnListener
import com.zy.kotlinMvvm.ui.model.SearchModel

/** 
 * Describe :  搜索Presenter
 */
class SearchPresenter: MvpPresenter<SearchContract.View>(), SearchContract.Presenter, SearchOnListener {
    var searchModel: SearchModel? = null
    override fun start() {
        searchModel = SearchModel()
    }

    override fun getSearchGoodsList(map: Map<String, String>) {
        searchModel?.setListener(this)
        searchModel?.getSearchGoodsList(map)
    }

    /**
     * This map has Int values, unlike the String map of the search request, and it goes to the
     * model's getGoodlsList unchanged.
     */
    override fun getGoodsList(map: Map<String, Int>){
        searchModel?.setListener(this)
        searchModel?.getGoodlsList(map)
    }

    override fun getGoodsListSuccess(data: GoodlsListBean){
        view.getGoodlsListSuccess(data)
    }

    override fun getGoodsListFail(msg: String){
        view.getGoodlsListError(msg)
    }


}
