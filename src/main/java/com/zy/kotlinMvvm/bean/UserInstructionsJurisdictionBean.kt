/*
 * Holds a list of Databean entries inside a BaseDataBean, where each entry ties a prem string and
 * a name to an id and a userId.
 */
package com.zy.kotlinMvvm.bean

import java.util.ArrayList

/**
 * 用户权限
 */
class UserInstructionsJurisdictionBean(val data: ArrayList<Databean>) : BaseDataBean() {

    /**
     * The id, userId, prem and name fields have no defaults and must be passed; every other field
     * defaults to an empty string.
     */
    data class Databean(var searchValue: String = "",
                        var createBy: String = "",
                        var updateBy: String = "",
                        var updateTime: String = "",
                        var remark: String = "",
                        var id: String,
                        var userId: String,
                        var prem: String,
                        var name: String,
                        var password: String = "") {
        override fun toString(): String {
            return "Databean(searchValue='$searchValue', createBy='$createBy', updateBy='$updateBy', updateTime='$updateTime', remark='$remark', id='$id', userId='$userId', prem='$prem', name='$name'password='$password)"
        }
    }
}
