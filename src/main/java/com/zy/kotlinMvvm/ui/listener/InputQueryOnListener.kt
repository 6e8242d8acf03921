/*
 * Same two signatures as FactoryCheckOnListener, differing only in a parameter name.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.FactoryCheckBean

interface InputQueryOnListener {
    fun getFactoryCheckSuccess(data: FactoryCheckBean)
    fun getFactoryCheckFail(msg: String)
}
