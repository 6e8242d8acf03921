/*
 * Shows a screen with two choices for issuing a new instruction, one device or several. Both
 * options are wired to this activity's click handler in initView, which opens the instruction list
 * for the single-device case or the release screen for the multi-device case.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity

/**
 * description：新增指令选择界面
 */
class InstructionsSelectActivity:MyActivity(),View.OnClickListener{
    override fun getLayoutId(): Int = R.layout.activity_instructions_select


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.information_release_one).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.information_release_multiple).setOnClickListener(this)
    }


    override fun initData() {

    }

    override fun statusBarDarkFont(): Boolean = false
    override fun getTitleId(): Int=R.id.instructions_title


    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the click is ignored.
        when(v?.id){
            R.id.information_release_one->{
                //单台设备
                startActivity(InstructionsListActivity::class.java)
            }
            // The release screen is opened with no particular device: id and deviceCode are passed
            // as empty strings and type as "1".
            R.id.information_release_multiple ->{
                //多台设备
                val intent=Intent(this, InstructionsReleaseActivity::class.java)
                intent.putExtra("id","")
                intent.putExtra("deviceCode","")
                intent.putExtra("type","1")
                startActivity(intent)
            }
        }
    }



}
