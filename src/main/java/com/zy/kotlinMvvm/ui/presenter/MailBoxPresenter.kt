/*
 * Reads the user's mailbox info and binds a mailbox from a JSON string through a MailBoxModel.
 * Each UserEmailInfo, BaseDataBean or error message is forwarded to the view. start() creates the
 * model, and every request first registers this presenter as the model's listener.
 */
package com.zy.kotlinMvvm.ui.presenter

import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.UserEmailInfo
import com.zy.kotlinMvvm.mvp.MvpPresenter
import com.zy.kotlinMvvm.ui.contract.MailBoxContract
import com.zy.kotlinMvvm.ui.listener.MailBoxOnListener
import com.zy.kotlinMvvm.ui.model.MailBoxModel

class MailBoxPresenter : MvpPresenter<MailBoxContract.View>(),MailBoxContract.Presenter,MailBoxOnListener{
    var mailBoxModel:MailBoxModel? = null

    override fun start() {
        mailBoxModel = MailBoxModel()
    }

    override fun getMailBoxInfo() {
        mailBoxModel?.setListener(this)
        mailBoxModel?.getMailBoxInfo()
    }

    override fun mailBoxInfoSuccess(userEmailInfo: UserEmailInfo) {
        // Success callbacks pass the data through unchanged, while failures go to the view's
        // Error-named methods along with the message text.
        view.mailBoxInfoSuccess(userEmailInfo)
    }

    override fun mailBoxInfoFail(message: String) {
        view.mailBoxInfoError(message)
    }

    override fun bindingMailBox(json: String) {
        mailBoxModel?.setListener(this)
        mailBoxModel?.bindingMailBox(json)
    }

    override fun mailBoxBindingSuccess(baseDataBean: BaseDataBean) {
        view.mailBoxBindingSuccess(baseDataBean)
    }

    override fun mailBoxBindingFail(message: String) {
        view.mailBoxBindingError(message)
    }
}
