/*
 * Same signatures as SearchOnListener: a GoodlsListBean on success and a String on failure.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.GoodlsListBean

interface OperatorSearchOnListener {
    fun getGoodsListSuccess(data: GoodlsListBean)
    fun getGoodsListFail(msg: String)
}
