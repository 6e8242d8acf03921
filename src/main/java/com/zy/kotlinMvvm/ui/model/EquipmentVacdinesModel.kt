/*
 * Provides three requests for one screen: sending info from a string map via
 * equipmentInfoVacdines, uploading an image body, and fetching goods info by id. Every method
 * takes the same path: it creates the ApiService proxy, applies the library's scheduler switch and
 * subscribes. The listener gets the success callback only for code 200, and otherwise the fail
 * callback with a message. Unlike ChangePWDModel and SuperiorDoctorList, none of these methods
 * touches MyApplication.is_token.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.EquipmentVacdinesOnListener
import okhttp3.RequestBody

class EquipmentVacdinesModel : MvpModel<EquipmentVacdinesOnListener>() {

    /**
     * 传输疫苗
     * */
    fun upLoadVacdinesInfo(map: Map<String, String>) {
        // Accepts any read-only Map, where the other models take a HashMap, and hands it to
        // equipmentInfoVacdines unchanged.
        RxHttpUtils.createApi(ApiService::class.java)!!
            .equipmentInfoVacdines(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<EquipmentModifyBean>() {
                override fun onSuccess(t: EquipmentModifyBean) {
                    if (t.code == 200) {
                        listener?.upLoadVacdinesInfoSuccess(t)
                    } else {
                        // A non-200 reply without msg reports the generic failure text.
                        listener?.upLoadVacdinesInfoFail(t.msg ?: "请求失败！")
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.upLoadVacdinesInfoFail(errorMsg)
                }
            })
    }

    /**
     * 上传图片
     * */
    fun postImage(body: RequestBody) {
        // Handles the request and reply the same way as EquipmentModifyModel.postImage, but the
        // callbacks go to EquipmentVacdinesOnListener.
        RxHttpUtils.createApi(ApiService::class.java)!!
            .post_image(body)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<PostImageBean>() {
                override fun onSuccess(t: PostImageBean) {
                    if (t.code == 200) {
                        listener?.postImageSuccess(t)
                    } else {
                        // A reply without msg reports the generic failure text. Empty catch: an
                        // exception from the listener is dropped.
                        try {
                            listener?.postImageFail(t.msg ?: "请求失败！")
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.postImageFail(errorMsg)
                }
            })
    }

    /**
     * 配套商品详情
     * */
    fun getGoodsInfo(goods_id: String) {
        // goods_id is passed to getGoodsInfo without any check, so an empty id still sends a
        // request and the reply's code decides the callback.
        RxHttpUtils.createApi(ApiService::class.java)!!
            .getGoodsInfo(goods_id)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BussinessInfoBean>() {
                override fun onSuccess(t: BussinessInfoBean) {
                    if (t.code == 200) {
                        listener?.getGoodsInfoSuccess(t)
                    } else {
                        // A non-200 reply without msg reports the generic failure text.
                        listener?.getGoodsInfoFail(t.msg ?: "请求失败！")
                    }
                }

                // Transport errors arrive as the message MyDataObsever supplies and skip the code
                // check.
                override fun onError(errorMsg: String) {
                    listener?.getGoodsInfoFail(errorMsg)
                }
            })
    }
}
