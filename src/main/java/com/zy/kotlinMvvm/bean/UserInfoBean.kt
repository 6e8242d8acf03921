package com.zy.kotlinMvvm.bean

/**
 * getInfo: the signed-in user; only the first role's key is used
 */
class UserInfoBean(val user: UserBean) : BaseDataBean() {

    data class UserBean(
        val userId: Int = 0,
        val nickName: String?,
        val phonenumber: String?,
        val status: String,
        val roles: List<RoleBean>
    )

    data class RoleBean(val roleId: Int = 0, val roleKey: String, val roleName: String? = null)

    override fun toString(): String {
        return "UserInfoBean(user=$user)"
    }
}
