/*
 * Delivers a FactoryCheckBean on success or a String message on failure.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.FactoryCheckBean

interface FactoryCheckOnListener {
    fun getFactoryCheckSuccess(data: FactoryCheckBean)
    fun getFactoryCheckFail(messages: String)
}
