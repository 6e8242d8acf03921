/*
 * Doctor registration screen on MvpActivity, with RegisterPresenter doing the network calls.
 * initData requests the superior-department list, which SuperiorDoctorSuccess stores. The picker
 * opened from the ascription field reads that list and records the chosen deptId. The countdown
 * view requests an SMS code for an 11-character phone entry, and the submit button checks every
 * field in order before sending them as one JSON string to register_doctor. Presenter callbacks
 * report back by toast, and a successful registration finishes the activity.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.hjq.widget.CountdownView
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.RegisterContract
import com.zy.kotlinMvvm.ui.presenter.RegisterPresenter
import kotlinx.android.synthetic.main.activity_register.*

/**
 *    desc   : 注册页面
 */
class RegisterActivity : MvpActivity<RegisterPresenter>(), RegisterContract.View, View.OnClickListener {

    private val options1Items = ArrayList<String>()

    // Id of the chosen superior department; 0 means none is picked, and setRegister refuses to
    // submit while it stays 0.
    private var superorDoctor_id: Int = 0

    override fun createPresenter(): RegisterPresenter {
        return RegisterPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    override fun getTitleId(): Int {
        return R.id.tb_register_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.register_et_ascription_unit).setOnClickListener(this)
        //获取验证码
        findViewById<CountdownView>(R.id.cv_password_forget_countdown).setOnClickListener(this)
        findViewById<Button>(R.id.register_btn_login).setOnClickListener(this)
    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun initData() {
        presenter.superiorDoctorList()
        options1Items.add("广东")
        options1Items.add("湖南")
        options1Items.add("广西")
    }

    override fun onClick(view: View?) {
        // Each id maps to a listener that is invoked at once with the same view. Unknown ids get
        // NoOpClickListener, and a null view or id gives a null listener, so nothing runs.
        var listener: View.OnClickListener? = view?.id?.let {
            when (it) {
                R.id.register_et_ascription_unit -> {  //归属
                    View.OnClickListener {
                        showBottomDialog()
                    }
                }
                //获取验证码
                R.id.cv_password_forget_countdown -> View.OnClickListener {
                    // Only the length is checked, so any 11 characters pass. On failure,
                    // resetState is called on the countdown view before the toast.
                    if (register_et_phone.text.toString().length != 11) {
                        cv_password_forget_countdown.resetState()
                        toast(getString(R.string.common_phone_input_error))
                        // This leaves only the lambda, so no code request is sent.
                        return@OnClickListener
                    }
                    val map: HashMap<String, String> = HashMap()
                    map.put("phoneNumber", register_et_phone.text.toString())
                    presenter.getPhoneCode(map)
                }
                R.id.register_btn_login -> {
                    View.OnClickListener {
                        setRegister()
                    }
                }
                else -> NoOpClickListener
            }
        }
        listener?.onClick(view)
    }

    /**
     * 注册
     */
    private fun setRegister() {
        // The checks run top to bottom and only the first failing one toasts. For example, a full
        // form with mismatched passwords stops at the mismatch, before the name, ID or department
        // checks run.
        when {
            register_et_phone.text.toString().length != 11 -> {
                toast("请输入正确的手机号！")
            }
            register_et_code.text.isEmpty() -> {
                toast("请输入验证码！")
            }
            register_et_pwd.text.isEmpty() -> {
                toast("请输入密码！")
            }
            register_et_pwd_1.text.isEmpty() -> {
                toast("请确认密码！")
            }
            register_et_pwd.text.toString() != register_et_pwd_1.text.toString() -> {
                toast("两次的密码输入不一样，请确认密码正确！！")
            }
            register_et_name.text.toString().isEmpty() -> {
                toast("请输入名字！")
            }
            register_et_id.text.toString().isEmpty() -> {
                toast("请输入身份证号！")
            }
            register_et_work_unit.text.toString().isEmpty() -> {
                toast("请输入工作单位！")
            }
            // This check is reached only after all text fields pass; the picker is the only code
            // here that sets the id.
            superorDoctor_id == 0 -> {
                toast("请选择归属上级！")
            }
            // The ID pattern runs last: either 15 digits, or 17 digits followed by a digit, X or
            // x. So 17 digits plus "x" passes, while 16 digits fails.
            !register_et_id.text.toString().matches("^\\d{15}$|^\\d{17}[0-9Xx]$".toRegex()) -> {
                toast("请输入正确身份证号！")
            }
            else -> {
                // The map keys become the JSON field names; Gson writes the map as a flat object
                // of string values.
                val gson = Gson()
                //调用注册接口
                val map: MutableMap<String, String> = HashMap()
                map["nickName"] = register_et_name.text.toString()
                map["parentDeptId"] = superorDoctor_id.toString()
                map["password"] = register_et_pwd.text.toString()
                map["repassword"] = register_et_pwd_1.text.toString()
                map["phoneNumber"] = register_et_phone.text.toString()
                map["smsCode"] = register_et_code.text.toString()
                map["identityId"] = register_et_id.text.toString()
                map["workUnit"] = register_et_work_unit.text.toString()
                val stringJson: String = gson.toJson(map);
                presenter.register_doctor(stringJson)
            }
        }
    }

    // Filled only by SuperiorDoctorSuccess; its order defines the picker's row indexes.
    private val superorDoctorList: MutableList<SuperorDoctorBean.DataBean> = ArrayList()
    /**
     * 上级归属医生
     */
    override fun SuperiorDoctorError(msg: String) {
        toast(msg)
    }

    override fun SuperiorDoctorSuccess(data: SuperorDoctorBean) {
        // Entries are appended to anything already stored; a null or empty result changes nothing,
        // so the picker stays empty.
        if (data.data != null && data.data.size > 0) {
            superorDoctorList.addAll(data.data)
        }
    }

    /**
     * 获取验证码
     * */
    override fun getPhoneCodeError(msg: String) {
        toast(msg)
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
        //验证码
        toast("验证码已经发送，请注意查收")
    }

    override fun register_doctorSuccess(data: BaseDataBean) {
        //注册成功消息
        toast(data.msg)
        finish()
    }

    override fun register_doctorFail(msg: String) {
        toast(msg);
    }


    /**
     * 弹出底部单选
     */
    private fun showBottomDialog() {

        //条件选择器
        var pvOptions: OptionsPickerView<Any>? = null;

        //选项1
        val options1Items: MutableList<String> = ArrayList()
        // Rows are built from superorDoctorList in the same order, so the selected index options1
        // also indexes that list.
        for (i in superorDoctorList.indices) {
            options1Items.add(superorDoctorList[i].deptName)
        }
        // let only wraps the builder call; its result is the built picker.
        pvOptions = let {
            OptionsPickerBuilder(this@RegisterActivity,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(
                        options1: Int,
                        options2: Int,
                        options3: Int,
                        v: View?
                    ) {
                        // A picker opened empty (list not loaded yet, or its load failed) selects nothing.
                        if (options1Items.isEmpty()) return
                        findViewById<TextView>(R.id.register_et_ascription_unit).text =
                            options1Items[options1]
                        // The deptId at the same index becomes the parentDeptId sent on
                        // registration.
                        superorDoctor_id = superorDoctorList[options1].deptId
                    }
                }).setTitleText(
                "归属"
            ).build()
        }
        // The row list is rebuilt each time the picker opens, so departments that load after an
        // earlier opening appear on the next one.
        pvOptions!!.setPicker(options1Items)
        pvOptions.show()
    }

}
