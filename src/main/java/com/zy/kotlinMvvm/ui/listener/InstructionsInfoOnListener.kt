/*
 * Callbacks for postEditCommand, which succeeds with a BaseDataBean, and getInstructionsInfo,
 * which succeeds with an InstructionsInfoBean; both fail with a String.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.InstructionsInfoBean

interface InstructionsInfoOnListener {
    fun postEditCommandSuccess(data: BaseDataBean)
    fun postEditCommandFail(message: String)
    fun getInstructionsInfoSuccess(data: InstructionsInfoBean)
    fun getInstructionsInfoFail(message: String)
}
