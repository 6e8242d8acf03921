/*
 * Declares three requests: doctor registration, a superior doctor list with no arguments, and a
 * phone code request taking a String HashMap. Each request has a success callback and a String
 * failure callback on the View.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

/**
 * register_doctor takes a single JSON String, not a map.
 */
object RegisterContract {
    interface View : MvpView {
        fun getPhoneCodeSuccess(data: BaseDataBean)
        fun getPhoneCodeError(msg: String)
        fun register_doctorSuccess(data: BaseDataBean)
        fun register_doctorFail(msg : String)
        fun SuperiorDoctorSuccess(data : SuperorDoctorBean)
        fun SuperiorDoctorError(msg:String)
    }

    interface Presenter {
        fun register_doctor(json: String)
        fun superiorDoctorList()
        fun getPhoneCode(map: HashMap<String, String>)
    }
}
