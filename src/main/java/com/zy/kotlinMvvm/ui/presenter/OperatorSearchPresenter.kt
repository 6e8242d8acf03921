/*
 * Sends plain and keyword goods-list requests from the view to one OperatorSearchModel and passes
 * the result back to the view. Both requests share a single success callback and a single failure
 * callback, so a callback does not show which request produced it.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.OperatorSearchContract
import com.zy.kotlinMvvm.ui.listener.OperatorSearchOnListener
import com.zy.kotlinMvvm.ui.model.OperatorSearchModel

/** 
 * Describe :  运营搜索Presenter
 */
class OperatorSearchPresenter: MvpPresenter<OperatorSearchContract.View>(), OperatorSearchContract.Presenter, OperatorSearchOnListener {

    var operatorSearchModel: OperatorSearchModel? = null

    override fun start() {
        operatorSearchModel = OperatorSearchModel()
    }

    /**
     * This map has Int values, while getSearchGoodsList takes String values. Both maps go to the
     * model unchanged, and nothing is sent before start().
     */
    override fun getGoodsList(map: Map<String, Int>) {
        operatorSearchModel?.setListener(this)
        operatorSearchModel?.getGoodlsList(map)
    }

    override fun getSearchGoodsList(map: Map<String, String>) {
        operatorSearchModel?.setListener(this)
        operatorSearchModel?.getSearchGoodsList(map)
    }

    override fun getGoodsListSuccess(data: GoodlsListBean) {
        view.getGoodlsListSuccess(data)
    }

    override fun getGoodsListFail(msg: String) {
        view.getGoodlsListError(msg)
    }
}
