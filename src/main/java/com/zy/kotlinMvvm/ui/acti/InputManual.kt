/*
 * Lets the user search devices by a typed IMEI and bind a chosen device to the goods id passed in
 * by the launching intent. The search button or the Enter key sends the box text as the "imei"
 * entry of a map to the presenter's getDeviceList. Its success callback fills the list adapter or
 * shows the empty-state text. Tapping a row opens a confirmation dialog, and confirming calls
 * postSearch, which posts "goodsId" and "imei" to postGoodsBindingLable. A successful binding
 * calls SysApplication's exit, after this activity registered itself with SysApplication in
 * initView.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.ManualDeviceListAdapter
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.DeviceListBean
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.InputManualContract
import com.zy.kotlinMvvm.ui.presenter.InputManualPresenter

class InputManual : MvpActivity<InputManualPresenter>(), InputManualContract.View, View.OnClickListener {
    var manager: InputMethodManager? = null
    /**
     * Goods id read from the launching intent's "id" extra. It stays empty when there is no
     * intent, and postSearch sends nothing while it is empty.
     */
    var id: String = ""
    /**
     * Assigned in initData. Because it is lateinit, any use before that throws
     * UninitializedPropertyAccessException, and getDeviceListSuccess relies on it.
     */
    private lateinit var manualDeviceListAdapter: ManualDeviceListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_input_manua
    }

    override fun getTitleId(): Int {
        return R.id.tb_title
    }

    override fun createPresenter(): InputManualPresenter {
        return InputManualPresenter()
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener(this)
        // Adds this activity to the SysApplication instance, whose exit() is the step taken after
        // a successful binding.
        SysApplication.getInstance().addActivity(this)
        monitorEditText()
    }

    override fun initData() {
        setEditorActionListener()
        val intent = intent
        if (intent != null) {
            // The goods id stored here is what postSearch pairs with the chosen device's text.
            this.id = intent.getStringExtra("id")!!
        }
        manualDeviceListAdapter = ManualDeviceListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_manual_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_manual_list).adapter = manualDeviceListAdapter

        // A row click only opens the confirmation dialog with the row's text. No binding request
        // is sent until that dialog's confirm button is pressed.
        manualDeviceListAdapter.setOnitemClickLintener(object : ManualDeviceListAdapter.OnitemClick {
            override fun onItemClick(position: Int, result: String?) {
                showDialogs(result!!)
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_report_gosearch -> {
                if (findViewById<EditText>(R.id.et_search_search).text.toString() != null){
                    val map = HashMap<String, String>()
                    // The text is sent as typed, empty included. There is no length check here,
                    // unlike InputQueryActivity's 15-character rule.
                    map["imei"] = findViewById<EditText>(R.id.et_search_search).text.toString()

                    presenter.getDeviceList(map)
                }
            }
            R.id.iv_search_clean -> {
                // Clearing the text triggers the TextWatcher from monitorEditText, which then
                // hides this clear icon.
                findViewById<EditText>(R.id.et_search_search).setText(null)
            }
        }
    }

    override fun getDeviceListSuccess(data: DeviceListBean) {

        // When rows is non-empty, it replaces the adapter's data and the list is shown. With zero
        // rows, the list is hidden and tv_text_manual is shown, and setData is not called, so the
        // adapter keeps its previous rows.
        if (data.rows.size > 0) {
            manualDeviceListAdapter.setData(data.rows)
            findViewById<RecyclerView>(R.id.rv_manual_list).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_text_manual).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.rv_manual_list).visibility = View.GONE
            findViewById<TextView>(R.id.tv_text_manual).visibility = View.VISIBLE
        }
    }

    override fun getDeviceListError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        // An error hides the list and shows the empty-state text, the same as a zero-row result.
        findViewById<RecyclerView>(R.id.rv_manual_list).visibility = View.GONE
        findViewById<TextView>(R.id.tv_text_manual).visibility = View.VISIBLE
    }

    override fun postGoodsBindingLableSuccess(data: BaseDataBean) {
        // After a successful binding, control passes to SysApplication's exit. A failed binding
        // only shows the message, and the activity stays open.
        SysApplication.getInstance().exit()
    }

    override fun postGoodsBindingLableError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    // 回车键
    private fun setEditorActionListener() {
        // Key listener rather than editor-action listener. It acts only on an Enter ACTION_DOWN,
        // so the key-up of the same press does not search a second time. Returning false leaves
        // the event to the EditText's default handling.
        findViewById<EditText>(R.id.et_search_search).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        hideSoftKeyboard()
                        if (findViewById<EditText>(R.id.et_search_search).text.toString() != null) {

                            val map = HashMap<String, String>()
                            map["imei"] = findViewById<EditText>(R.id.et_search_search).text.toString()

                            presenter.getDeviceList(map)
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * 监听编辑框是否有输入内容
     */
    private fun monitorEditText() {
        findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // The clear icon is hidden at the start of every edit, and afterTextChanged shows
                // it again only if text remains. So deleting the last character leaves it hidden,
                // while typing a first character shows it.
                findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (findViewById<EditText>(R.id.et_search_search).text?.length!! > 0) {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                }
            }
        })
    }


    /**
     * 调用接口
     */
    private fun postSearch(result: String) {
        // With no goods id, confirming the dialog sends nothing and only closes it.
        if (id != "") {
            val map = HashMap<String, String>()
            map["goodsId"] = id
            map["imei"] = result
            presenter.postGoodsBindingLable(map)
        }
    }


    /*
  展示dialog
   */
    fun showDialogs(result: String) {
        // R.style.DialogTheme styles the dialog, and its content is the inflated dialog_isbinding
        // layout.
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate =
            View.inflate(this, R.layout.dialog_isbinding, null)
        val tv_cancel = inflate.findViewById<View>(R.id.tv_dialog_close) as TextView
        val tv_confirm = inflate.findViewById<View>(R.id.tv_dialog_confirm) as TextView
        val tv_itme = inflate.findViewById<View>(R.id.tv_device_itme) as TextView
        dialog.setContentView(inflate)
        //点击外部不可关闭
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        tv_itme.text = result
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        // The dialog window fills the screen width, and its height wraps the inflated content.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // setCancelable(false) is applied right after show(). Together with
        // setCanceledOnTouchOutside(false), this means the dialog closes only through its two
        // buttons.
        dialog.show()
        //返回键不能取消弹窗
        dialog.setCancelable(false)
        tv_cancel.setOnClickListener { //点击取消时，
            dialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            // The binding request is posted before the dialog is dismissed. Its outcome arrives
            // later through postGoodsBindingLableSuccess or postGoodsBindingLableError.
            postSearch(result)
            dialog.dismiss()
        }
    }

}
