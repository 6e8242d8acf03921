/*
 * Creates a ReadNFCModel when start() runs and keeps it in readNFCModel. This class sends no
 * requests and handles no results.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.ReadNFCContract
import com.zy.kotlinMvvm.ui.listener.ReadNFCOnListener
import com.zy.kotlinMvvm.ui.model.ReadNFCModel

class ReadNFCPresenter: MvpPresenter<ReadNFCContract.View>(), ReadNFCContract.Presenter, ReadNFCOnListener {
    var readNFCModel: ReadNFCModel? = null
    override fun start() {
        readNFCModel = ReadNFCModel()
    }



}
