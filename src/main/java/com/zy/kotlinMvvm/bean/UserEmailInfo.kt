/*
 * Wraps a single data string as a BaseDataBean with a readable toString.
 */
package com.zy.kotlinMvvm.bean

/**
 * 用户邮箱信息
 *
 */
class UserEmailInfo(val data: String) : BaseDataBean() {
    override fun toString(): String {
        return "UserEmailInfo(data='$data')"
    }
}
