/*
 * Models a goods record response: the outer class, a BaseDataBean subclass, wraps one DataBean
 * holding the item's binding status, warning rule and state, and its start and end addresses.
 * Coordinates are kept as strings, and the last seven fields are typed as non-null Any.
 */
package com.zy.kotlinMvvm.bean

data class GoodsInformation(
    val data: DataBean
) : BaseDataBean() {
    data class DataBean(
        val createName: String?,
        val createBy: String?,
        val createTime: String?,
        val id: String?,//物品id
        val goodsCode: String?,//物品编码
        val status: Int?,//绑定状态
        val warningRuleId: Int?,//报警规则id
        val startAddr: String?,//开始地址
        val endAddr: String?,//结束地址
        val startLongitude: String?,//开始经度
        val startLaitude: String?,//开始纬度
        val endLongitude: String?,//结束经度
        val endLaitude: String?,//结束纬度
        val warningStatus: Int?,//报警状态
        val searchValue: Any,//请求参数
        val updateBy:Any,//更新者
        val updateTime:Any,//更新时间
        val remark :Any,//备注
        val productName:Any,//物品名称
        val bindTime:Any,//绑定时间
        val unbindTime: Any//解绑时间
    ) {
        /**
         * Replaces the generated data-class toString; String fields are quoted, so a null one
         * prints as 'null', while Int and Any fields print bare.
         */
        override fun toString(): String {
            return "DataBean(createName='$createName', createBy='$createBy', createTime='$createTime', id='$id', " +
                    "goodsCode='$goodsCode', status=$status, warningRuleId=$warningRuleId, startAddr='$startAddr', " +
                    "endAddr='$endAddr', startLongitude='$startLongitude', startLaitude='$startLaitude', " +
                    "endLongitude='$endLongitude', endLaitude='$endLaitude', warningStatus=$warningStatus, " +
                    "searchValue=$searchValue, updateBy=$updateBy, updateTime=$updateTime, remark=$remark, " +
                    "productName=$productName, bindTime=$bindTime, unbindTime=$unbindTime)"
        }
    }
}
