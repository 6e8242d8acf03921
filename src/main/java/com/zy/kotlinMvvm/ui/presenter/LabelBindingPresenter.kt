/*
 * Fetches a goods list for label binding through a LabelBindingModel and passes the BaseDataBean
 * result or the error text on to the view. start() must create the model first.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.LabelBindingContract
import com.zy.kotlinMvvm.ui.listener.LabelBindingOnListener
import com.zy.kotlinMvvm.ui.model.LabelBindingModel

class LabelBindingPresenter : MvpPresenter<LabelBindingContract.View>(), LabelBindingContract.Presenter, LabelBindingOnListener {
    var labelBindingModel:LabelBindingModel?=null
    override fun start() {
        labelBindingModel = LabelBindingModel()
    }

    override fun getGoodsList(map: Map<String, String>) {
        labelBindingModel?.setListener(this)
        // The presenter's getGoodsList calls the model's getGoodlsList, and the view methods keep
        // that same spelling.
        labelBindingModel?.getGoodlsList(map)
    }

    override fun getGoodsListSuccess(data: BaseDataBean) {
        view.getGoodlsListSuccess(data)
    }

    override fun getGoodsListFail(msg: String) {
        view.getGoodlsListError(msg)
    }
}
