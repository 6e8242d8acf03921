/*
 * Counts records per device category, with one Int for each category.
 */
package com.zy.kotlinMvvm.bean

import com.google.gson.annotations.SerializedName

/**
 * vvm/bussiness/stateDeviceCategory: records by device category
 */
class Statistics02Bean(val data: DataBean) : BaseDataBean() {

    data class DataBean(
        val box: Int,
        val car: Int,
        val depot: Int,
        @SerializedName("package") val packageX: Int,
        val product: Int,
        val other: Int
    )

    override fun toString(): String {
        return "Statistics02Bean(data=$data)"
    }
}
