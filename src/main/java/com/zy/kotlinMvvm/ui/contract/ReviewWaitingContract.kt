/*
 * Empty contract: the View adds nothing to MvpView and the Presenter declares no methods.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.mvp.MvpView

object ReviewWaitingContract {
    interface View: MvpView {

    }

    interface Presenter {

    }
}
