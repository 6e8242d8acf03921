/*
 * Wraps one nested DataBean of six String fields under BaseDataBean, and both classes override
 * toString to print every field.
 */
package com.zy.kotlinMvvm.bean

class InstructionsInfoBean(val data: DataBean) : BaseDataBean() {


    /**
     * data : {"signalLevel":"14","acqCycle":"2","address":"XXXXXXXX","id":"100002","deviceCode":"123456789","power":"1"}
     */


    data class DataBean(
        val signalLevel: String = "N/A",
        val acqCycle: String = "N/A",
        val address: String = "N/A",
        val id: String = "N/A",
        val deviceCode: String = "N/A",
        val power: String = "N/A"
    ) {
        /**
         * Each field defaults to "N/A", so an argument left out in a Kotlin constructor call
         * prints as "N/A", not blank.
         */
        override fun toString(): String {
            return "DataBean(signalLevel='$signalLevel', acqCycle='$acqCycle', address='$address', id='$id', deviceCode='$deviceCode', power='$power')"
        }
    }

    override fun toString(): String {
        return "InstructionsInfoBean(data=$data)"
    }


}
