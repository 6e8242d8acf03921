/*
 * Success and fail callbacks for modifyInfo, getPhoneCode and SuperiorDocror; the last two pairs
 * repeat the signatures in RegisterOnListener, so one implementation fits both.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean

interface ModifySuperiorOnListener {
    fun modifyInfoSuccess(data: BaseDataBean)
    fun modifyInfoFail(msg: String)
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg: String)
    fun SuperiorDocrorSuccess(data: SuperorDoctorBean)
    fun SuperiorDoctorFail(msg: String)
}
