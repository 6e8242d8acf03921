/*
 * Its getGoodsListSuccess takes a BaseDataBean, unlike the GoodlsListBean versions in other
 * listeners.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean

interface LabelBindingOnListener {
    fun getGoodsListSuccess(data: BaseDataBean)
    fun getGoodsListFail(msg: String)
}
