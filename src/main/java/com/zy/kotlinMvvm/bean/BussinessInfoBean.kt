/*
 * Holds the response for one business record as a single data object. Its fields cover both a
 * device (category, code, brand, model, bind status, check and use dates) and a vaccine product
 * (names, specs, packing, approval, usage notes). Every field except warningStatus is declared
 * nullable.
 */
package com.zy.kotlinMvvm.bean

/**
 * vvm/bussiness/{id}: one business record, device or vaccine
 */
class BussinessInfoBean(val data: DataBean) : BaseDataBean() {

    /**
     * bindStatus is an Int here but a String in CheckChipBindStatusBean. warningStatus is a String
     * here but an Int in the list beans. Values taken from different responses therefore need
     * converting before they are compared.
     */
    data class DataBean(
        val id: String?,
        val deviceCategory: String?,
        val warningStatus: String,
        val bindStatus: Int?,
        val address: String?,
        val deviceCode: String?,
        val companyName: String?,
        val brand: String?,
        val model: String?,
        val useDate: String?,
        val checkDesc: String?,
        val person: String?,
        val remark: String?,
        val image: String?,
        val createTime: String?,
        val ndiCode: String?,
        val cadn: String?,
        val eadn: String?,
        val dtn: String?,
        val drugBaseCode: String?,
        val productModel: String?,
        val prepSpec: String?,
        val productSpec: String?,
        val pcakRatio: String?,
        val packUnit: String?,
        val term: String?,
        val nisStatus: String?,
        val vaccinationProgram: String?,
        val dosage: String?,
        val doseUnit: String?,
        val minPackUserNum: String?,
        val creditCode: String?,
        val factory: String?,
        val masterName: String?,
        val companyCode: String?,
        val cardType: String?,
        val drugNum: String?,
        val drugNumEndDate: String?,
        val approvalDate: String?,
        val gtinCode: String?,
        val influence: String?,
        val injectionSite: String?,
        val injectionTaboo: String?,
        val attention: String?,
        val adReac: String?,
        val attaPackType: String?,
        val packType: String?
    )

    /**
     * Prints the nested record through DataBean's generated data-class toString, which lists every
     * field.
     */
    override fun toString(): String {
        return "BussinessInfoBean(data=$data)"
    }
}
