/*
 * Carries counts of records by state: normal, error and warning as Floats, and total, onLine and
 * stop as Ints.
 */
package com.zy.kotlinMvvm.bean

/**
 * vvm/bussiness/stateStatus: records by state
 */
class Statistics01Bean(val data: DataBean) : BaseDataBean() {

    data class DataBean(
        val normal: Float,
        val error: Float,
        val warning: Float,
        val total: Int,
        val onLine: Int,
        val stop: Int
    )

    override fun toString(): String {
        return "Statistics01Bean(data=$data)"
    }
}
