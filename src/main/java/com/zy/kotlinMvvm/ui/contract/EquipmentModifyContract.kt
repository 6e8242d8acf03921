/*
 * Pairs a View that extends MvpView and adds three success/error callback pairs with a Presenter
 * that has three requests. The requests take a String HashMap, an okhttp3 RequestBody, or nothing.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

import okhttp3.RequestBody

object EquipmentModifyContract {
    interface View : MvpView {
        fun equipmentInfoPostSucess(data: EquipmentModifyBean)
        fun equipmentInfoPostError(msg: String)
        fun postImageSuccess(postImageBean: PostImageBean)
        fun postImageError(msg: String)
        fun SuperiorDoctorSuccess(data : SuperorDoctorBean)
        fun SuperiorDoctorError(msg:String)
    }

    interface Presenter {
        fun equipmentInfoPost(map: HashMap<String, String>)
        /**
         * Takes a prepared RequestBody, so the caller builds the upload payload. The matching
         * success callback takes a PostImageBean.
         */
        fun postImage(body: RequestBody)
        fun superiorDoctorList()
    }
}
