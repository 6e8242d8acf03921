/*
 * Acts as the go-between for a single-data screen: requests from the view are passed to a
 * SingleDataModel, and the model's answers come back through the listener callbacks here, each
 * forwarded to the view's matching success or error method. start() must run before any request,
 * since it is the only place the model is created. Each request first registers this presenter as
 * the model's listener and then issues the call, so the model has somewhere to report. Requests
 * hand their string-map parameters to the model unchanged, except goods info, which takes a single
 * id.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.SingleDataContract
import com.zy.kotlinMvvm.ui.listener.SingleDataOnListener
import com.zy.kotlinMvvm.ui.model.SingleDataModel

import java.util.HashMap

class SingleDataPresenter : MvpPresenter<SingleDataContract.View>(), SingleDataContract.Presenter, SingleDataOnListener {
    /**
     * Null until start() runs; while it is null the safe calls below turn every request into a
     * silent no-op, so no callback ever reaches the view.
     */
    var singleDataModel: SingleDataModel? = null

    override fun start() {
        singleDataModel = SingleDataModel()
    }

    override fun getMapLocation(map: HashMap<String, String>) {
        // Registering this presenter before the call lets the model's success or fail callback
        // land in the methods below.
        singleDataModel?.setListener(this)
        singleDataModel?.getMapLocation(map)

    }

    override fun getMapLocaionSuccess(data: MapLocaionBean) {
        // Forwards the location bean to the view unchanged; the presenter adds no handling of its
        // own, and the same holds for every callback here.
        view.getMapLocationSuccess(data)
    }

    override fun getMapLocaionFail(msg: String) {
        view.getMapLocationError(msg)
    }

    override fun getMapInfo(map: HashMap<String, String>)  {
        singleDataModel?.setListener(this)
        singleDataModel?.getMapInfo(map)
    }

    override fun getMapInfoSuccess(data: SingleDataMapInfoBean) {
        view.getMapInfoSuccess(data)
    }

    override fun getMapInfoFail(msg: String) {
        view.getMapInfoError(msg)
    }

    override fun ifBindWuyuan(map: HashMap<String, String>) {
        singleDataModel?.setListener(this)
        singleDataModel?.ifBindWuyuan(map)
    }

    override fun ifBindWuyanSuccess(data: CheckChipBindStatusBean) {
        view.ifBindWuyanSuccess(data)
    }

    override fun ifBindWuyanFail(msg: String) {
        view.ifBindWuyanError(msg)
    }

    override fun getGoodsInfo(goods_id: String) {
        singleDataModel?.setListener(this)
        singleDataModel?.getGoodsInfo(goods_id)
    }

    override fun getGoodsInfoSuccess(goodsInformation: BussinessInfoBean) {
        view.getGoodsInfoSuccess(goodsInformation)
    }

    override fun getGoodsInfoFail(msg: String) {
        view.getGoodsInfoError(msg)
    }

    override fun postGoodsClost(map: HashMap<String, String>) {
        singleDataModel?.setListener(this)
        // Entry point and model call are named postGoodsClost and postGoodsClose; both serve the
        // same goods-close request.
        singleDataModel?.postGoodsClose(map)
    }

    override fun postGoodsClostSuccess(data: BaseDataBean) {
        view.postGoodsCloseSuccess(data)
    }

    override fun postGoodsCloseFail(msg: String) {
        view.postGoodsCloseError(msg)
    }

    override fun postWarningClose(map: HashMap<String, String>) {
        singleDataModel?.setListener(this)
        singleDataModel?.postWarningClose(map)
    }

    override fun postWarningCloseSuccess(data: BaseDataBean) {
        view.postWarningCloseSuccess(data)
    }

    override fun postWarningCloseFaill(msg: String) {
        view.postWarningCloseError(msg)
    }

    override fun cleanWarning(map: HashMap<String, String>) {
        singleDataModel?.setListener(this)
        singleDataModel?.cleanWarning(map)
    }

    override fun cleanWarningSucdess(data: BaseDataBean) {
        view.cleanWarningSucdess(data)
    }

    override fun cleanWarningFail(msg: String) {
        view.cleanWarningError(msg)
    }
}
