/*
 * Creates a ReviewWaitingModel when start() is called and keeps it in reviewWaitingModel. No
 * request or result callback is defined in this class, so nothing else uses the model here.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.ReviewWaitingContract
import com.zy.kotlinMvvm.ui.listener.ReviewWaitingOnListener
import com.zy.kotlinMvvm.ui.model.ReviewWaitingModel

/** 
 * Describe :  等待审核Presenter
 */
class ReviewWaitingPresenter: MvpPresenter<ReviewWaitingContract.View>(), ReviewWaitingContract.Presenter, ReviewWaitingOnListener {
    var reviewWaitingModel: ReviewWaitingModel? = null
    override fun start() {
        reviewWaitingModel = ReviewWaitingModel()
    }
}
