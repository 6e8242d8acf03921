package com.zy.kotlinMvvm.ui.model

import com.zy.kotlinMvvm.mvp.MvpModel
import com.zy.kotlinMvvm.ui.listener.LabelBindingOnListener

/**
 * 标签绑定
 */
class LabelBindingModel : MvpModel<LabelBindingOnListener>() {
    //商品列表
    fun getGoodlsList() {
    }


}
