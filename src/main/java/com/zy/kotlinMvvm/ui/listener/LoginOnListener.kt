/*
 * Four Success and Fail pairs; getLogin and getLoginPassword both succeed with a LoginCodeBean,
 * while getLogin_token yields a UserInfoBean.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LoginCodeBean
import com.zy.kotlinMvvm.bean.UserInfoBean

interface LoginOnListener {
    fun getLoginSuccess(data: LoginCodeBean)
    fun getLoginFail(msg: String)
    /**
     * Same signatures as StartUpOnListener.
     */
    fun getLogin_tokenSuccess(data: UserInfoBean)
    fun getLogin_tokenFail(msg: String)
    /**
     * This pair is shared exactly with the ChangePWD, ModifySuperior and Register listeners.
     */
    fun getPhoneCodeSuccess(data: BaseDataBean)
    fun getPhoneCodeFail(msg: String)
    fun getLoginPasswordSuccess(data: LoginCodeBean)
    fun getLoginPasswordFail(msg: String)
}
