/*
 * Gives, for each device category, how many of its records are normal, warning or error.
 */
package com.zy.kotlinMvvm.bean

/**
 * vvm/bussiness/stateCateStatus: the states of each device category
 */
class Statistics03Bean(val data: DataBean) : BaseDataBean() {

    data class DataBean(
        val box: ItemBean,
        val car: ItemBean,
        val icePackage: ItemBean,
        val depot: ItemBean,
        val product: ItemBean,
        val other: ItemBean
    )

    data class ItemBean(val normal: Int, val warning: Int, val error: Int)

    override fun toString(): String {
        return "Statistics03Bean(data=$data)"
    }
}
