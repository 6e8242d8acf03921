/*
 * Declares three Presenter requests: a form Map, an image RequestBody and a goods id String. Each
 * request has a success and an error callback on the View.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.mvp.MvpView

import okhttp3.RequestBody

object EquipmentVacdinesContract {
    interface View : MvpView {
        fun upLoadVacdinesInfoSuccess(data: EquipmentModifyBean)
        fun upLoadVacdinesInfoError(messages: String)
        fun postImageSuccess(postImageBean: PostImageBean)
        fun postImageError(msg: String)
        fun getGoodsInfoSuccess(data: BussinessInfoBean)
        fun getGoodsInfoError(msg: String)
    }

    interface Presenter {
        /**
         * Typed as a read-only Map, so a HashMap or any other Map can be passed.
         */
        fun upLoadVacdinesInfo(map: Map<String,String>)
        fun postImage(body: RequestBody)
        fun getGoodsInfo(goods_id: String)
    }
}
