/*
 * Connects the product report view to a ReportProductPdfModel for five requests: map info,
 * temperature data, goods info, clearing a warning and binding a mailbox. Each request registers
 * this presenter on the model again. Each result comes back through its own success or failure
 * callback and is passed to the view unchanged. The model is built in start(), and until then
 * every request does nothing.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.ReportProductPdfContract
import com.zy.kotlinMvvm.ui.listener.ReportProductPdfOnListener
import com.zy.kotlinMvvm.ui.model.ReportProductPdfModel

/** 
 * Describe :  产品报告Presenter
 */
class ReportProductPdfPresenter: MvpPresenter<ReportProductPdfContract.View>(), ReportProductPdfContract.Presenter,
    ReportProductPdfOnListener {
    /**
     * This is null until start() runs, and all five requests share it.
     */
    var reportProductPdfModel: ReportProductPdfModel? = null
    override fun start() {
        reportProductPdfModel = ReportProductPdfModel()
    }

    override fun getMapInfo(map: HashMap<String, String>) {
        reportProductPdfModel?.setListener(this)
        reportProductPdfModel?.getMapInfo(map)
    }

    override fun getMapInfoSuccess(data: SingleDataMapInfoBean) {
        view.getMapInfoSuccess(data)
    }

    override fun getMapInfoFail(msg: String) {
        view.getMapInfoError(msg)
    }

    /**
     * This request takes a JSON string, while getMapInfo and cleanWarning take key-value maps.
     * Each one reaches the model unchanged.
     */
    override fun getTemperature(json: String) {
        reportProductPdfModel?.setListener(this)
        reportProductPdfModel?.getTemperature(json)
    }

    override fun getTemperatureSuccess(temperatureBean: GoodlsTemperatureBean) {
        view.getTemperatureSuccess(temperatureBean)
    }

    override fun getTemperatureFail(msg: String) {
        view.getTemperatureErroe(msg)
    }

    /**
     * Only the goods id is sent. The result arrives as a BussinessInfoBean in getGoodsInfoSuccess.
     */
    override fun getGoodsInfo(goods_id: String) {
        reportProductPdfModel?.setListener(this)
        reportProductPdfModel?.getGoodsInfo(goods_id)
    }

    override fun getGoodsInfoSuccess(goodsInformation: BussinessInfoBean) {
        view.getGoodsInfoSuccess(goodsInformation)
    }

    override fun getGoodsInfoFail(msg: String) {
        view.getGoodsInfoError(msg)
    }

    override fun cleanWarning(map: HashMap<String, String>) {
        reportProductPdfModel?.setListener(this)
        reportProductPdfModel?.cleanWarning(map)
    }

    override fun cleanWarningSucdess(data: BaseDataBean) {
        view.cleanWarningSucdess(data)
    }

    override fun cleanWarningFail(msg: String) {
        view.cleanWarningError(msg)
    }

    /**
     * The callbacks below are named mailBoxBinding rather than bindingMailBox, but they are the
     * ones that answer this request.
     */
    override fun bindingMailBox(json: String) {
        reportProductPdfModel?.setListener(this)
        reportProductPdfModel?.bindingMailBox(json)
    }

    override fun mailBoxBindingSuccess(baseDataBean: BaseDataBean) {
        view.mailBoxBindingSuccess(baseDataBean)
    }

    override fun mailBoxBindingFail(message: String) {
        view.mailBoxBindingError(message)
    }


}
