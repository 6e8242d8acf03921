/*
 * Handles the manual-input screen's server calls: binding goods to a device label and loading the
 * device list. Both methods pass the caller's map to one ApiService endpoint through RxHttpUtils
 * and the scheduler transformer. Each result goes to the nullable InputManualOnListener, on the
 * success callback only for code 200 and otherwise on the fail callback with a message.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.DeviceListBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.InputManualOnListener

/**
 * @Excelt:Model数据层
 */
class InputManualModel : MvpModel<InputManualOnListener>() {

    /**货品绑定标签
     * */
    fun GoodsBindingLable(map: Map<String, String>) {
        // The map is posted as given, with no checks here, so required binding fields must already
        // be present or the server's refusal comes back as the fail msg.
        RxHttpUtils.createApi(ApiService::class.java)
                .postGoodsDeviceBinding(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    // Transport errors and non-200 replies both end in postGoodsBindingLableFail,
                    // each with a message string.
                    override fun onError(errorMsg: String) {
                        listener?.postGoodsBindingLableFail(errorMsg)
                    }
                    override fun onSuccess(t: BaseDataBean) {
                        if (t.code==200) {
                            listener?.postGoodsBindingLableSuccess(t)
                        } else listener?.postGoodsBindingLableFail(t.msg)
                    }
                })
    }

    /**获取设备列表
     * */
    fun getDeviceList(map: Map<String, String>){
        // Replies go to getDevicelListSuccess and getDevicelListFail, with those names as spelled.
        RxHttpUtils.createApi(ApiService::class.java)
                .getDeviceList(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<DeviceListBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getDevicelListFail(errorMsg)
                    }
                    override fun onSuccess(t: DeviceListBean) {
                        if (t.code==200) {
                            listener?.getDevicelListSuccess(t)
                        } else listener?.getDevicelListFail(t.msg)
                    }
                })
    }
}
