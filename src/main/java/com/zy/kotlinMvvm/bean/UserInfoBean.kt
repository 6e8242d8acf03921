package com.zy.kotlinMvvm.bean

/**
 * getInfo: the signed-in user; only the first role's key is used
 */
class UserInfoBean(val user: UserBean) : BaseDataBean() {

    /**
     * roles may be empty, which leaves no first role to read.
     */
    data class UserBean(
        val nickName: String?,
        val phonenumber: String?,
        val status: String,
        val roles: List<RoleBean>
    )

    data class RoleBean(val roleKey: String)

    override fun toString(): String {
        return "UserInfoBean(user=$user)"
    }
}
