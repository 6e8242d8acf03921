/*
 * Callbacks for mailBoxInfo, which succeeds with a UserEmailInfo, and mailBoxBinding, which
 * succeeds with a BaseDataBean; the binding pair recurs in ReportProductPdfOnListener.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.UserEmailInfo

interface MailBoxOnListener {
    fun mailBoxInfoSuccess(userEmailInfo: UserEmailInfo)
    fun mailBoxInfoFail(message: String)
    fun mailBoxBindingSuccess(baseDataBean: BaseDataBean)
    fun mailBoxBindingFail(message: String)
}
