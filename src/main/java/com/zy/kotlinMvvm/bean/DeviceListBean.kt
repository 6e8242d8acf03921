/*
 * Device list response holding a total and the row records, with code and msg inherited from
 * BaseDataBean so MyDataObsever can check them. Fields typed Any accept whatever non-null value
 * parsing supplies.
 */
package com.zy.kotlinMvvm.bean

data class DeviceListBean(
    val total: Int,
    val rows: ArrayList<RowsBean>
):BaseDataBean() {
    data class RowsBean(
        val searchValue: Any,
        val createBy: String,
        val createTime: String,
        val updateBy: Any,
        val updateTime: Any,
        val remark: Any,
        val deviceCode: String,
        val deviceName: String,
        val netStatus: Int,
        val deviceStatus: Int,
        val iccid: Any,
        val imei: String,
        val cardId: Any
    ) {
        override fun toString(): String {
            return "RowsBean(searchValue=$searchValue, createBy='$createBy', createTime='$createTime', updateBy=$updateBy, updateTime=$updateTime, remark=$remark, deviceCode='$deviceCode', deviceName='$deviceName', netStatus=$netStatus, deviceStatus=$deviceStatus, iccid=$iccid, imei='$imei', cardId=$cardId)"
        }
    }

    /**
     * code and msg sit in the superclass, not the data class constructor, so they are absent from
     * this string and from the generated equals and hashCode.
     */
    override fun toString(): String {
        return "DeviceListBean(total=$total, rows=$rows)"
    }
}
