/*
 * Shows the user's information screen; its only wired action opens ChangePWDActivity when the
 * change-password entry is tapped.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity
import kotlinx.android.synthetic.main.activity_my_information.*

class MyInformation : MyActivity(), View.OnClickListener {

    override fun getLayoutId() = R.layout.activity_my_information
    override fun getTitleId() = R.id.tv_title_layout
    override fun initView(savedInstanceState: Bundle?) {
        change_setting_pwd.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Any other view id falls through and does nothing.
            R.id.change_setting_pwd -> startActivity(ChangePWDActivity::class.java)
        }
    }
}
