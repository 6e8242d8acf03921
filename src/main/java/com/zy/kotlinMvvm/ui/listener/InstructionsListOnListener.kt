/*
 * Receives a PageBusinessBean on success or a String message on failure.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.PageBusinessBean

interface InstructionsListOnListener {
    fun getInstructionsListSuccess(data: PageBusinessBean)
    fun getInstructionsListFial(message: String)
}
