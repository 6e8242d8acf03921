/*
 * Carries a single token string under BaseDataBean, and toString prints it quoted.
 */
package com.zy.kotlinMvvm.bean

class LoginCodeBean(val token: String) : BaseDataBean() {
    override fun toString(): String {
        return "LoginCodeBean(token='$token')"
    }
}
