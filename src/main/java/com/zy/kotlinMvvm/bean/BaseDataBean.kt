/*
 * Common response envelope: a status code and message, defaulting to 0 and empty. MyDataObsever
 * reads code and treats 401 as an expired login.
 */
package com.zy.kotlinMvvm.bean

open class BaseDataBean(
    var code:Int = 0,
    var msg:String = ""
) {
    override fun toString(): String {
        return "BaseDataBean(code=$code, msg='$msg')"
    }
}
