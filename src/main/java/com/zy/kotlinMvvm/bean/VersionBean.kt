/*
 * Wraps one DataBean holding the version, url and num strings inside a BaseDataBean.
 */
package com.zy.kotlinMvvm.bean

/**更新版本
 *
 */
data class VersionBean(
        val data: DataBean
) : BaseDataBean() {
    override fun toString(): String {
        return "VersionBean(data=$data)"
    }

    /**
     * All three fields are required, read-only strings with no defaults.
     */
    data class DataBean(
            val version: String,
            val url: String,
            val num: String
    ) {
        override fun toString(): String {
            return "DataBean(version='$version', url='$url', num='$num')"
        }
    }
}
