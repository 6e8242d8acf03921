/*
 * Shows a list of subordinates in a RecyclerView through ModifysubordinateAdapter and toggles a
 * management mode for selecting them. initData fills the adapter with generated sample entries and
 * removes an entry when the adapter reports a click on it. The 管理/取消 text switches the mode on and
 * off, showing or hiding the selection bar. The select-all button flips every row's selection
 * through the adapter. isopen and isAll keep that state between clicks.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.ModifysubordinateAdapter
import com.zy.kotlinMvvm.base.MyActivity
import com.zy.kotlinMvvm.bean.ModifySubordinateListBean
import kotlinx.android.synthetic.main.activity_modifysubordinate.*

class ModifysubordinateActivity : MyActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_modifysubordinate
    }

    override fun getTitleId(): Int {
        return R.id.prl_modifysubordinate_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_modify_return.setOnClickListener(this)
        tv_modify_preserve.setOnClickListener(this)
        button_all.setOnClickListener(this)
        button_deldte.setOnClickListener(this)
    }

    // Created with the activity itself as soon as the object is built, so initData and onClick
    // share one adapter instance.
    val adapter = ModifysubordinateAdapter(this@ModifysubordinateActivity)
    override fun initData() {
        val layman = LinearLayoutManager(this@ModifysubordinateActivity)
        rv_modifysubordinate_list.layoutManager = layman
        rv_modifysubordinate_list.adapter = adapter
        var list = ArrayList<ModifySubordinateListBean>()
        // 0..20 is inclusive, so there are 21 entries, all unselected. Entry 5 gets the phone
        // 10000000000 + 5, shown as 10000000005.
        for (i in 0..20) {
            val modifySubordinateListBean = ModifySubordinateListBean()
            modifySubordinateListBean.ischeck = false
            modifySubordinateListBean.name = "张三$i"
            modifySubordinateListBean.phone = (10000000000 + i).toString()
            list.add(modifySubordinateListBean)
        }
        adapter.setData(list)
        adapter.setOnitemClickLintener(object : ModifysubordinateAdapter.OnitemClick {
            override fun onItemClick(position: Int) {
                // position is used as an index into this local list, which is handed back to the
                // adapter after the removal is announced.
                list.removeAt(position)
                adapter.notifyItemRemoved(position)
                adapter.setData(list)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_modify_return -> {
                finish()
            }
            R.id.tv_modify_preserve -> {
                if (!isopen) {
                    isopen = true
                    isAll = false
                    tv_modify_preserve.text = "取消"
                    ll_select_button.visibility = View.VISIBLE
                    adapter.isShowSelect(true, false)
                    iv_is_check.setImageResource(R.mipmap.shape_no)
                } else {
                    isopen = false
                    isAll = true
                    tv_modify_preserve.text = "管理"
                    ll_select_button.visibility = View.GONE
                    adapter.isShowSelect(false, true)
                    iv_is_check.setImageResource(R.mipmap.shape_ok)
                }
            }
            R.id.button_all -> {
                if (isopen) {
                    // This only works in management mode. Entering the mode sets isAll to false,
                    // so the first tap selects all rows and the next one deselects them.
                    if (!isAll) {
                        iv_is_check.setImageResource(R.mipmap.shape_ok)
                        adapter.isAllSelect(true)
                        isAll = true
                    } else {
                        iv_is_check.setImageResource(R.mipmap.shape_no)
                        adapter.isAllSelect(false)
                        isAll = false
                    }
                }
            }
        }
    }

    // True while management mode is on; button_all does nothing while it is false.
    var isopen = false
    var isAll = false
}
