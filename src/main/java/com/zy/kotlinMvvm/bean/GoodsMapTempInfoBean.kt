/*
 * Pairs one goods record's route data with its temperature readings as a single result type
 * extending BaseDataBean. MapBean holds route endpoints, addresses and a list of tracked points,
 * while each TempBean is one reading tied to a goods ID.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * Neither map nor temp has a default, so both must be supplied when constructing this bean.
 */
data class GoodsMapTempInfoBean(
    val map: MapBean,
    val temp:ArrayList<TempBean>
):BaseDataBean(){

    /**
     * Every field has a default, so MapBean() yields empty strings, zero statuses and an empty
     * points list.
     */
    data class MapBean(
        val goodsId: String="",
        val goodsCode: String="",
        val startLongitude: String="",
        val startLatitude: String="",
        val endLongitude: String="",
        val endLatitude: String="",
        val warningStatus: Int=0,
        val productName: String="",
        val createTime: String="",
        val startAddr: String="",
        val endAddr: String="",
        val status: Int=0,
        val points: ArrayList<PointsBean> = ArrayList()
    ){

        override fun toString(): String {
            // String fields are wrapped in single quotes, so a default goodsId prints as
            // goodsId=''; points print through PointsBean.toString.
            return "MapBean(goodsId='$goodsId', goodsCode='$goodsCode', startLongitude='$startLongitude', startLatitude='$startLatitude', endLongitude='$endLongitude', endLatitude='$endLatitude', warningStatus=$warningStatus, productName='$productName', createTime='$createTime', startAddr='$startAddr', endAddr='$endAddr', status=$status, points=$points)"
        }

        /**
         * Unlike MapBean, no field has a default, so all four must be given.
         */
        data class PointsBean(
            val longitude: String,
            val latitude: String,
            val status: Int,
            val createTime: String
        ){
            override fun toString(): String {
                return "PointsBean(longitude='$longitude', latitude='$latitude', status=$status, createTime='$createTime')"
            }
        }
    }

    /**
     * Fields typed Any take whatever value is supplied, including null, since Any is non-nullable
     * only for Kotlin callers.
     */
    data class TempBean(
        val searchValue: Any,
        val createBy: Any,
        val createTime: String,
        val updateBy: Any,
        val updateTime: Any,
        val remark: Any,
        val id: String,
        val packId: String,
        val status: Int,
        val temperature: Double,
        val sort: Int,
        val goodsId: String
    ){
        override fun toString(): String {
            return "TempBean(searchValue=$searchValue, createBy=$createBy, createTime='$createTime', updateBy=$updateBy, updateTime=$updateTime, remark=$remark, id='$id', packId='$packId', status=$status, temperature=$temperature, sort=$sort, goodsId='$goodsId')"
        }
    }
}
