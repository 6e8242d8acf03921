/*
 * Holds one list row with a mutable ischeck flag, false by default, plus id, name and phone
 * strings that default to empty.
 */
package com.zy.kotlinMvvm.bean

class ModifySubordinateListBean(
    var ischeck: Boolean = false,
    var id: String = "",
    var name: String = "",
    var phone: String = ""
) {
    override fun toString(): String {
        return "ModifySubordinateListBean(ischeck=$ischeck, id='$id', name='$name', phone='$phone')"
    }
}
