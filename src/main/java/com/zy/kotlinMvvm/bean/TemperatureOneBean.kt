/*
 * Holds an optional list of temperature readings, each with an id, pack id, status, whole-number
 * temperature and sort order.
 */
package com.zy.kotlinMvvm.bean

data class TemperatureOneBean(
    private var data: List<DataBean>? = null
) : BaseDataBean() {
    data class DataBean(
        var createTime: String= "",
        var id: String = "",
        var packId: String = "",
        var status: String = "",
        var temperature: Int = 0,
        var sort: Int = 0
    ) {
        override fun toString(): String {
            return "DataBean(createTime='$createTime', id='$id', packId='$packId', status='$status', temperature=$temperature, sort=$sort)"
        }
    }

    override fun toString(): String {
        // When the list was never set, this prints data=null.
        return "TemperatureOneBean(data=$data)"
    }
}
