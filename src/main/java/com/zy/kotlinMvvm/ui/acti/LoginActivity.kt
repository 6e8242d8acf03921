/*
 * Runs a login screen with two modes, password and SMS code, and passes the field values to the
 * presenter as string maps. It reacts to the presenter's callbacks. A successful login of either
 * kind stores the returned token and then asks the presenter for user info through login_token.
 * The user-info callback stops accounts whose status is "1"; for any other status it saves profile
 * values and moves on to a guide or main screen. login_mode, switched by visibleCode and
 * visiblePwd, decides which pair of fields btn_login reads. On launches where the AGREEMENT flag
 * is still false, a dialog appears that cannot be cancelled: declining finishes the activity, and
 * accepting stores the flag.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LoginCodeBean
import com.zy.kotlinMvvm.bean.UserInfoBean
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.LoginContract
import com.zy.kotlinMvvm.ui.presenter.LoginPresenter
import com.zy.kotlinMvvm.widget.InputTextHelper
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : MvpActivity<LoginPresenter>(), LoginContract.View, View.OnClickListener {

    // Only the value 1 selects code login in btn_login; any other value, including null, takes the
    // password branch. The default of 2 matches the password panel that initData shows.
    var login_mode: Int? = 2//1-验证码登录，2-密码登陆

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Every tappable view uses this activity as its listener, so onClick tells them apart by
        // view id.
        ll_login_code.setOnClickListener(this)
        ll_login_pwd.setOnClickListener(this)
        login_btn_login.setOnClickListener(this)
        tv_pwd_change.setOnClickListener(this)
        tv_login_register.setOnClickListener(this)
        tv_login_agreement.setOnClickListener(this)
        cv_password_forget_countdown.setOnClickListener(this)
        // Binds login_btn_login to the password-mode inputs, which matches the starting mode;
        // visibleCode and visiblePwd rebuild this for their own pair of fields.
        InputTextHelper.Builder(this).setMain(login_btn_login)
            .addView(login_et_number)
            .addView(login_et_pwd)
            .build()
    }

    override fun initData() {
        // These visibilities must agree with the default login_mode, or the fields on screen would
        // differ from the ones btn_login reads.
        rl_login_code.visibility = View.GONE
        rl_login_pwd.visibility = View.VISIBLE
        /**********************保护隐私弹窗**************************/
        if (SPUtils.get("AGREEMENT",false)==false){
            showDialogAgreement()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_login_code -> visibleCode()
            R.id.ll_login_pwd -> visiblePwd()
            R.id.login_btn_login -> btn_login()
            R.id.tv_pwd_change -> {
                startActivity(ChangePWDActivity::class.java)
            }
            R.id.tv_login_register -> {
                startActivity(RegisterActivity::class.java)
            }
            //隐私保护
            R.id.tv_login_agreement -> {
                startActivity(AgreementActivity::class.java)
            }
            R.id.cv_password_forget_countdown -> {
                // The phone number must be exactly 11 characters long; otherwise the countdown
                // view is reset and the method returns without sending a request.
                if (login_et_phone.text.toString().length != 11) {
                    cv_password_forget_countdown.resetState()
                    toast(getString(R.string.common_phone_input_error))
                    return
                }
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["phoneNumber"] =
                    login_et_phone.text.toString()
                // Only phoneNumber is sent; the result arrives in getPhoneCodeSuccess or
                // getPhoneCodeError.
                getPresenter().getPhoneCode(hashMap)
            }
        }
    }

    /**
     * 发送验证码成功
     */
    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        toast("验证码已经发送，请注意查收")
    }

    override fun getPhoneCodeError(msg: String) {
        toast(msg)
    }

    /**
     * 验证码登录成功
     */
    override fun getLoginSuccess(data: LoginCodeBean) {
        // The token is saved before user info is requested; that result comes back in
        // getLogin_tokenSuccess or getLogin_tokenError.
        SPUtils.put("USER_TOKEN", data.token)
        getPresenter().login_token()
    }

    override fun getLoginError(msg: String) {
        // Error callbacks call showComplete to end the loading state that btn_login started.
        showComplete()
        toast(msg)
    }

    /**
     * 密码登录成功
     */
    override fun getLoginPasswordSuccess(data: LoginCodeBean) {
        // Password login ends on the same path as code login: store the token, then request user
        // info.
        SPUtils.put("USER_TOKEN", data.token)
        getPresenter().login_token()

    }

    override fun getLoginPasswordError(msg: String) {
        toast(msg)
        showComplete()
    }

    /**
     * 获取用户信息
     */
    override fun getLogin_tokenSuccess(data: UserInfoBean) {
        // Any status other than "1" proceeds. Only the first role is used, so roles must have at
        // least one entry here.
        if (data.user.status == "1") {
            showComplete()
            toast("您的账号处于等待审核或已停用状态！")
        } else {
            testLoginSelect(data.user.roles[0].roleKey, data)
        }
    }

    override fun getLogin_tokenError(msg: String) {
        showComplete()
        toast(msg)
    }

    /**
     * 登陆
     */
    fun btn_login() {
        // Loading is shown before the inputs are checked.
        showLoading()
        if (login_mode != 1) {
            // Both fields must be non-empty. For example, a number with an empty password gives a
            // toast and no request.
            if (login_et_number.text.toString().length > 0 && login_et_pwd.text.toString().length > 0) {
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["phoneNumber"] = login_et_number.text.toString()
                hashMap["password"] = login_et_pwd.text.toString()
                getPresenter().login_password(hashMap)
            } else {
                toast(getString(R.string.common_login_pwd))
            }
        } else {
            if (login_et_phone.text.toString().length > 0 && login_et_code.text.toString().length > 0) {
                // The code login map has five keys: the phone and code, plus empty password,
                // username and uuid values.
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["phoneNumber"] = login_et_phone.text.toString()
                hashMap["code"] = login_et_code.text.toString()
                hashMap["password"] = ""
                hashMap["username"] = ""
                hashMap["uuid"] = ""
                getPresenter().login(hashMap)
            } else {
                toast(getString(R.string.common_phone_input_error))
            }
        }
    }

    /**
     * 登陆判断身份
     */
    fun testLoginSelect(roleKey: String, data: UserInfoBean) {
        showComplete()
        // The phone, the first role key and the nickname are stored before navigating.
        SPUtils.put("USER_PHONE", data.user.phonenumber)
        SPUtils.put("USER_GRADE", data.user.roles[0].roleKey)
        SPUtils.put("USER_NAME", data.user.nickName)
        // loginFrequency is read with a default of 0. A value of 0 goes to GuideActivity with
        // roleKey as an extra; any other value goes to MainActivity.
        if (SPUtils.get("loginFrequency", 0) == 0) {
            val intentGuide = Intent(this, GuideActivity::class.java)
            intentGuide.putExtra("roleKey", roleKey)
            startActivityFinish(intentGuide)
        } else {
            startActivityFinish(Intent(this, MainActivity::class.java))
        }
    }

    /**
     * 显示验证码登录
     */
    fun visibleCode() {
        // Sets the code mode. The code tab is emphasised (17sp, bold, text_02, underline shown,
        // panel visible) and the password tab is muted (15sp, normal, text_04, underline
        // invisible, panel gone).
        login_mode = 1
        tv_login_title_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
        tv_login_title_code.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tv_login_title_code.setTextColor(ContextCompat.getColor(this, R.color.text_02))
        v_login_line_code.visibility = View.VISIBLE
        v_login_line_code.setBackgroundColor(ContextCompat.getColor(this, R.color.line_02))
        rl_login_code.visibility = View.VISIBLE
        //密码
        tv_login_title_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        tv_login_title_pwd.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv_login_title_pwd.setTextColor(ContextCompat.getColor(this, R.color.text_04))
        v_login_line_pwd.visibility = View.INVISIBLE
        rl_login_pwd.visibility = View.GONE
        // Rebinds the login button to the phone and code inputs used by the code branch of
        // btn_login.
        InputTextHelper.Builder(this).setMain(login_btn_login)
            .addView(login_et_phone)
            .addView(login_et_code)
            .build()
    }

    /**
     * 显示密码登录
     */
    fun visiblePwd() {
        // This mirrors visibleCode: mode 2, the password tab emphasised, the code tab muted, and
        // the helper rebound to the number and password inputs.
        login_mode = 2
        tv_login_title_pwd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17F)
        tv_login_title_pwd.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        tv_login_title_pwd.setTextColor(ContextCompat.getColor(this, R.color.text_02))
        v_login_line_pwd.visibility = View.VISIBLE
        v_login_line_pwd.setBackgroundColor(ContextCompat.getColor(this, R.color.line_02))
        rl_login_pwd.visibility = View.VISIBLE
        //验证码
        tv_login_title_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F)
        tv_login_title_code.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        tv_login_title_code.setTextColor(ContextCompat.getColor(this, R.color.text_04))
        v_login_line_code.visibility = View.INVISIBLE
        rl_login_code.visibility = View.GONE
        InputTextHelper.Builder(this).setMain(login_btn_login)
            .addView(login_et_number)
            .addView(login_et_pwd)
            .build()
    }

    /********************保护隐私弹窗*******************/
    fun showDialogAgreement(){
        // The dialog cannot be closed by touching outside it. Because of the later
        // setCancelable(false), the back key cannot close it either, so one of the two buttons
        // must be used.
        val dialog = Dialog(getActivity(), R.style.DialogTheme)
        val layout =
            View.inflate(getActivity(), R.layout.dialog_agreement, null)
        val tv_agr_text = layout.findViewById<TextView>(R.id.tv_agr_text)
        val tv_agr_false = layout.findViewById<TextView>(R.id.tv_agr_false)
        val tv_agr_true = layout.findViewById<TextView>(R.id.tv_agr_true)
        dialog.setContentView(layout)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
        //物理返回键不可取消
        dialog.setCancelable(false)
        // The two link ranges come from the dialog's own text. The first starts at the first "《"
        // and the second at the last "《", and each covers six characters. For example, a "《" at
        // index 10 gives the range 10 to 16, end exclusive. If the text holds only one "《", both
        // spans start at the same index.
        val content: String = tv_agr_text.text.toString()
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(content)
        val boldStart = content.indexOf("《", 0)
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                //可点击内容
                //编辑TextPaint 更新绘制状态
                override fun updateDrawState(ds: TextPaint) {
                    // Link text is drawn in text_07 without an underline.
                    ds.color = ContextCompat.getColor(this@LoginActivity, R.color.text_07)
                    ds.isUnderlineText = false // 去除超链接的下划线
                }

                override fun onClick(widget: View) {
                    // Both spans open AgreementWebActivity and differ only in the "title" extra
                    // they pass.
                    val intent = Intent(this@LoginActivity, AgreementWebActivity::class.java)
                    intent.putExtra("title", "保护协议")
                    this@LoginActivity.startActivity(intent)
                }
            },
            boldStart,
            boldStart + 6,
            0
        )
        val boldStart2 = content.lastIndexOf("《")
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                //可点击内容
                //编辑TextPaint 更新绘制状态
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(this@LoginActivity, R.color.text_07)
                    ds.isUnderlineText = false // 去除超链接的下划线
                }

                override fun onClick(widget: View) {
                    val intent = Intent(this@LoginActivity, AgreementWebActivity::class.java)
                    intent.putExtra("title", "隐私政策")
                    this@LoginActivity.startActivity(intent)
                }
            },
            boldStart2,
            boldStart2 + 6,
            0
        )
        // LinkMovementMethod lets taps reach the ClickableSpan onClick handlers; the spans are
        // applied by setting the text as SPANNABLE.
        tv_agr_text.setMovementMethod(LinkMovementMethod.getInstance())
        tv_agr_text.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

        tv_agr_false.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Declining shows a long toast and finishes the activity. AGREEMENT stays false,
                // so initData shows the dialog again on the next launch.
                Toast.makeText(
                    getActivity(),
                    "若不同意本隐私政策，很遗憾我们将无法给你提供服务",
                    Toast.LENGTH_LONG
                ).show()
                finish()
            }

        })
        tv_agr_true.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Accepting dismisses the dialog and stores AGREEMENT as true, so later runs of
                // initData skip the dialog.
                dialog.dismiss()
                SPUtils.put("AGREEMENT", true)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun getTitleId(): Int {
        // Returns a view id from the layout, not a layout resource.
        return R.id.rl_login_bg
    }


    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
