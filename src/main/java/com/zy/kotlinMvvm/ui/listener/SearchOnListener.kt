/*
 * Delivers a GoodlsListBean on success or a String message on failure.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.GoodlsListBean

interface SearchOnListener {
    fun getGoodsListSuccess(data: GoodlsListBean)
    fun getGoodsListFail(msg: String)
}
