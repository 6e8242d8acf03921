/*
 * Declares two Presenter requests that each take a JSON String. One fetches an
 * InstructionsInfoBean and one posts a command edit answered with a BaseDataBean; errors come back
 * as String messages.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.InstructionsInfoBean
import com.zy.kotlinMvvm.mvp.MvpView

object InstructionsInfoContract {

    interface View: MvpView {
        fun getInstructionsInfoError(message : String)
        fun getInstructionsInfoSuccess(data: InstructionsInfoBean)
        fun postEditCommandSuccess(data: BaseDataBean)
        fun postEditCommandError(message : String)
    }

    interface Presenter {
        fun getInstructionsInfo(json: String)
        fun postEditCommand(json: String)
    }
}
