/*
 * Lets the user enter an email address and submit it for binding through MailBoxPresenter, and
 * reacts to the presenter's replies through the MailBoxContract.View callbacks. Taps on the bind
 * button and the clear icon both go to onClick, which turns the typed text into a JSON body for
 * the presenter. A TextWatcher set up in initData shows the clear icon only while the field holds
 * text. A binding reply with code 200 moves on to MailBoxInfoActivity, and binding errors are
 * shown as toasts.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.gson.Gson
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.UserEmailInfo
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.MailBoxContract
import com.zy.kotlinMvvm.ui.presenter.MailBoxPresenter
import kotlinx.android.synthetic.main.activity_mail_box_banning.*
import java.util.HashMap

class MailBoxBanningActivity : MvpActivity<MailBoxPresenter>(), MailBoxContract.View, View.OnClickListener {
    override fun createPresenter(): MailBoxPresenter {
        return MailBoxPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mail_box_banning
    }

    override fun getTitleId(): Int {
        return R.id.tb_mail_box_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        btn_mail_box_binding.setOnClickListener(this)
        iv_mail_box_binding_close.setOnClickListener(this)
    }

    override fun initData() {
        //监视文本的改变
        monitorEditText()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_mail_box_binding -> {
                if (et_mailbox_binding_email.text.toString().length > 0) {
                    val gson = Gson()
                    var bindMapUser = HashMap<String, String>()
                    bindMapUser["addEmail"] = et_mailbox_binding_email.text.toString()
                    presenter.bindingMailBox(gson.toJson(bindMapUser))
                }
            }
            R.id.iv_mail_box_binding_close ->{
                // Clearing the text fires the TextWatcher, and its afterTextChanged then hides
                // this clear icon.
                et_mailbox_binding_email.setText(null)
            }
        }
    }

    override fun mailBoxInfoSuccess(userEmailInfo: UserEmailInfo) {

    }

    override fun mailBoxInfoError(message: String) {

    }

    override fun mailBoxBindingSuccess(baseDataBean: BaseDataBean) {
        // Any other code is ignored with no message; only 200 leads to the info screen and the
        // success toast.
        if (baseDataBean.code == 200) {
            startActivityFinish(MailBoxInfoActivity::class.java)
            toast("邮箱绑定成功！")
        }
    }

    override fun mailBoxBindingError(message: String) {
        toast(message)
    }

    /**=====================================监视文本==================================*/
    private fun monitorEditText() {
        et_mailbox_binding_email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // beforeTextChanged hides the icon on every edit, so this is where it comes back,
                // and only when some text remains.
                if (et_mailbox_binding_email.text.length > 0) {
                    iv_mail_box_binding_close.visibility = View.VISIBLE
                } else {
                    iv_mail_box_binding_close.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                iv_mail_box_binding_close.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
    }
}
