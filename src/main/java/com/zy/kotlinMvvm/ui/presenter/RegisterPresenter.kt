/*
 * Handles the registration screen's three requests: superior doctor list, phone code and doctor
 * registration. Each request goes to one RegisterModel, and each outcome goes to the matching view
 * method. start() must run before any request, because calls on the model are skipped while it is
 * null.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.RegisterContract
import com.zy.kotlinMvvm.ui.listener.RegisterOnListener
import com.zy.kotlinMvvm.ui.model.RegisterModel

/** 
 * Describe :  注册Presenter
 */
class RegisterPresenter : MvpPresenter<RegisterContract.View>(), RegisterContract.Presenter, RegisterOnListener {

    var registerModel: RegisterModel? = null
    override fun start() {
        registerModel = RegisterModel()
    }

    /**
     * This takes no parameters, so the model receives nothing from the view for this request.
     */
    override fun superiorDoctorList() {
        registerModel?.setListener(this)
        registerModel?.SuperiorDoctorList()

    }

    override fun SuperiorDoctorFail(msg: String) {
        view.SuperiorDoctorError(msg)
    }

    override fun SuperiorDocrorSuccess(data: SuperorDoctorBean) {
        view.SuperiorDoctorSuccess(data)
    }

    override fun getPhoneCode(map: HashMap<String, String>) {
        registerModel?.setListener(this)
        registerModel?.getPhoneCode(map)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        view.getPhoneCodeSuccess(data)
    }

    override fun getPhoneCodeFail(msg: String) {
        view.getPhoneCodeError(msg)
    }


    /**
     * The body is a prebuilt JSON string rather than a map, and it is passed to the model as it
     * is.
     */
    override fun register_doctor(json: String) {
        registerModel?.setListener(this)
        registerModel?.register_doctor(json)
    }

    override fun register_doctorSuccess(data: BaseDataBean) {
        view.register_doctorSuccess(data)
    }

    override fun register_doctorFail(msg: String) {
        view.register_doctorFail(msg)
    }

}
