/*
 * Holds one page of business records: rows are this page's records and total is a separate count
 * from the response.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * vvm/bussiness/list and list1: a page of business records
 */
class BussinessListBean(val total: Int, val rows: ArrayList<RowsBean>) : BaseDataBean() {

    /**
     * deviceCategory and warningStatus are Ints here, whereas BussinessInfoBean carries them as
     * Strings.
     */
    data class RowsBean(
        val id: String,
        val companyName: String?,
        val address: String?,
        val person: String?,
        val createTime: String?,
        val deviceCategory: Int,
        val warningStatus: Int,
        val factory: String?,
        val drugBaseCode: String?,
        val cadn: String?,
        val nisStatus: String?,
        val term: String?
    )

    override fun toString(): String {
        return "BussinessListBean(total=$total, rows=$rows)"
    }
}
