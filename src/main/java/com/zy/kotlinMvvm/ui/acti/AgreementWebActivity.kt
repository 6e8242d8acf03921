/*
 * Displays a bundled HTML agreement from the app's assets in a WebView. initData reads the "title"
 * extra, puts it on the title bar and picks the page from it, and stops early if the extra is
 * missing.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.webkit.WebView
import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity

class AgreementWebActivity : MyActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement_web
    }

    override fun getTitleId(): Int {
        return R.id.tb_agreement_web_title
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        // 获取标题
        val webType = intent.getStringExtra("title")
        // 如果没有标题，直接退出
        if (webType == null) return
        // 设置标题
        findViewById<TitleBar>(R.id.tb_agreement_web_title).title = webType
        // 加载网页，根据不同标题
        if (webType == "隐私政策") {
            findViewById<WebView>(R.id.wb_agreement_web).loadUrl("file:///android_asset/privacyAgreement.htm")
        } else {
            // Any title other than the privacy one, including the second entry's title, falls
            // through to the service agreement page.
            findViewById<WebView>(R.id.wb_agreement_web).loadUrl("file:///android_asset/serverAgreement.htm")
        }
    }

}
