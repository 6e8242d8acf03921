/*
 * Declares two goods list requests, one with Int values and one with String values, sharing one
 * GoodlsListBean callback pair. OperatorSearchContract has the same shape.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.mvp.MvpView

object SearchContract {

    interface View: MvpView {
        fun getGoodlsListSuccess(data: GoodlsListBean)
        fun getGoodlsListError(msg: String)
    }

    interface Presenter {
        fun getGoodsList(map: Map<String, Int>)
        fun getSearchGoodsList(map: Map<String, String>)
    }

}
