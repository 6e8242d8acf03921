package com.zy.kotlinMvvm.bean

/**
 * scanner/insertChipInfo and insertMedicalInfo: the id of the new record
 */
class EquipmentModifyBean(val data: String) : BaseDataBean() {
    /**
     * The id is quoted, so a blank id is still visible.
     */
    override fun toString(): String {
        return "EquipmentModifyBean(data='$data')"
    }
}
