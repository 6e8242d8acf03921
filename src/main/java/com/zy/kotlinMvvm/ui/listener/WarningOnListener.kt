/*
 * Delivers a WarningListBean or a String; HomeOnListener declares the same pair.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.WarningListBean

interface WarningOnListener {
    fun getWarningListSuccess(warningListBean: WarningListBean)
    fun getWarningListFail(msg: String)
}
