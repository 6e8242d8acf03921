/*
 * Declares three Presenter requests: a superior doctor list with no arguments, plus a phone code
 * request and an info change that each take a String HashMap. Each request has a success callback
 * and a String error callback.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object ModifySuperiorContract {
    interface View : MvpView {
        fun SuperiorDocrorSuccess(data: SuperorDoctorBean)
        fun SuperiorDoctorError(msg: String)
        fun getPhoneCodeSuccess(data: BaseDataBean)
        fun getPhoneCodeError(msg: String)
        fun modifyInfoSuccess(data: BaseDataBean)
        fun modifyInfoError(msg: String)
    }

    interface Presenter {
        fun superiorDoctorList()
        fun getPhoneCode(map: HashMap<String, String>)
        fun modifyInfo(map: HashMap<String, String>)
    }
}
