/*
 * Shows the installed app's version on the about screen. initView titles the bar, then initData
 * reads this package's info, keeps the version code and name in fields, and writes "版本号 V" plus
 * the name into the label. If the lookup throws, the stack trace is printed and the label is
 * blanked.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.widget.TextView
import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity

/**
 * @description: 关于
 */
class AboutActivity : MyActivity() {

    var code: Int = 0
    var name : String = ""

    override fun initView(savedInstanceState: Bundle?) {
        val titleBar: TitleBar = findViewById(R.id.tb_about_title)
        titleBar.title = "关于"
    }

    override fun initData() {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            code = packageInfo.versionCode
            name = packageInfo.versionName
            val tv_about_versonCode: TextView = findViewById(R.id.tv_about_versonCode)
            // Only the version name is displayed; the version code is kept in its field but not
            // shown.
            tv_about_versonCode.text = "版本号 V${name}"
        }catch (e : Exception) {
            e.printStackTrace()
            val tv_about_versonCode: TextView = findViewById(R.id.tv_about_versonCode)
            tv_about_versonCode.text = ""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun getTitleId(): Int {
        return R.id.tv_about_title
    }
}
