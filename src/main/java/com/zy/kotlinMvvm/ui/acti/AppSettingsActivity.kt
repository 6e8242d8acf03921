/*
 * Settings page whose three rows each open another page; initView wires all three rows to this
 * activity's onClick.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import com.hjq.widget.SettingBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity

/**
 * 应用设置: the account and app pages the settings row leads to
 */
class AppSettingsActivity : MyActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_app_settings
    }

    override fun getTitleId(): Int {
        return R.id.tb_app_settings_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<SettingBar>(R.id.sb_settings_information).setOnClickListener(this)
        findViewById<SettingBar>(R.id.sb_settings_agreement).setOnClickListener(this)
        findViewById<SettingBar>(R.id.sb_settings_about).setOnClickListener(this)
    }

    /**
     * Nothing to load; the page is static.
     */
    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Dispatches on the tapped row's id, so sb_settings_about opens AboutActivity; a null view
        // or any other id matches no branch and nothing opens.
        when (v?.id) {
            R.id.sb_settings_information -> startActivity(MyInformation::class.java)
            R.id.sb_settings_agreement -> startActivity(AgreementActivity::class.java)
            R.id.sb_settings_about -> startActivity(AboutActivity::class.java)
        }
    }
}
