/*
 * Declares one Presenter request taking a String HashMap, answered on the View by a
 * LableBindStateBean or a String message. NewReadNFCContract declares the same request and
 * callback pair.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.LableBindStateBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object NewReadNFC02Contract {

    interface View: MvpView {
        fun labelBindStateSccdess(data : LableBindStateBean)
        fun labelBindStateError(msg : String)
    }

    interface Presenter {
        fun labelBindState(map: HashMap<String, String>)
    }
}
