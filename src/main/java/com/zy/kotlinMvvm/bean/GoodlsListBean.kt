/*
 * Holds a total count and a list of rows, each row made of six non-null string fields with no
 * defaults, on top of BaseDataBean.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

data class GoodlsListBean(
    val total: Int,
    val rows: ArrayList<RowsBean>
) : BaseDataBean() {
    data class RowsBean(
        val id: String,
        val companyName: String,
        val address: String,
        val deviceCategory: String,
        val person: String,
        val warningStatus:String
    ) {
        /**
         * Prints every field unquoted, unlike the quoted string values in FactoryCheckBean's
         * output.
         */
        override fun toString(): String {
            return "RowsBean(id=$id, " +
                    "companyName=$companyName, " +
                    "address=$address, " +
                    "deviceCategory=$deviceCategory, " +
                    "person=$person, " +
                    "warningStatus=$warningStatus)"
        }
    }
}
