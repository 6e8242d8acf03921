/*
 * Receives a CheckChipBindStatusBean or a String; SingleDataOnListener declares the same pair.
 */
package com.zy.kotlinMvvm.ui.listener

import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean

interface ReadNFC02OnListener {
    fun ifBindWuyanSuccess(data: CheckChipBindStatusBean)
    fun ifBindWuyanFail(msg: String)
}
