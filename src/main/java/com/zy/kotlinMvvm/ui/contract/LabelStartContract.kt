/*
 * Empty contract: the View adds nothing beyond MvpView and the Presenter has no methods.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.mvp.MvpView

object LabelStartContract {
    interface View: MvpView {

    }

    interface Presenter {
    }
}
