/*
 * Wraps, as data, the record a chip is bound to, with its owner, device details and bind status.
 */
package com.zy.kotlinMvvm.bean

/**
 * scanner/checkChipBindStatus: the record behind a chip; bindStatus null or "0" is unbound
 */
class CheckChipBindStatusBean(val data: DataBean) : BaseDataBean() {

    /**
     * bindStatus is a String here, unlike the Int in BussinessInfoBean, so comparisons must use
     * the string form.
     */
    data class DataBean(
        val id: String?,
        val bindStatus: String?,
        val deviceCategory: String?,
        val person: String?,
        val brand: String?,
        val model: String?,
        val useDate: String?,
        val checkDesc: String?,
        val companyName: String?,
        val address: String?,
        val productNum: String?,
        val productCode: String?,
        val remark: String?
    )

    override fun toString(): String {
        return "CheckChipBindStatusBean(data=$data)"
    }
}
