/*
 * Wraps one nested MarkerInfoBean of twelve string fields under BaseDataBean. None of the fields
 * has a default, so a Kotlin constructor call must pass all twelve. Coordinates and temperatures
 * are kept as strings, so any numeric use needs parsing by the caller.
 */
package com.zy.kotlinMvvm.bean

class MapMarkerInfoBean(val data: MarkerInfoBean) : BaseDataBean() {

    /**
     * 温度：
    地址
    */
    data class MarkerInfoBean(
        val id: String,//ID（唯一）
        val bussinessCode: String,// 业务名称编码
        val latitude: String,//纬度
        val longitude: String,//经度
        val deviceCode: String,//设备编号
        val deviceCategory: String,//设备类别
        val avgTemp: String,//平均温度
        val maxTemp: String,//最高温度
        val minTemp: String,//最低温度
        val lastTemp: String,//最后更新温度
        val warningStatus: String,//告警状态
        val address: String//当前位置
    ) {
        override fun toString(): String {
            return "MarkerInfoBean(id='$id', bussinessCode='$bussinessCode', latitude='$latitude', longitude='$longitude', deviceCode='$deviceCode', deviceCategory='$deviceCategory', avgTemp='$avgTemp', maxTemp='$maxTemp', minTemp='$minTemp', lastTemp='$lastTemp', warningStatus='$warningStatus', address='$address')"
        }
    }

    /**
     * Prints the nested bean through its own toString.
     */
    override fun toString(): String {
        return "MapMarkerInfoBean(data=$data)"
    }
}
