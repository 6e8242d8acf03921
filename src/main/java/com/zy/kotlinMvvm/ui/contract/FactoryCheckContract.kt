/*
 * Declares one Presenter request taking a String HashMap. The View answers it with a
 * FactoryCheckBean on success or a String message on error.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object FactoryCheckContract {
    interface View: MvpView {
        fun getFactoryCheckSuccess(data: FactoryCheckBean)
        fun getFactoryCheckError(messages: String)
    }

    interface Presenter {
        fun getFactoryCheck(map: HashMap<String, String>)

    }
}
