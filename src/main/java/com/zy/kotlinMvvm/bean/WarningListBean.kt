/*
 * Holds one page of warning messages: rows are this page's messages and total a separate count
 * from the response.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * vvm/msg/list: a page of warning messages
 */
class WarningListBean(val total: Int, val rows: ArrayList<RowsBean>) : BaseDataBean() {

    /**
     * Only id is nullable; status, warningLevel and deviceCategory are Ints.
     */
    data class RowsBean(
        val id: String?,
        val address: String,
        val createTime: String,
        val person: String,
        val deviceCategory: Int,
        val status: Int,
        val bussinessCode: String,
        val warningLevel: Int
    )

    override fun toString(): String {
        return "WarningListBean(total=$total, rows=$rows)"
    }
}
