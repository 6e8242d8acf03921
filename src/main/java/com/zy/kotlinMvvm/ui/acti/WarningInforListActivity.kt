/*
 * Hosts two WarningFragment pages in a ViewPager tied to a TabLayout, and replaces each tab's
 * default look with a custom view made of a label and an underline. initData builds the fragment
 * list, attaches the adapter, links the tabs and styles them. A tab listener then restyles the
 * custom views as the selection moves and switches the pager to the chosen page.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.ViewPagerAdapter
import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.helper.OnLoadListener
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.afragment.WarningFragment
import com.zy.kotlinMvvm.ui.contract.WarningContract
import com.zy.kotlinMvvm.ui.presenter.WarningPresenter

import kotlinx.android.synthetic.main.activity_warning_infor_list.*

class WarningInforListActivity : MvpActivity<WarningPresenter>(), WarningContract.View,
    SwipeRefreshLayout.OnRefreshListener,OnLoadListener{

    // Pages in tab order, so index i is tab i; the styling loop reads each title by the same index
    // that setupWithViewPager used to create the tabs.
    var fragments: ArrayList<WarningFragment> = arrayListOf()
    // Scratch reference reused by the styling loop and both listener callbacks; it points at
    // whichever tab was styled last, so it carries no state between calls.
    private var holder: ViewHolder?=null

    override fun createPresenter(): WarningPresenter {
        return WarningPresenter()
    }

    override fun getWarningListSuccess(data: WarningListBean) {

    }

    override fun getWarningListError(msg: String) {

    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.activity_warning_infor_list

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        fragments.add(WarningFragment("预警列表",this))
        fragments.add(WarningFragment("处理中",this))
        // Hides the built-in indicator, because the custom view's mLine draws the selection
        // underline instead.
        tl_table_layout.setSelectedTabIndicatorHeight(0)
        vp_pager_layout.adapter = ViewPagerAdapter(supportFragmentManager, fragments)
        // setupWithViewPager creates one tab per adapter page, so it must run after the adapter is
        // set and before getTabAt below.
        tl_table_layout.setupWithViewPager(vp_pager_layout )
        tl_table_layout.tabMode = TabLayout.MODE_FIXED
        // Tabs other than the first keep the default look of warning_list_top_item until they are
        // first unselected, when they get 16sp and text_13, so the layout's defaults decide how
        // unselected tabs first appear.
        var index = 0
        for (fragment in fragments) {
            // setCustomView inflates the layout into the tab; getTabAt returns null past the tab
            // count, and the safe call then skips it.
            tl_table_layout.getTabAt(index)?.setCustomView(R.layout.warning_list_top_item)
            holder = tl_table_layout.getTabAt(index)?.customView?.let { ViewHolder(it) }
            holder!!.mTabItemName.text = fragments[index].title
            // The first tab starts out styled as selected
            if (index == 0) {
                holder!!.mLine.setSelected(true)
                holder!!.mTabItemName.setSelected(true)
                holder!!.mLine.visibility = View.VISIBLE
                holder!!.mTabItemName.textSize = 17f
                holder!!.mTabItemName.setTextColor(resources.getColor(R.color.text_02))
            }
            index++
        }
        // The selected style here (visible line, 17sp, text_02) copies the one given to tab 0
        // above, so both places must change together.
        tl_table_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Reverts the tab losing selection; INVISIBLE keeps the line's space, so the label
                // does not shift when the line hides.
                holder = tab!!.customView?.let { ViewHolder(it) }
                holder!!.mLine.setSelected(false)
                holder!!.mTabItemName.setSelected(false)
                holder!!.mLine.visibility = View.INVISIBLE
                holder!!.mTabItemName.textSize = 16f
                holder!!.mTabItemName.setTextColor(resources.getColor(R.color.text_13))
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                holder = tab!!.customView?.let { ViewHolder(it) }
                holder!!.mLine.setSelected(true)
                holder!!.mTabItemName.setSelected(true)
                holder!!.mLine.visibility = View.VISIBLE
                holder!!.mTabItemName.textSize = 17f
                holder!!.mTabItemName.setTextColor(resources.getColor(R.color.text_02))
                // Tab positions match indexes in fragments, so this page is the one titled on the
                // tab.
                vp_pager_layout.setCurrentItem(tab.position)
            }
        })
    }


    // Looks up the label and underline once per construction; a new holder is built each time a
    // tab is restyled.
    class ViewHolder(tabView: View) {
        var mTabItemName: TextView
        var mLine: View

        init {
            mTabItemName = tabView.findViewById<View>(R.id.tv_top_item) as TextView
            mLine = tabView.findViewById<View>(R.id.line)
        }
    }

    override fun getTitleId(): Int {
        return R.id.tb_warning_list_title
    }

    override fun onRefresh() {
    }

    override fun onLoad() {
    }
}
