/*
 * Holds the result of a home-screen goods search: a MapBean with one shipment's start and end
 * coordinates, status fields and route points, plus a list of TempBean temperature records. The
 * classes carry data only, and their toString overrides write out the fields for logging.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 *
 * @des  首页搜索到的货物对应bean类
 */
class HomeGoodsDataBean(val map: MapBean, val temp: ArrayList<TempBean>) : BaseDataBean() {
    /**
     * Each nested bean's own toString is used here, so the map and every temperature record appear
     * in full.
     */
    override fun toString(): String {
        return "HomeGoodsDataBean(map=$map, temp=$temp)"
    }

    /**
     * One temperature record; temperature is a Float and sort an Int, while the ids stay strings.
     */
    data class TempBean(val searchValue: Any,
                        val createBy: Any,
                        val createTime: String,
                        val updateBy: Any,
                        val updateTime: Any,
                        val remark: Any,
                        val id: String,
                        val packId: String,
                        val status: String,
                        val temperature: Float,
                        val sort: Int,
                        val goodsId: String) {
        /**
         * String fields are wrapped in quotes, so an empty value shows as ''.
         */
        override fun toString(): String {
            return "TempBean(searchValue=$searchValue, createBy=$createBy, createTime='$createTime', updateBy=$updateBy, updateTime=$updateTime, remark=$remark, id='$id', packId='$packId', status='$status', temperature=$temperature, sort=$sort, goodsId='$goodsId')"
        }
    }

    /**
     * Every field has a default, so MapBean() with no arguments gives empty strings, zeros and an
     * empty points list; coordinates are kept as strings.
     */
    data class MapBean(val goodsId: String = "",
                       val goodsCode: String = "",
                       val startLongitude: String = "",
                       val startLatitude: String = "",
                       val endLongitude: String = "",
                       val endLatitude: String = "",
                       val warningStatus: Int = 0,
                       val productName: String = "",
                       val createTime: String = "",
                       val status: Int = 0,
                       val points: ArrayList<PointsBean> = ArrayList()) {

        /**
         * One point on the route, with its own status and time.
         */
        data class PointsBean(val longitude: String = "",
                              val latitude: String = "",
                              val status: Int = 0,
                              val createTime: String = "") {
            override fun toString(): String {
                return "PointsBean(longitude='$longitude', latitude='$latitude', status=$status, createTime='$createTime')"
            }
        }

        /**
         * The points list is written through PointsBean's own toString.
         */
        override fun toString(): String {
            return "MapBean(goodsId='$goodsId', goodsCode='$goodsCode', startLongitude='$startLongitude', startLatitude='$startLatitude',endLongitude='$endLongitude', endLatitude='$endLatitude', warningStatus=$warningStatus, productName='$productName', createTime='$createTime', points=$points)"
        }


    }
}
