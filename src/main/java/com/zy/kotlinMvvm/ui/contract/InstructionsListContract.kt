/*
 * Declares one Presenter request taking a JSON String. Its View callbacks carry a PageBusinessBean
 * on success or a String message on error.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.PageBusinessBean
import com.zy.kotlinMvvm.mvp.MvpView

object InstructionsListContract {

    interface View: MvpView {
        fun getInstructionsListSuccess(data: PageBusinessBean)
        fun getInstructionsListError(message : String)
    }

    interface Presenter {
        fun getInstructionsList(json: String)
    }
}
