/*
 * Creates a PersonalInfoModel in start() and keeps it. The presenter is typed on the base MvpView,
 * and it defines no view callbacks and makes no model call.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.mvp.MvpView
import com.zy.kotlinMvvm.ui.contract.PersonalInfoContract
import com.zy.kotlinMvvm.ui.listener.PersonalInfoOnListener
import com.zy.kotlinMvvm.ui.model.PersonalInfoModel

class PersonalInfoPresenter: MvpPresenter<MvpView>(), PersonalInfoContract.Presenter, PersonalInfoOnListener {
    var personalInfoModel:PersonalInfoModel?=null
    override fun start() {
        personalInfoModel=PersonalInfoModel()
    }
}
