/*
 * Connects the home screen to one model for many requests: three statistics sets, map info, the
 * goods list, the warning list, combined map and temperature data, temperature readings, map
 * marker info, map locations and the business list. Each request method registers this presenter
 * as the model's listener and then starts the model call. The model answers through the matching
 * Success or Fail method, which forwards the bean or message to the view's Success or Error
 * method. All of this needs start() to have built the model first.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BussinessListBean
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.HomeGoodsDataBean
import com.zy.kotlinMvvm.bean.HomeMapBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.MapMarkerInfoBean
import com.zy.kotlinMvvm.bean.Statistics01Bean
import com.zy.kotlinMvvm.bean.Statistics02Bean
import com.zy.kotlinMvvm.bean.Statistics03Bean
import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.HomeContract
import com.zy.kotlinMvvm.ui.listener.HomeOnListener
import com.zy.kotlinMvvm.ui.model.HomeModel

import java.util.HashMap

class HomePresenter : MvpPresenter<HomeContract.View>(), HomeContract.Presenter, HomeOnListener {


    /**
     * Null until start(); before then every safe call on it is skipped, so requests do nothing.
     */
    var homeModel: HomeModel? = null

    override fun start() {
        homeModel = HomeModel()
    }

    override fun getStatistics03Success(dat: Statistics03Bean) {
        view.getStatistics03Success(dat)
    }

    override fun getStatistics03Fail(msg: String) {
        view.getStatistics03Error(msg)
    }

    override fun getStatistics03() {
        homeModel?.setListener(this)
        homeModel?.getStatistics03()
    }

    override fun getStatistics02Success(dat: Statistics02Bean) {
        view.getStatistics02Success(dat)
    }

    override fun getStatistics02Fail(msg: String) {
        view.getStatistics02Error(msg)
    }

    override fun getStatistics02() {
        homeModel?.setListener(this)
        homeModel?.getStatistics02()
    }

    override fun getStatistics01Success(dat: Statistics01Bean) {
        view.getStatistics01Success(dat)
    }

    override fun getStatistics01Fail(msg: String) {
        view.getStatistics01Error(msg)
    }

    override fun getStatistics01() {
        homeModel?.setListener(this)
        homeModel?.getStatistics01()
    }

    override fun getMapSuccess(homeMapBean: HomeMapBean) {
        view.getMapSuccess(homeMapBean)
    }

    override fun getMapFail(msg: String) {
        view.getMapError(msg)
    }

    /**
     * Map info takes Int values, unlike the string maps used by most other requests here, and
     * passes them on unchanged.
     */
    override fun getMapInfo(map: HashMap<String, Int>) {
        homeModel?.setListener(this)
        homeModel?.getMapInfo(map)
    }

    override fun getGoodsListSuccess(data: GoodlsListBean) {
        // The view method is named getGoodlsListSuccess, which matches the model's spelling rather
        // than this callback's.
        view.getGoodlsListSuccess(data)
    }

    override fun getGoodsListFail(msg: String) {
        view.getGoodlsListError(msg)
    }

    /**
     * Takes a read-only Map of Int values and forwards it to the model's getGoodlsList, whose
     * spelling differs from this method's.
     */
    override fun getGoodsList(map: Map<String, Int>) {
        homeModel?.setListener(this)
        homeModel?.getGoodlsList(map)
    }

    override fun getWarningListSuccess(warningListBean: WarningListBean) {
        view.getWarningListSuccess(warningListBean)
    }

    override fun getWarningListFail(msg: String) {
        view.getWarningListError(msg)
    }

    override fun getWarningList() {
        homeModel?.setListener(this)
        homeModel?.getWarningList()
    }

    override fun getMapAndTempDataFail(msg: String) {
        view.getMapAndTempDataError(msg)
    }

    override fun getMapAndTempDataSuccess(homeGoodsDataBean: HomeGoodsDataBean) {
        view.getMapAndTempDataSuccess(homeGoodsDataBean)
    }

    /**
     * Combined map and temperature data comes back in one HomeGoodsDataBean, so a single Success
     * or Error call covers both.
     */
    override fun getMapAndTempData(map: HashMap<String, String>) {
        homeModel?.setListener(this)
        homeModel?.getMapAndTempData(map)
    }

    override fun getTemperatureFail(msg: String) {
        // Failure goes to the view's getTemperatureErroe, spelled as the view declares it.
        view.getTemperatureErroe(msg)
    }

    override fun getTemperatureSuccess(temperatureBean: GoodlsTemperatureBean) {
        view.getTemperatureSuccess(temperatureBean)
    }

    /**
     * The parameter is a single JSON String, and goes to the model unchanged.
     */
    override fun getTemperature(json: String) {
        homeModel?.setListener(this)
        homeModel?.getTemperature(json)
    }

    override fun getMapMarkerInfoFail(msg: String) {
        view.getMapMarkerInfoError(msg)
    }

    override fun getMapMarkerInfoSuccess(data: MapMarkerInfoBean) {
        view.getMapMarkerInfoSuccess(data)
    }

    override fun getMapMarkerInfo(map: HashMap<String, String>) {
        homeModel?.setListener(this)
        homeModel?.getMapMarkerInfo(map)
    }

    /**
     * The listener callbacks use the spelling Locaion while the view methods use Location; each
     * pair has to keep its own name to match its interface.
     */
    override fun getMapLocaionFail(msg: String) {
        view.getMapLocationError(msg)
    }

    override fun getMapLocaionSuccess(data: MapLocaionBean) {
        view.getMapLocationSuccess(data)
    }

    override fun getMapLocation(map: HashMap<String, String>) {
        homeModel?.setListener(this)
        homeModel?.getMapLocation(map)
    }

    override fun getBussinessListSuccess(bussinessListBean: BussinessListBean) {
        view.getBussinessListSuccess(bussinessListBean)
    }

    override fun getBussinessListFail(msg: String) {
        view.getBussinessListError(msg)
    }

    /**
     * Business list request, with its string map passed to the model unchanged.
     */
    override fun getBussinessList(map: HashMap<String, String>) {
        homeModel?.setListener(this)
        homeModel?.getBussinessList(map)
    }


}
