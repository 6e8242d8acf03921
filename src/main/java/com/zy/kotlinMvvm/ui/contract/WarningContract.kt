/*
 * Declares one Presenter request taking a String HashMap, answered with a WarningListBean or a
 * String message. HomeContract's getWarningList takes no arguments instead.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object WarningContract {

    interface View: MvpView {
        fun getWarningListSuccess(data : WarningListBean)
        fun getWarningListError(msg: String)
    }

    interface Presenter {
        fun getWarningList(map: HashMap<String, String>)
    }
}
