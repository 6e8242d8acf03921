/*
 * Declares one Presenter request taking a String HashMap, answered by a FactoryCheckBean or a
 * String message. It has the same shape as FactoryCheckContract.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object InputQueryContract {
    interface View: MvpView {
        fun getFactoryCheckSuccess(data: FactoryCheckBean)
        fun getFactoryCheckError(msg: String)
    }

    interface Presenter {
        fun getFactoryCheck(map: HashMap<String, String>)
    }
}
