package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * deptlist: the departments a user can belong to
 */
class SuperorDoctorBean(val data: ArrayList<DataBean>) : BaseDataBean() {

    /**
     * Field names must match the JSON keys deptId and deptName.
     */
    data class DataBean(val deptId: Int, val deptName: String)

    override fun toString(): String {
        return "SuperorDoctorBean(data=$data)"
    }
}
