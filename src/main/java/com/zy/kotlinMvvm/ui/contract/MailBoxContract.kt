/*
 * Declares two Presenter requests: reading mailbox info with no arguments, and binding a mailbox
 * from a JSON String. They are answered by a UserEmailInfo, a BaseDataBean or a String message.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.UserEmailInfo
import com.zy.kotlinMvvm.mvp.MvpView

object MailBoxContract {

    interface View: MvpView {
        fun mailBoxInfoSuccess(userEmailInfo: UserEmailInfo)
        fun mailBoxInfoError(message : String)
        fun mailBoxBindingSuccess(baseDataBean: BaseDataBean)
        fun mailBoxBindingError(message : String)
    }

    interface Presenter {
        fun getMailBoxInfo()
        fun bindingMailBox(json: String)
    }
}
