/*
 * Resets a password using a verification code sent to the user's phone. Tapping the countdown view
 * requests a code through the presenter's getPhoneCode. The submit button runs setPWD, which
 * validates the form and calls postRevisePWD. The presenter reports back through the four success
 * and error callbacks, which toast the result. Only a successful password change closes the
 * screen.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.hjq.widget.CountdownView
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ChangePWDContract
import com.zy.kotlinMvvm.ui.presenter.ChangePWDPresenter
import java.util.HashMap

/**
 * @description: 修改密码
 */
class ChangePWDActivity : MvpActivity<ChangePWDPresenter>(), ChangePWDContract.View, View.OnClickListener {

    override fun createPresenter(): ChangePWDPresenter {
        return ChangePWDPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_change_pwd
    }

    override fun getTitleId(): Int {
        return R.id.rl_title_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.forget_btn_login).setOnClickListener(this)
        // 关闭按键
        findViewById<ImageView>(R.id.iv_pwd_close).setOnClickListener(this)
        // 获取验证码
        findViewById<CountdownView>(R.id.cv_password_forget_countdown).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.forget_btn_login -> {
                setPWD()
            }
            R.id.iv_pwd_close -> {
                finish()
            }
            R.id.cv_password_forget_countdown -> {
                // The only phone check is a length of exactly 11 characters; the content itself is
                // not inspected here.
                if (findViewById<EditText>(R.id.information_et_phone).text.toString().length != 11) {
                    findViewById<CountdownView>(R.id.cv_password_forget_countdown).resetState()
                    toast(getString(R.string.common_phone_input_error))
                    return
                }
                val path: HashMap<String, String> = HashMap()
                // This request uses the key "phoneNumber", while setPWD sends "phonenumber"; each
                // map feeds a different presenter call, so a key must match what its own call
                // expects.
                path["phoneNumber"] = findViewById<EditText>(R.id.information_et_phone).text.toString()
                getPresenter().getPhoneCode(path)
            }
        }
    }

    // 获取验证码报错信息
    override fun getPhoneCodeError(msg: String) {
        toast(msg)
    }

    // 获取验证码成功的回调
    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        toast("验证码已经发送，请注意查收")
    }

    // 修改密码错误回调
    override fun postRevisePWDError(msg: String) {
        toast(msg)
    }

    // 修改密码成功回调
    override fun postRevisePWDSuccess(data: BaseDataBean) {
        // Only success closes the screen; the error callbacks just toast, leaving the form filled
        // in for another try.
        toast("密码修改成功！")
        finish()
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The order is:
     * phone length 11, code non-empty, both password fields non-empty, then equality. Example: a
     * valid phone with an empty code toasts "请输入验证码！" and sends nothing.
     */
    private fun setPWD() {
        if (findViewById<EditText>(R.id.information_et_phone).text.toString().length != 11) {
            toast("请输入正确的手机号！")
            return
        }
        if (findViewById<EditText>(R.id.information_et_code).text.length == 0) {
            toast("请输入验证码！")
            return
        }
        if (findViewById<EditText>(R.id.information_et_pwd).text.length == 0) {
            toast("请输入密码！")
            return
        }
        if (findViewById<EditText>(R.id.information_et_pwd_1).text.length == 0) {
            toast("请确认密码！")
            return
        }
        if (findViewById<EditText>(R.id.information_et_pwd).text.toString() != findViewById<EditText>(R.id.information_et_pwd_1).text.toString()) {
            toast("两次的密码输入不一样，请确认密码正确！！")
            return
        }
        val path: HashMap<String, String> = HashMap()
        path["phonenumber"] = findViewById<EditText>(R.id.information_et_phone).text.toString()
        // Both password fields are known to be equal at this point, so sending the confirmation
        // field is the same as sending the first.
        path["password"] = findViewById<EditText>(R.id.information_et_pwd_1).text.toString()
        path["code"] = findViewById<EditText>(R.id.information_et_code).text.toString()
        getPresenter().postRevisePWD(path)
    }

    override fun initData() {
    }

    // 是否亮色通知栏
    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
