/*
 * Wraps a single device record: its position, category, address, temperature figures kept as text,
 * a warning status and a list of coordinate pairs. The nested toString overrides chain, so
 * printing the outer object also prints every location.
 */
package com.zy.kotlinMvvm.bean

class SingleDataMapInfoBean(val data: DataBean) : BaseDataBean() {

    /**
     * Only avgTemp has a default, so every other field must be passed when constructing.
     */
    data class DataBean(
        val createTime: String,
        val id: String,
        val bussinessCode: String,
        val latitude: String,
        val longitude: String,
        val deviceCode: String,
        val deviceCategory: String,
        val avgTemp: String = "",
        val maxTemp: String,
        val minTemp: String,
        val lastTemp: String,
        val warningStatus: Int,
        val address: String,
        val locations: ArrayList<LocationsBean>
    ) {
        data class LocationsBean(
            val latitude: String,
            val longitude: String
        ) {
            override fun toString(): String {
                return "LocationsBean(latitude='$latitude', longitude='$longitude')"
            }
        }

        override fun toString(): String {
            // warningStatus is an Int, yet it is shown in quotes here like the string fields.
            return "DataBean(createTime='$createTime', id='$id', bussinessCode='$bussinessCode', latitude='$latitude', longitude='$longitude', deviceCode='$deviceCode', deviceCategory='$deviceCategory', avgTemp='$avgTemp', maxTemp='$maxTemp', minTemp='$minTemp', lastTemp='$lastTemp', warningStatus='$warningStatus', address='$address', locations=$locations)"
        }
    }

    override fun toString(): String {
        return "SingleDataMapInfoBean(data=$data)"
    }
}
