/*
 * Lets the user look up a factory check by IMEI, reusing the manual-input layout with the list
 * hidden and the button relabelled. Both the button and the Enter key require exactly 15
 * characters; otherwise a toast asks for a 15-digit IMEI. Valid text is sent as "imei" to the
 * presenter's getFactoryCheck. A success whose returned imei is non-empty opens
 * FactoryCheckActivity with that imei in the "result" extra, while errors only show a toast. A
 * TextWatcher shows the clear icon only while the box holds text.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.InputQueryContract
import com.zy.kotlinMvvm.ui.presenter.InputQueryPresenter

class InputQueryActivity : MvpActivity<InputQueryPresenter>(), InputQueryContract.View, View.OnClickListener {

    override fun getLayoutId(): Int {
        // Uses the same activity_input_manua layout as InputManual, so the view ids below refer to
        // that shared layout.
        return R.layout.activity_input_manua
    }

    override fun createPresenter(): InputQueryPresenter {
        return InputQueryPresenter()
    }

    override fun getTitleId(): Int {
        return R.id.tb_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // This screen never fills rv_manual_list, so it is hidden from the start.
        findViewById<RecyclerView>(R.id.rv_manual_list).visibility = View.GONE
        findViewById<TextView>(R.id.tv_report_gosearch).text = "查询"
        findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener(this)
    }

    override fun initData() {
        setEditorActionListener()
        monitorEditText()
    }


    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tv_report_gosearch -> {
                // Length counts characters, not digits. "12345678901234" (14 characters) is
                // rejected, while any 15 characters, letters included, are sent.
                if (findViewById<EditText>(R.id.et_search_search).text.toString().length != 15){
                    Toast.makeText(this, "请输入15位IMEI号", Toast.LENGTH_LONG).show()
                }else {
                    val map = HashMap<String, String>()
                    map["imei"] = findViewById<EditText>(R.id.et_search_search).text.toString()

                    presenter.getFactoryCheck(map)
                }
            }
            R.id.iv_search_clean -> {
                findViewById<EditText>(R.id.et_search_search).setText(null)
            }
        }
    }

    override fun getFactoryCheckSuccess(data: FactoryCheckBean) {
        // An empty imei in the response produces no navigation and no message.
        if (data.data.imei != "") {
            val intent = Intent(this, FactoryCheckActivity::class.java)
            // FactoryCheckActivity receives the imei returned by the server, not the typed text,
            // under the "result" key.
            intent.putExtra("result",data.data.imei)
            startActivity(intent)
        }
    }

    override fun getFactoryCheckError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    // 回车键
    private fun setEditorActionListener() {
        findViewById<EditText>(R.id.et_search_search).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {

                        // Same 15-character rule as the button, and the keyboard is hidden only
                        // when the input passes it.
                        if (findViewById<EditText>(R.id.et_search_search).text.toString().length != 15){
                            Toast.makeText(this@InputQueryActivity, "请输入15位IMEI号", Toast.LENGTH_LONG).show()
                        }else {
                            hideSoftKeyboard()
                            if (findViewById<EditText>(R.id.et_search_search).text.toString() != null) {

                                val map = HashMap<String, String>()
                                map["imei"] = findViewById<EditText>(R.id.et_search_search).text.toString()

                                presenter.getFactoryCheck(map)
                            }
                        }
                    }
                }
                // Returning false keeps the EditText's default Enter handling after the check.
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
                // Same clear-icon toggling as in InputManual: the icon is hidden on every edit and
                // shown again afterwards if text remains.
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

}
