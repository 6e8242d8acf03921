/*
 * Success and fail callbacks for a password revision and a phone code request.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean

interface ChangePWDOnListener {
    fun postRevisePWDSuccess(data: BaseDataBean)
    fun postRevisePWDFail(msg: String)
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg: String)
}
