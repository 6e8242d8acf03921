/*
 * Creates its model in start() and declares no request or callback methods of its own, so no call
 * here links the model and the view.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.GoodsDSContract
import com.zy.kotlinMvvm.ui.listener.GoodsDSOnListener
import com.zy.kotlinMvvm.ui.model.GoodsDSModel

class GoodsDSPresenter : MvpPresenter<GoodsDSContract.View>(), GoodsDSContract.Presenter, GoodsDSOnListener {

    var goodsDSModel: GoodsDSModel? = null

    override fun start() {
        goodsDSModel = GoodsDSModel()
    }

}
