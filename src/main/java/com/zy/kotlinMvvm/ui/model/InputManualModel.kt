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
        // Binds goods to a label; success or failure depends only on the body code, and the
        // listener receives the whole BaseDataBean on success.
        RxHttpUtils.createApi(ApiService::class.java)
                .postGoodsDeviceBinding(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<BaseDataBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.postGoodsBindingLableFail(errorMsg)
                    }
                    // The parameter is named user, but it holds the binding response body.
                    override fun onSuccess(user: BaseDataBean) {
                        if (user.code==200) {
                            listener?.postGoodsBindingLableSuccess(user)
                        } else listener?.postGoodsBindingLableFail(user.msg)
                    }
                })
    }

    /**获取设备列表
     * */
    fun getDeviceList(map: Map<String, String>){
        // The device list result reaches the listener through the getDevicelList callbacks.
        RxHttpUtils.createApi(ApiService::class.java)
                .getDeviceList(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<DeviceListBean>() {
                    override fun onError(errorMsg: String) {
                        listener?.getDevicelListFail(errorMsg)
                    }
                    override fun onSuccess(user: DeviceListBean) {
                        if (user.code==200) {
                            listener?.getDevicelListSuccess(user)
                        } else listener?.getDevicelListFail(user.msg)
                    }
                })
    }
}
