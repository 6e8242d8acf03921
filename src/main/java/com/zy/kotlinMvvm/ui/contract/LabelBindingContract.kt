/*
 * Declares one Presenter request taking a read-only String Map. Its success callback takes a
 * BaseDataBean, not the GoodlsListBean used in SearchContract.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpView

object LabelBindingContract {

    interface View: MvpView {
        fun getGoodlsListSuccess(data: BaseDataBean)
        fun getGoodlsListError(msg: String)
    }

    interface Presenter {
        fun getGoodsList(map: Map<String, String>)
    }

}
