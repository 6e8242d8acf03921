/*
 * Holds one page of records: a total kept as text and a list of rows, each with device, person,
 * address, id and chip number strings.
 */
package com.zy.kotlinMvvm.bean

class PageBusinessBean(val total: String, val rows: ArrayList<RowsBean>) : BaseDataBean() {

    data class RowsBean(
        val deviceCode: String = "",
        val person: String = "",
        val address: String = "",
        val id: String = "",
        val chipNumber: String = ""
    ) {
        override fun toString(): String {
            return "RowsBean(deviceCode='$deviceCode', person='$person', address='$address', id='$id', chipNumber='$chipNumber')"
        }
    }

    override fun toString(): String {
        // The rows list prints through each RowsBean's own toString, with fields in single quotes.
        return "PageBusinessBean(total='$total', rows=$rows)"
    }
}
