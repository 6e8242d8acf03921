/*
 * Shows the screen reached after a label is started, with a return button and a view-content
 * button. initData registers the activity with SysApplication and reads the device id from the
 * launching intent. The click handler then uses that id. Each button opens another activity,
 * finishes this one and then calls SysApplication's exit(). The presenter is created through
 * createPresenter, but no code here calls it.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.LabelStartContract
import com.zy.kotlinMvvm.ui.presenter.LabelStartPersenter

/**
 * describe：标签启动界面
 */
class LabelStartActivity : MvpActivity<LabelStartPersenter>(),LabelStartContract.View, View.OnClickListener {

    /**
     * Stays empty unless the launching intent carries "new_equipment_id". It is later forwarded as
     * "goods_id".
     */
    private var new_equipment_id:String= ""//设备id

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.bt_label_start_return).setOnClickListener(this)
        findViewById<Button>(R.id.bt_label_start_content_see).setOnClickListener(this)
    }

    override fun initData() {
        // The activity is registered here so that SysApplication holds it before either button can
        // call exit().
        SysApplication.getInstance().addActivity(this)
        if(intent!=null){
            new_equipment_id=intent.getStringExtra("new_equipment_id")
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_label_start


    override fun createPresenter(): LabelStartPersenter = LabelStartPersenter()


    override fun statusBarDarkFont(): Boolean = false
    override fun getTitleId(): Int= R.id.rl_label_start_title



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bt_label_start_return -> {
                //返回
                val intent = Intent(this, ReadNFCActivity::class.java)
                startActivity(intent)
                // Called right after startActivity so the custom animations apply to this return
                // transition.
                overridePendingTransition(R.anim.act_out_left, R.anim.act_in_right)
                finish()
                // Runs after finish() on this activity and after the next screen has been started.
                SysApplication.getInstance().exit()
            }
            R.id.bt_label_start_content_see -> {
                //查看内容

                val intent = Intent(this, ReportProductPdfActivity::class.java)
                // The same device id is forwarded under a different key, "goods_id".
                intent.putExtra("goods_id", new_equipment_id)
                startActivity(intent)
                finish()
                SysApplication.getInstance().exit()
            }
        }
    }

}
