/*
 * Models one goods list entry, a BaseDataBean subclass, with an integer state.
 */
package com.zy.kotlinMvvm.bean

data class GoodsListBean(
    val lable_id: String,
    val admin_id: String,
    val name: String,
    val origin: String,
    val end: String,
    val state: Int
):BaseDataBean() {
    override fun toString(): String {
        // Fields are concatenated without separators.
        return "GoodsListBean(lable_id=${lable_id}admin_id=${admin_id}name=${name}origin=${origin}end=${end}state=$state)"
    }
}
