/*
 * Wraps three ApiService calls: the superior doctor list, an image upload that takes a prepared
 * RequestBody, and the equipment info submission. Each call builds the API, applies the library's
 * scheduler switch and subscribes with a MyDataObsever. Its onSuccess checks the body's code: 200
 * passes the whole bean to the success callback, and anything else goes to the fail callback with
 * a message. Transport errors also go to the fail callback. Only SuperiorDoctorList sets
 * MyApplication.is_token to false first.
 */
package com.zy.kotlinMvvm.ui.model

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyApplication
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.EquipmentModifyOnListener
import okhttp3.RequestBody

class EquipmentModifyModel : MvpModel<EquipmentModifyOnListener>() {
    /**
     * 上级体检医生
     * */
    fun SuperiorDoctorList() {
        // Cleared here but not in postImage or equipmentInfoPost, so those two send with whatever
        // value is_token already holds.
        MyApplication.is_token = false
        RxHttpUtils.createApi(ApiService::class.java)!!
            .superiorDoctorList()
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<SuperorDoctorBean>() {
                override fun onSuccess(t: SuperorDoctorBean) {
                    // onSuccess only means a body arrived, and the code field decides the outcome.
                    // For example, code 500 with a null msg reaches SuperiorDoctorFail with the
                    // fallback text.
                    if (t.code == 200) {
                        listener?.SuperiorDocrorSuccess(t)
                    } else {
                        // A non-200 reply without msg reports the generic failure text.
                        listener?.SuperiorDoctorFail(t.msg ?: "请求失败！")
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.SuperiorDoctorFail(errorMsg)
                }
            })
    }

    /**
     * 上传图片
     * */
    fun postImage(body: RequestBody) {
        // The caller builds the body, and it is passed to post_image unchanged.
        RxHttpUtils.createApi(ApiService::class.java)!!
            .post_image(body)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<PostImageBean>() {
                override fun onSuccess(t: PostImageBean) {
                    if (t.code == 200) {
                        listener?.postImageSuccess(t)
                    } else {
                        // A reply without msg reports the generic failure text; the try swallows
                        // anything the listener's postImageFail throws.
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
     * 提交器械信息
     * */
    fun equipmentInfoPost(map: HashMap<String, String>) {
        // The map's entries go to equipmentInfoPost as they are. listener is read only when the
        // reply arrives, so if it is null by then the result is dropped.
        RxHttpUtils.createApi(ApiService::class.java)!!
            .equipmentInfoPost(map)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<EquipmentModifyBean>() {
                override fun onSuccess(t: EquipmentModifyBean) {
                    if (t.code == 200) {
                        listener?.equipmentInfoPostSuccess(t)
                    } else {
                        // A reply without msg reports the generic failure text.
                        listener?.equipmentInfoPostFail(t.msg ?: "请求失败！")
                    }
                }

                override fun onError(errorMsg: String) {
                    listener?.equipmentInfoPostFail(errorMsg)
                }
            })
    }
}
