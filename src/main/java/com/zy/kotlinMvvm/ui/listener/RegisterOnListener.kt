/*
 * Callbacks for register_doctor, getPhoneCode and SuperiorDocror; each success carries a
 * BaseDataBean except SuperiorDocrorSuccess, which takes a SuperorDoctorBean.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean

interface RegisterOnListener {
    fun register_doctorSuccess(data: BaseDataBean)
    fun register_doctorFail(msg: String)
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg: String)
    fun SuperiorDocrorSuccess(data: SuperorDoctorBean)
    fun SuperiorDoctorFail(msg: String)
}
