/*
 * Loads the warning list: start() creates the WarningModel, getWarningList() makes this presenter
 * the model's listener and passes the query map through, and the model reports back with a
 * WarningListBean or an error message, each forwarded to the view.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.WarningContract
import com.zy.kotlinMvvm.ui.listener.WarningOnListener
import com.zy.kotlinMvvm.ui.model.WarningModel

import java.util.HashMap

class WarningPresenter : MvpPresenter<WarningContract.View>(), WarningContract.Presenter, WarningOnListener {
    /**
     * Null before start(), and requests are then skipped by the safe calls.
     */
    var warningModel: WarningModel? = null

    override fun start() {
        warningModel = WarningModel()
    }

    override fun getWarningList(map: HashMap<String, String>) {
        warningModel?.setListener(this)
        warningModel?.getWarningList(map)
    }

    override fun getWarningListSuccess(warningListBean: WarningListBean) {
        view.getWarningListSuccess(warningListBean)
    }

    override fun getWarningListFail(msg: String) {
        view.getWarningListError(msg)
    }
}
