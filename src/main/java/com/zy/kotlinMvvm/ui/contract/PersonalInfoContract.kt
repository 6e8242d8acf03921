/*
 * Empty contract: the View adds nothing to MvpView and the Presenter has no methods.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.mvp.MvpView

object PersonalInfoContract {
    interface View: MvpView {
    }

    interface Presenter {
    }
}
