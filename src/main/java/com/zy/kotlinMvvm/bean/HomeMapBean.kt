/*
 * Lists map positions, one DataBean per business, with coordinates as nullable strings that must
 * be parsed before they are used as numbers.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * vvm/location/selectLocationLast2: the last position of each business
 */
class HomeMapBean(val total: Int, val data: ArrayList<DataBean>) : BaseDataBean() {

    /**
     * Only the coordinates and lastTemp are nullable; warningStatus is an Int here.
     */
    data class DataBean(
        val latitude: String?,
        val longitude: String?,
        val lastTemp: String?,
        val warningStatus: Int,
        val deviceCategory: String,
        val bussinessCode: String
    )

    override fun toString(): String {
        return "HomeMapBean(total=$total, data=$data)"
    }
}
