/*
 * Holds a batch of temperature readings together with the business or device record they belong
 * to, as a BaseDataBean subtype; both nested classes are plain value holders with custom string
 * forms.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

data class GoodlsTemperatureBean(
    val temperature: ArrayList<TemperatureBean>,
    val bussiness: BussinessBean
) :
    BaseDataBean() {

    /**
     * Prints only the temperature list, labelled data; bussiness is left out of the string.
     */
    override fun toString(): String {
        return "GoodlsTemperatureBean(data=$temperature)"
    }


    /**
     * One temperature reading, with temp as a Float.
     */
    data class TemperatureBean(
        val createTime: String,
        val id: String,
        val packId: String,
        val status: String,
        val temp: Float,//温度
        val sort: Int,
        val searchValue: Any,
        val createBy: Any,
        val updateBy: Any,
        val updateTime: Any,
        val remark: Any,
        val bussinessCode: String,
        val deviceCode: String
    ) {
        override fun toString(): String {
            // Prints temp under the label temperature and leaves out bussinessCode and deviceCode.
            return "DataBean(createTime=$createTime, id=$id, packId=$packId, status=$status, temperature=$temp" +
                    ",sort=$sort, searchValue=$searchValue, createBy=$createBy, updateBy=$updateBy, updateTime=$updateTime" +
                    ",remark=$remark)"
        }
    }


    data class BussinessBean(
        val address: String,
        val deviceCategory: Int,
        val id: String,
        val code: String,
        val chipNumber: String,
        val deviceCode: String,
        val updateTime: String,
        val createTime: String
    )
    {
        override fun toString(): String {
            // Prints every field, with the string fields in quotes.
            return "BussinessBean(address='$address', deviceCategory=$deviceCategory, id='$id', code='$code', chipNumber='$chipNumber', deviceCode='$deviceCode', updateTime='$updateTime', createTime='$createTime')"
        }
    }
}
