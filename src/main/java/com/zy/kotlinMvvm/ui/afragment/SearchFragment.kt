/*
 * Shows a list of goods records with a search box. On first load it opens a wait dialog and asks
 * the presenter for the full list. The search button or the Enter key sends the typed text to the
 * presenter's search call instead. Results arrive in getGoodlsListSuccess or getGoodlsListError,
 * which close the dialog and either fill the shared goodlsList for the adapter or show the empty
 * tip. The fields number and list_state decide whether a success replaces or appends rows.
 * initData builds searchAdapter and manager before its first request, so later callbacks have them
 * ready.
 */
package com.zy.kotlinMvvm.ui.afragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hjq.base.BaseDialog
import com.hjq.dialog.WaitDialog
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.SearchAdapter
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.helper.OnLoadListener
import com.zy.kotlinMvvm.helper.RecyclerRefreshLayout
import com.zy.kotlinMvvm.mvp.MvpLazyFragment
import com.zy.kotlinMvvm.ui.contract.SearchContract
import com.zy.kotlinMvvm.ui.presenter.SearchPresenter

import kotlinx.android.synthetic.main.fragment_search.*

/** 页面的Fragment */
class SearchFragment : MvpLazyFragment<SearchPresenter>(), SearchContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {

    // Set to true only by postSearch; while true, a success toasts the row count. onRefresh and
    // onLoad set it back to false.
    private var isToasts = false
    // Wait dialog built lazily by showLoading and then reused; both result callbacks dismiss it.
    private var mDialog: BaseDialog? = null
    // Keyboard service looked up in postGoodsList; the Enter handler dereferences it with !!, so
    // it must be set before any key event.
    private var manager: InputMethodManager? = null
    private lateinit var searchAdapter: SearchAdapter
    // Page counter: reset to 1 by onRefresh and raised by onLoad. In list state 1, page 1 replaces
    // the rows and later pages append.
    private var number = 1
    // 1 means the plain list and 2 means a search result; postSearch sets 2 and onRefresh sets 1
    // again.
    private var list_state = 1
    // Rows backing the adapter, kept across failures so an error can show the old rows again.
    private var goodlsList = ArrayList<GoodlsListBean.RowsBean>()

    companion object {
        fun newInstance(): SearchFragment {
            return SearchFragment()
        }
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun getTitleId(): Int {
        return R.id.rl_search_title
    }

    override fun isStatusBarEnabled(): Boolean {
        // Reports the opposite of the base class's status bar setting.
        return !super.isStatusBarEnabled()
    }



    override fun initView(savedInstanceState: Bundle?) {
        // The dialog stays up until a result callback dismisses it; nothing shows if there is no
        // activity.
        activity?.let { showLoading(it) }
        monitorEditText()
        setOnKeyListener()
        sr_refresh_layout.setOnRefreshListener(this);
        sr_refresh_layout.setOnLoadListener(this);
        iv_search_clean.setOnClickListener(this)
        tv_report_gosearch.setOnClickListener(this)
    }

    override fun initData() {
        postGoodsList()
        var map = HashMap<String, Int>()
        // An empty map, so the first load sends no filter or paging keys.
        presenter.getGoodsList(map)
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // navigationBarColor exists only from API 21, so older devices keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity!!.window
            window.navigationBarColor = ContextCompat.getColor(activity!!, com.zy.kotlinMvvm.R.color.view_background_1)
        }
    }

