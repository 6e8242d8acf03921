/*
 * Empty contract: neither the View nor the Presenter declares any method of its own.
 */
package com.zy.kotlinMvvm.ui.contract

import com.zy.kotlinMvvm.mvp.MvpView

object MainContract {
    interface View: MvpView {

    }

    interface Presenter {

    }
}
