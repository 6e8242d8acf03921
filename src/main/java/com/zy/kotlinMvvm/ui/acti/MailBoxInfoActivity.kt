/*
 * Shows the user's bound email address and offers a button to change it. initData first puts any
 * address saved under the "mailbox" key of SPUtils into the text view, then asks MailBoxPresenter
 * for the current one. A successful reply replaces the shown text and overwrites the saved value.
 * The modify button opens MailBoxBanningActivity.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.UserEmailInfo
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.MailBoxContract
import com.zy.kotlinMvvm.ui.presenter.MailBoxPresenter
import kotlinx.android.synthetic.main.activity_mail_box_info.*

class MailBoxInfoActivity : MvpActivity<MailBoxPresenter>(), MailBoxContract.View, View.OnClickListener {
    override fun createPresenter(): MailBoxPresenter {
        return MailBoxPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mail_box_info
    }

    override fun getTitleId(): Int {
        return R.id.tb_mail_box_info_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        btn_mail_box_modfiy.setOnClickListener(this)
    }

    override fun initData() {
        // The saved address appears right away, so the screen is not blank while the request is in
        // flight.
        if (SPUtils.get("mailbox","") != ""){
            tv_email_imfo.text = SPUtils.get("mailbox","").toString()
        }
        presenter.getMailBoxInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_mail_box_modfiy -> {
                startActivity(MailBoxBanningActivity::class.java)
            }
        }
    }

    override fun mailBoxInfoSuccess(userEmailInfo: UserEmailInfo) {
        // A reply with null data leaves both the shown text and the stored value as they were.
        if (userEmailInfo.data != null) {
            tv_email_imfo.text = userEmailInfo.data
            SPUtils.put("mailbox",userEmailInfo.data)
        }
    }

    override fun mailBoxInfoError(message: String) {
        toast(message)
    }

    override fun mailBoxBindingSuccess(baseDataBean: BaseDataBean) {

    }

    override fun mailBoxBindingError(message: String) {
    }
}
