/*
 * Holds one record of string fields plus a list of chip entries, each with status, temperature and
 * record time, wrapped in a single data property on top of BaseDataBean. Every DataBean field
 * except chipDtoList has a default, with warning defaulting to "0" and the rest to empty strings,
 * so a DataBean needs only the chip list to be built.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

class FactoryCheckBean(
    val data: DataBean
) : BaseDataBean() {
    /**
     * FactoryCheckBean is a plain class, not a data class, so this override is what gives it a
     * readable string form.
     */
    override fun toString(): String {
        return "FactoryCheckBean(data=$data)"
    }

    data class DataBean(
        val year: String = "",
        val month: String = "",
        val hour: String = "",
        val min: String = "",
        val second: String = "",
        val pacName: String = "",
        val packNum: String = "",
        val iccid: String = "",
        val idel: String = "",
        val power: String = "",
        val imei: String = "",
        val signal: String = "",
        val version: String = "",
        val pickDateTime: String = "",
        val warning:String="0",
        val chipDtoList: ArrayList<ChipDtoListBean>
    ) {
        /**
         * The warning field is left out here, so two DataBeans that differ only in warning print
         * the same string.
         */
        override fun toString(): String {
            return "DataBean(year='$year', month='$month', hour='$hour', min='$min', second='$second', pacName='$pacName', packNum='$packNum', iccid='$iccid', idel='$idel', power='$power', imei='$imei', signal='$signal', version='$version', pickDateTime='$pickDateTime', chipDtoList=$chipDtoList)"
        }
    }

    data class ChipDtoListBean(
        val status: String,
        val temp: String,
        val recordTime: String
    ) {
        override fun toString(): String {
            return "ChipDtoListBean(status='$status', temp='$temp', recordTime='$recordTime')"
        }
    }
}
