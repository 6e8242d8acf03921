/*
 * Shows one device's details and lets the user submit a new collection interval for it. initData
 * reads the id, deviceCode and type extras and, when id is non-empty, asks the presenter for
 * details, which fill five text views or show a toast. The submit button checks the typed interval
 * and then sends deviceCode, second and type through postEditCommand. On success a centred
 * confirmation dialog is shown.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.InstructionsInfoBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.InstructionsInfoContract
import com.zy.kotlinMvvm.ui.presenter.InstructionsInfoPresenter

class InstructionsReleaseActivity : MvpActivity<InstructionsInfoPresenter>(), InstructionsInfoContract.View,
    View.OnClickListener {
    var id = ""
    var deviceCode = ""
    var type = "0"
    override fun createPresenter(): InstructionsInfoPresenter {
        return InstructionsInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instructions_release
    }

    override fun getTitleId(): Int {
        return R.id.tb_ir_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(bundle: Bundle?) {
        findViewById<Button>(R.id.bt_modify_time).setOnClickListener(this)
    }

    /**
     * Each of the three extras must be present, because !! throws on a missing one; an empty id
     * skips the detail request and leaves the text views unchanged.
     */
    override fun initData() {
        if (intent != null){
            id = intent.getStringExtra("id")!!
            deviceCode = intent.getStringExtra("deviceCode")!!
            type = intent.getStringExtra("type")!!
        }
        if (id != ""){
            val json = Gson()
            val hashMap: HashMap<String, String> = HashMap()
            hashMap["id"] = id
            presenter.getInstructionsInfo(json.toJson(hashMap))
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.bt_modify_time -> { // 提交
                // Blank or non-numeric input becomes 0 and is rejected like any value under 15, so
                // "abc" and "10" show the toast and "15" is sent.
                val interval = findViewById<EditText>(R.id.et_setting_time).text.toString().toIntOrNull() ?: 0
                if (interval < 15){
                    toast("不得小于15秒")
                }else{
                    postTime(interval)
                }
            }
        }
    }

    /**
     * For an input of 20 the body holds deviceCode, "second" set to "20" and type, all as strings.
     */
    fun postTime(interval:Int){
        val json = Gson()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["deviceCode"] = deviceCode
        hashMap["second"] = interval.toString() + ""
        hashMap["type"] = type
        presenter.postEditCommand(json.toJson(hashMap))
    }

    override fun getInstructionsInfoSuccess(data: InstructionsInfoBean) {
        // Each field falls back to "N/A" when the server leaves it null.
        findViewById<TextView>(R.id.tv_in_01).text = if (data.data.deviceCode != null) data.data.deviceCode else "N/A"// 设备编号
        findViewById<TextView>(R.id.tv_in_02).text = if (data.data.address != null) data.data.address else "N/A"// 上位机通讯号码
        findViewById<TextView>(R.id.tv_in_03).text = if (data.data.power != null) data.data.power else "N/A"// 电池电量
        findViewById<TextView>(R.id.tv_in_04).text = if (data.data.signalLevel != null) data.data.signalLevel else "N/A"// 信号
        findViewById<TextView>(R.id.tv_in_05).text = if (data.data.acqCycle != null) data.data.acqCycle else "N/A"// 采集间隔
    }

    override fun getInstructionsInfoError(message: String) {
        toast(message)
    }

    override fun postEditCommandSuccess(data: BaseDataBean) {
        showSuccessDialog()
    }

    override fun postEditCommandError(message: String) {
        toast(message)
    }

    private fun showSuccessDialog() {
        val mBottomSheetDialog = Dialog(this, R.style.DialogTheme)
        val inflate: View = View.inflate(this, R.layout.dialog_instructions_ok, null)
        val iv_close_dialog: ImageView = inflate.findViewById(R.id.iv_close)
        val tv_enter: TextView =inflate.findViewById(R.id.tv_text_ok)
        mBottomSheetDialog.setContentView(inflate)
        // Outside touches are turned off before show and turned back on after it, so once shown
        // the dialog can be closed by back, by an outside touch, or by either of its two views.
        mBottomSheetDialog.setCanceledOnTouchOutside(false)
        val window: Window? = mBottomSheetDialog.window
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle) //添加动画

        // The width fills the screen and the height wraps the content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT) //设置宽度为屏幕的宽度
        mBottomSheetDialog.show()
        mBottomSheetDialog.setCancelable(true)
        mBottomSheetDialog.setCanceledOnTouchOutside(true)
        //监听
        iv_close_dialog.setOnClickListener {  // 关闭对话框
            mBottomSheetDialog.dismiss()
        }
        tv_enter.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
    }
}
