/*
 * Drives an equipment edit screen through one model for three requests: the superior doctor list,
 * posting equipment info as string pairs, and uploading an image as an OkHttp RequestBody. Each
 * request method first registers this presenter as the model's listener and then calls the model.
 * The model later answers through one of the Success or Fail callbacks, which pass the bean or
 * message straight to the matching view method.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.EquipmentModifyContract
import com.zy.kotlinMvvm.ui.listener.EquipmentModifyOnListener
import com.zy.kotlinMvvm.ui.model.EquipmentModifyModel

import java.util.HashMap

import okhttp3.RequestBody

class EquipmentModifyPresenter : MvpPresenter<EquipmentModifyContract.View>(), EquipmentModifyContract.Presenter,
    EquipmentModifyOnListener {
    /**
     * Null until start() creates it, so requests made earlier are skipped by the safe calls.
     */
    var equipmentModifyModel: EquipmentModifyModel? = null

    override fun start() {
        equipmentModifyModel = EquipmentModifyModel()
    }

    /**
     * This callback keeps the listener interface's spelling, while the view method it calls is
     * spelled SuperiorDoctorSuccess.
     */
    override fun SuperiorDocrorSuccess(data: SuperorDoctorBean) {
        view.SuperiorDoctorSuccess(data)
    }

    override fun SuperiorDoctorFail(msg: String) {
        view.SuperiorDoctorError(msg)
    }

    override fun superiorDoctorList() {
        equipmentModifyModel?.setListener(this)
        equipmentModifyModel?.SuperiorDoctorList()
    }

    override fun equipmentInfoPostSuccess(data: EquipmentModifyBean) {
        view.equipmentInfoPostSucess(data)
    }

    override fun equipmentInfoPostFail(msg: String) {
        view.equipmentInfoPostError(msg)
    }

    override fun equipmentInfoPost(map: HashMap<String, String>) {
        equipmentModifyModel?.setListener(this)
        equipmentModifyModel?.equipmentInfoPost(map)
    }

    override fun postImageSuccess(postImageBean: PostImageBean) {
        view.postImageSuccess(postImageBean)
    }

    override fun postImageFail(msg: String) {
        view.postImageError(msg)
    }

    override fun postImage(body: RequestBody) {
        equipmentModifyModel?.setListener(this)
        equipmentModifyModel?.postImage(body)
    }
}
