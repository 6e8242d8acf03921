/*
 * Holds a file name and URL, shown quoted by toString.
 */
package com.zy.kotlinMvvm.bean

class PostImageBean(val fileName: String, val url: String) : BaseDataBean() {
    override fun toString(): String {
        return "PostImageBean(fileName='$fileName', url='$url')"
    }
}
