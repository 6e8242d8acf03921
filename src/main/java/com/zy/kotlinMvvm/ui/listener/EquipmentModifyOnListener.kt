/*
 * Success and fail callbacks for equipmentInfoPost, SuperiorDocror and postImage. The
 * SuperiorDocror and postImage pairs also appear with the same signatures in other listeners, so a
 * class implementing several of them needs only one override for each.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean

interface EquipmentModifyOnListener {
    fun equipmentInfoPostSuccess(data: EquipmentModifyBean)
    fun equipmentInfoPostFail(msg: String)
    fun SuperiorDocrorSuccess(data: SuperorDoctorBean)
    fun SuperiorDoctorFail(msg: String)
    fun postImageSuccess(postImageBean: PostImageBean)
    fun postImageFail(msg: String)
}
