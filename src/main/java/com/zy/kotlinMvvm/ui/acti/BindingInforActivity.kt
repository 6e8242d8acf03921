/*
 * Shows the goods and logistics IDs that the starting screen passed as "goods_id" and
 * "logistics_id" extras, under a fixed title. The back arrow in the title layout closes the
 * screen. createPresenter supplies a ScanningBindingPresenter to the MvpActivity base, but nothing
 * in this class calls it.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ScanningBindingContract
import com.zy.kotlinMvvm.ui.presenter.ScanningBindingPresenter

/**
 * @description: 扫一扫，绑定界面
 */
class BindingInforActivity : MvpActivity<ScanningBindingPresenter>(), ScanningBindingContract.View, View.OnClickListener {

    override fun createPresenter(): ScanningBindingPresenter {
        return ScanningBindingPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_binding_infor
    }

    override fun getTitleId(): Int {
        return R.id.ll_layout_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 设置标题
        findViewById<TextView>(R.id.tv_title_title).text = "绑定信息"
        // 返回按键
        findViewById<ImageView>(R.id.iv_titie_return).setOnClickListener(this)
    }

    override fun initData() {
        val goodsId = intent.getStringExtra("goods_id")
        val logisticsId = intent.getStringExtra("logistics_id")
        // If an extra was not sent, getStringExtra returns null, and the TextView shows empty
        // text.
        findViewById<TextView>(R.id.tv_goods_id).text = goodsId
        findViewById<TextView>(R.id.tv_logistics_id).text = logisticsId
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_titie_return -> {
                finish()
            }
        }
    }
}
