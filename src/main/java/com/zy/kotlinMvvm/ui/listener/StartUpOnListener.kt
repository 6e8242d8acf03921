/*
 * Same getLogin_token signatures as LoginOnListener: a UserInfoBean on success and a String on
 * failure.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.UserInfoBean

interface StartUpOnListener {
    fun getLogin_tokenSuccess(data: UserInfoBean)
    fun getLogin_tokenFail(msg: String)
}
