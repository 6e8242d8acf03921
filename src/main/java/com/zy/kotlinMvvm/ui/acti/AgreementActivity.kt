/*
 * Lists two agreement entries and opens AgreementWebActivity for whichever one is tapped. initView
 * registers this activity as the click listener on both setting bars. onClick sends a "title"
 * extra, which the web screen uses both as its bar title and to pick which bundled page to load.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hjq.widget.SettingBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity

/**
 * @description: 协议
 */
class AgreementActivity : MyActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun getTitleId(): Int {
        return R.id.tv_agreement_title
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<SettingBar>(R.id.sb_agreement_1).setOnClickListener(this)
        findViewById<SettingBar>(R.id.sb_agreement_2).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sb_agreement_1 -> {
                val intent = Intent(this, AgreementWebActivity::class.java)
                // The web screen compares against this exact string to load the privacy page; any
                // other title, such as the one below, gets the service agreement page.
                intent.putExtra("title", "隐私政策")
                startActivity(intent)
            }
            R.id.sb_agreement_2 -> {
                val intent = Intent(this, AgreementWebActivity::class.java)
                intent.putExtra("title", "保护协议")
                startActivity(intent)
            }
        }
    }
}