    /** 初始化列表  */
    private fun postGoodsList() {
        // The cast is to a nullable type, so a missing context leaves manager null instead of
        // throwing.
        manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        val layoutManager = LinearLayoutManager(activity)
        searchAdapter = SearchAdapter(activity)
        rv_search_list.setLayoutManager(layoutManager)
        rv_search_list.setAdapter(searchAdapter)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search_clean -> et_search_search.setText(null)
            R.id.tv_report_gosearch -> postSearch()
            else -> {
            }
        }
    }

    // Pull-down resets paging and search mode, so the next success replaces the list with
    // unfiltered rows.
    override fun onRefresh() {
        // 设置状态
        sr_refresh_layout.setLoadEnable(true)
        // Stops the swipe spinner at once.
        sr_refresh_layout.setRefreshing(false)
        showLoading()

        isToasts = false
        number = 1
        list_state = 1
        val map = HashMap<String, Int>()
        presenter.getGoodsList(map)
    }

    override fun onLoad() {
        sr_refresh_layout.setLoadEnable(true)
        number++
        isToasts = false

        // Only list state 1 builds paging keys: 20 rows per page, with pageNum taken from number.
        // For example, the second load after a refresh gives pageNum 2.
        when (list_state) {
            1 -> {
                val map = HashMap<String, Any>()
                map["pageSize"] = 20
                map["pageNum"] = number
            }
        }
    }

    override fun onComplete() {}

    override fun onEmpty() {}

    override fun onError() {}

    /** 获取资源列表 - 成功  */
    override fun getGoodlsListSuccess(data: GoodlsListBean) {
        // A toast appears only after a search, giving the size of the returned rows.
        if (isToasts) {
            Toast.makeText(activity, "为您搜索到" + data.rows.size + "条数据", Toast.LENGTH_SHORT)
                .show()
        }
        if (mDialog != null) {
            mDialog?.dismiss()
        }
        showComplete()
        // An empty result, even on a later page, hides the list and shows the tip; goodlsList
        // keeps its old rows.
        if (data.rows.size == 0) {
            tv_search_tips.visibility = View.VISIBLE
            rv_search_list.visibility = View.GONE
        } else {
            tv_search_tips.visibility = View.GONE
            rv_search_list.visibility = View.VISIBLE
            // State 1 with number 1 clears then fills; with number 3 it appends to the rows
            // already held. State 2 always replaces.
            if (list_state == 1) {
                if (number == 1) {
                    goodlsList.clear()
                    goodlsList.addAll(data.rows)
                    searchAdapter.setData(goodlsList)
                } else {
                    goodlsList.addAll(data.rows)
                    searchAdapter.setData(goodlsList)
                }
            } else {
                goodlsList.clear()
                goodlsList.addAll(data.rows)
                searchAdapter.setData(goodlsList)
            }
        }
    }

    /** 获取资源列表 - 失败  */
    override fun getGoodlsListError(msg: String) {
        if (mDialog != null) {
            mDialog?.dismiss()
        }
        showComplete()
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
            .show()

        // If earlier rows exist they are shown again; otherwise the tip appears and the message is
        // toasted a second time, in long form.
        if (goodlsList.size != 0) {
            searchAdapter.setData(goodlsList)
        } else {
            tv_search_tips.visibility = View.VISIBLE
            rv_search_list.visibility = View.GONE
            Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onLoading() {}

    /** 监听editText文字事件  */
    private fun monitorEditText() {
        et_search_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // Before each edit, the clear icon is hidden and the report image shown.
                iv_search_clean.visibility = View.GONE
                iv_report_image.visibility = View.VISIBLE
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // During an edit, the clear icon is shown and the report image hidden.
                iv_search_clean.visibility = View.VISIBLE
                iv_report_image.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                // The final state depends only on whether the text is empty, so it settles the two
                // earlier callbacks: the clear icon shows when text exists and the report image
                // when it is empty.
                if (et_search_search.text.toString().isNotEmpty()) {
                    iv_search_clean.visibility = View.VISIBLE
                    iv_report_image.visibility = View.GONE
                } else {
                    iv_search_clean.visibility = View.GONE
                    iv_report_image.visibility = View.VISIBLE
                }
            }
        })
    }

    /** 给edittext设置监听事件  */
    private fun setOnKeyListener() {
        et_search_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only ACTION_DOWN of Enter searches, so one press sends one request. Returning
                // false lets the edit text still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_DOWN) {//当按下回车键时
                        //处理事件
                        if (manager!!.isActive) {
                            //隐藏软键盘
                            manager!!.hideSoftInputFromWindow(
                                et_search_search
                                    .applicationWindowToken,
                                0
                            )
                        }
                        postSearch()
                    }
                }
                return false
            }
        })
    }

    /** 搜索  */
    private fun postSearch() {
        activity?.let { showLoading(it) }
        isToasts = true
        list_state = 2
        val map = HashMap<String, String>()
        // The same typed text goes under all three keys.
        map["person"] = et_search_search.text.toString()
        map["address"] = et_search_search.text.toString()
        map["companyName"] = et_search_search.text.toString()
        presenter.getSearchGoodsList(map)
    }

    /** 显示加载对话框  */
    fun showLoading(fragmentActivity: FragmentActivity) {
        // The dialog is built once, from the first activity passed in; later calls reuse it and
        // show it only if it is hidden.
        if (mDialog == null) {
            mDialog = WaitDialog.Builder(fragmentActivity).setMessage("加载中...").create()
        }
        if (!mDialog!!.isShowing) {
            mDialog!!.show()
        }
    }
}
