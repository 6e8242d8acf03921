/*
 * Main screen that holds three tab fragments in one container, with a bottom tab bar built in
 * code. All fragments are added at once and all but the current one are hidden. selectTab swaps
 * which one shows, and tintTabs colours the tab texts by the current index.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.BaseGPSActivity
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.ui.afragment.HomeFragment
import com.zy.kotlinMvvm.ui.afragment.OperatroSearchFragment
import com.zy.kotlinMvvm.ui.afragment.PersonalInfoFragment
import com.zy.kotlinMvvm.ui.afragment.SearchFragment
import com.zy.kotlinMvvm.ui.contract.MainContract

/**
 * 主页: the tabs of the signed-in user's role (USER_GRADE), switched from a bottom tab bar
 */
class MainActivity : BaseGPSActivity(), MainContract.View {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    /**
     * Index of the shown fragment and highlighted tab; it starts at 0, the home tab.
     */
    private var current = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        fragments.add(HomeFragment.newInstance())
        titles.add("首页")
        // 操作员搜索货单编号、产品名称，其他角色搜索负责人、地址、单位
        fragments.add(if (SPUtils["USER_GRADE", ""] == "operator") OperatroSearchFragment.newInstance() else SearchFragment.newInstance())
        titles.add("搜索")
        fragments.add(PersonalInfoFragment.newInstance())
        titles.add("我的")
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            transaction.add(R.id.fl_main_container, fragment)
            if (index != current) transaction.hide(fragment)
        }
        // commitNow runs the adds at once, so the fragments exist before the tabs that select them
        // are built.
        transaction.commitNow()
        val tabs = findViewById<LinearLayout>(R.id.ll_main_tabs)!!
        titles.forEachIndexed { index, title ->
            val tab = TextView(this)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.setPadding(0, 24, 0, 24)
            tab.setOnClickListener { selectTab(index) }
            // Width 0 with weight 1 splits the bar equally among the three tabs.
            tabs.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        tintTabs()
    }

    fun selectTab(position: Int) {
        // Tapping the current tab again does nothing.
        if (position == current) return
        supportFragmentManager.beginTransaction().hide(fragments[current]).show(fragments[position]).commitNow()
        // The hint flags are set after the transaction and tell fragments that read them which one
        // became visible.
        fragments[current].userVisibleHint = false
        fragments[position].userVisibleHint = true
        current = position
        tintTabs()
    }

    private fun tintTabs() {
        val tabs = findViewById<LinearLayout>(R.id.ll_main_tabs)!!
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(this, if (i == current) R.color.text_02 else R.color.text_13)
            )
        }
    }
}
