/*
 * Declares one Presenter request taking a String HashMap, answered by a CheckChipBindStatusBean or
 * a String message. SingleDataContract declares the same pair.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.mvp.MvpView

import java.util.HashMap

object ReadNFC02Contract {

    interface View: MvpView {
        fun ifBindWuyanSuccess(data : CheckChipBindStatusBean)
        fun ifBindWuyanError(msg : String)
    }

    interface Presenter {
       fun ifBindWuyuan(map: HashMap<String, String>)
    }
}
