/*
 * Forwards a bind-status check from the view to a ReadNFC02Model and relays the model's success or
 * failure callback back to the view. start() must run first, because the model is created there.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.ReadNFC02Contract
import com.zy.kotlinMvvm.ui.listener.ReadNFC02OnListener
import com.zy.kotlinMvvm.ui.model.ReadNFC02Model

class NewReadNFC02Presenter: MvpPresenter<ReadNFC02Contract.View>(), ReadNFC02Contract.Presenter, ReadNFC02OnListener {
    var readNFC02Model: ReadNFC02Model? = null
    override fun start() {
        readNFC02Model = ReadNFC02Model()
    }

    override fun ifBindWuyuan(map: HashMap<String, String>) {
        // The presenter registers itself before each request, so the result comes back to
        // ifBindWuyanSuccess or ifBindWuyanFail here. While the model is still null, both calls
        // are skipped.
        readNFC02Model?.setListener(this)
        readNFC02Model?.ifBindWuyuan(map)
    }
    override fun ifBindWuyanFail(msg: String) {
        view.ifBindWuyanError(msg)
    }

    override fun ifBindWuyanSuccess(data: CheckChipBindStatusBean) {
        view.ifBindWuyanSuccess(data)
    }

}
