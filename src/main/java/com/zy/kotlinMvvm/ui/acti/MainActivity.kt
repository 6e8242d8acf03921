package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.GoodsListAdapters
import com.zy.kotlinMvvm.base.BaseGPSActivity
import com.zy.kotlinMvvm.ui.contract.MainContract

/**
 * 主页: the tabs of the signed-in user's role (USER_GRADE) in a pager, with a bottom tab bar
 */
class MainActivity : BaseGPSActivity(), MainContract.View {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        val pager = findViewById<ViewPager>(R.id.vp_main_pager)
        pager.offscreenPageLimit = fragments.size
        pager.adapter = GoodsListAdapters(supportFragmentManager, fragments)
        val tabs = findViewById<LinearLayout>(R.id.ll_main_tabs)
        titles.forEachIndexed { index, title ->
            val tab = TextView(this)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener { pager.currentItem = index }
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectTab(tabs, position)
            }
        })
        selectTab(tabs, 0)
    }

    private fun selectTab(tabs: LinearLayout, position: Int) {
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(this, if (i == position) R.color.text_02 else R.color.text_13)
            )
        }
    }
}
