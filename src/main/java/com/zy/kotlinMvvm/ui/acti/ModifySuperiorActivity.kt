/*
 * Lets the user pick a superior department from a list fetched by ModifySuperiorPresenter, and
 * request a verification code for a phone number. initData wires the click listeners and starts
 * the list request. SuperiorDocrorSuccess fills superorDoctorList, which showBottomDialog later
 * turns into a single-column picker. Picking an entry sets both the shown name and
 * superorDoctor_id from the same index. The code button checks the phone length before asking the
 * presenter for a code.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ModifySuperiorContract
import com.zy.kotlinMvvm.ui.presenter.ModifySuperiorPresenter
import kotlinx.android.synthetic.main.activity_modify_superior.*
import java.util.ArrayList
import java.util.HashMap

class ModifySuperiorActivity : MvpActivity<ModifySuperiorPresenter>(), ModifySuperiorContract.View,
    View.OnClickListener {

    /**
     * 上级科室id
     */
    private var superorDoctor_id: Int = 0

    /**
     * 上级医生列表
     */
    private val superorDoctorList = ArrayList<SuperorDoctorBean.DataBean>()

    override fun createPresenter(): ModifySuperiorPresenter {

        return ModifySuperiorPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_superior
    }

    override fun getTitleId(): Int {
        return R.id.prl_modify_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        iv_modify_return.setOnClickListener(this)
        cv_modify_countdown.setOnClickListener(this)
        tv_modify_superior.setOnClickListener(this)
        presenter.superiorDoctorList()
    }

    override fun SuperiorDocrorSuccess(data: SuperorDoctorBean) {
        // Results are appended to the list. A null or empty result leaves the list unchanged, so
        // the picker would then open empty.
        if (data.data != null && data.data.size > 0) {
            superorDoctorList.addAll(data.data)
        }
    }

    override fun SuperiorDoctorError(msg: String) {
        toast(msg)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cv_modify_countdown -> {
                // Anything other than exactly 11 characters resets the countdown view and shows an
                // error toast. Any 11 characters, of any kind, are sent under phoneNumber.
                if (et_modify_phone.text.toString().length != 11) {
                    cv_modify_countdown.resetState()
                    toast(getString(R.string.common_phone_input_error))
                } else {
                    val map = HashMap<String, String>()
                    map["phoneNumber"] = et_modify_phone.text.toString()
                    presenter.getPhoneCode(map)
                }
            }

            R.id.tv_modify_superior -> {
                showBottomDialog()
            }

            R.id.iv_modify_return -> {
                finish()
            }
        }
    }

    override fun getPhoneCodeSuccess(data: BaseDataBean) {
    }

    override fun getPhoneCodeError(msg: String) {
    }

    override fun modifyInfoSuccess(data: BaseDataBean) {
    }

    override fun modifyInfoError(msg: String) {
    }

    /**
     * Dialog
     */
    private fun showBottomDialog() {
        // Picker labels are built from deptName, in list order, at the moment the dialog opens, so
        // index i of options matches index i of superorDoctorList.
        var options = arrayListOf<String>()
        superorDoctorList.forEachIndexed { index, _ ->
            options.add(superorDoctorList[index].deptName)
        }
        val pvOptions = OptionsPickerBuilder(
            this@ModifySuperiorActivity,
            OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View? ->
                // A picker opened empty (list not loaded yet, or its load failed) selects nothing.
                if (options.isEmpty()) return@OnOptionsSelectListener
                // options1 is the chosen row. With three departments, picking the second row gives
                // options1 = 1, so both the label and deptId come from superorDoctorList[1].
                tv_modify_superior.text = options[options1]
                superorDoctor_id = superorDoctorList[options1].deptId

            })
            .setTitleText("归属上级")
            .build<String>()
        pvOptions.setPicker(options)//一级选择器
        pvOptions.show()
    }
}
