/*
 * Shows a paged, searchable list of instruction rows and keeps it in step with pull-to-refresh,
 * load-more and keyword search. Every request builds a JSON map of keyword, pageNum and pageSize
 * and hands it to the presenter. The answer comes back through getInstructionsListSuccess or
 * getInstructionsListError. The fields action, number and keyword are shared between the request
 * side and these callbacks, and they decide which spinner to stop and whether rows replace or
 * extend the list. initView wires the views, and initData must then create the adapter before the
 * first request is sent.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.InstructionsListAdapter
import com.zy.kotlinMvvm.bean.PageBusinessBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.InstructionsListContract
import com.zy.kotlinMvvm.ui.presenter.InstructionsListPresenter

class InstructionsListActivity :MvpActivity<InstructionsListPresenter>(), View.OnClickListener, InstructionsListContract.View {
    private lateinit var searchAdapter: InstructionsListAdapter
    /**
     * Holds the page number of the last paged request: it is reset to 1 on refresh and search, is
     * raised by one before each load-more and is lowered again when that load fails.
     */
    private var number = 1
    /**
     * Either "refresh" or "load"; the callbacks read it to choose between finishRefresh and
     * finishLoadMore, and a search also sets "refresh".
     */
    private var action = "refresh"
    /**
     * Holds every row loaded so far; the same list is passed to the adapter again after each
     * change.
     */
    private var list: ArrayList<PageBusinessBean.RowsBean> = ArrayList()
    /** The keyword of the last search, which load-more keeps; a refresh clears it. */
    private var keyword = ""



    override fun initView(bundle: Bundle?) {
        findViewById<TextView>(R.id.tv_report_gosearch)
            .setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_clean)
            .setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout)
                .setRefreshHeader(ClassicsHeader(this))
                .setRefreshFooter(ClassicsFooter(this))
        monitorEditText()
        setOnKeyListener()
    }

    override fun createPresenter(): InstructionsListPresenter {
        return InstructionsListPresenter()
    }

    /**
     * postGoodsList runs first because searchAdapter is lateinit and must exist before any
     * response reaches setData; the first request then asks for page 1 (number is still 1) with no
     * keyword and 30 rows.
     */
    override fun initData() {
        postGoodsList()
        val json = Gson()
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["keyword"] = ""
        hashMap["pageNum"] = number.toString() + ""
        hashMap["pageSize"] = "30"
        presenter.getInstructionsList(json.toJson(hashMap))

        // A pull-down drops any search keyword and reloads page 1 of the unfiltered list.
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).setOnRefreshListener(object :
                OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                action = "refresh"
                number = 1
                keyword = ""
                val json = Gson()
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["keyword"] = ""
                hashMap["pageNum"] = "1"
                hashMap["pageSize"] = "30"
                presenter.getInstructionsList(json.toJson(hashMap))
            }

        })
        findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).setOnLoadMoreListener(object :
                OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                action = "load"
                // Is raised before the request is sent, and lowered again if the load fails.
                number++
                val json = Gson()
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["keyword"] = keyword
                hashMap["pageNum"] = number.toString() + ""
                // Uses the same page size as the first page of the current query, so page offsets
                // line up: after a search for "abc" (50 rows on page 1), load-more asks for page 2
                // with 50 rows, and without a keyword it asks for 30.
                hashMap["pageSize"] = if (keyword.isEmpty()) "30" else "50"
                presenter.getInstructionsList(json.toJson(hashMap))
            }

        })
    }
    /**
     * Also caches the InputMethodManager that the Enter-key listener dereferences with !!, so this
     * must run before Enter is handled.
     */
    private fun postGoodsList() {
        manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val layoutManager= LinearLayoutManager(this)
        searchAdapter = InstructionsListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_search_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_search_list).adapter = searchAdapter
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            // A search starts again from page 1, as a refresh does.
            R.id.tv_report_gosearch // 搜索查询
            -> {
                postSearch()
            }
            R.id.iv_search_clean // 清除搜索
            -> {
                // Setting null text fires the TextWatcher, whose afterTextChanged hides the clear
                // icon again.
                findViewById<EditText>(R.id.et_search_search)
                    .setText(null)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_instructions_list
    }

    override fun getTitleId(): Int {
        return R.id.tb_in_list_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
    /**
     * Stops whichever spinner the request started, then shows the rows. For example, a refresh
     * returning 30 rows (number 1) replaces the list, and a load-more for page 2 returning 30 more
     * appends them, giving 60.
     */
    override fun getInstructionsListSuccess(data: PageBusinessBean) {
        if (action == "refresh"){
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishRefresh(true)
        }else{
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishLoadMore(true)
        }
        if (data.rows.size > 0){
            findViewById<TextView>(R.id.tv_search_tips)
                .visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_search_list)
                .visibility = View.VISIBLE
            // Takes its cue from number, which a refresh and a search set back to 1.
            if (number == 1){
                list.clear()
                list.addAll(data.rows)
                searchAdapter.setData(list)
            }else{
                list.addAll(data.rows)
                searchAdapter.setData(list)
            }
        }else{
            if (action == "load"){
                findViewById<TextView>(R.id.tv_search_tips)
                    .visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_search_list)
                    .visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_search_tips)
                    .visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_search_list)
                    .visibility = View.GONE
            }
        }
    }

    override fun getInstructionsListError(message: String) {
        if (action == "refresh"){
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishRefresh(false)
        }else{
            findViewById<SmartRefreshLayout>(R.id.srl_refresh_layout).finishLoadMore(false)
        }
        // A failed load-more puts number back, for example from 3 to 2, so the next pull asks for
        // page 3 again and the rows already shown stay visible.
        if (action == "load"){
            number--
            findViewById<TextView>(R.id.tv_search_tips)
                .visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_search_list)
                .visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_search_tips)
                .visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_search_list)
                .visibility = View.GONE
        }
    }
    private fun monitorEditText(){
        findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            // Hides the clear icon before each edit; afterTextChanged shows it again only if the
            // field still holds text, so the icon tracks whether the field is empty.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                findViewById<ImageView>(R.id.iv_search_clean)
                    .visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                if (findViewById<EditText>(R.id.et_search_search).text.isNotEmpty()) {
                    findViewById<ImageView>(R.id.iv_search_clean)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.iv_search_clean)
                        .visibility = View.GONE
                }
            }
        })
    }
    private var manager: InputMethodManager? = null
    private fun setOnKeyListener(){
        findViewById<EditText>(R.id.et_search_search).setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    // Enter sends both a down and an up event, and acting only on ACTION_DOWN runs
                    // the search once per key press. An empty field shows a toast instead of
                    // searching.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        if (manager!!.isActive) {
                            manager!!.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_search_search).applicationWindowToken, 0) // 隐藏软件盘
                        }
                        if (findViewById<EditText>(R.id.et_search_search).text.isNotEmpty()) {
                            postSearch()
                        } else {
                            toast("请输入需要搜索的内容")
                        }
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still applies its
            // own handling.
            false
        })
    }

    /**
     * Resets paging as a refresh does, but keeps the typed text in keyword so later load-more
     * requests stay filtered.
     */
    private fun postSearch(){
        val json = Gson()
        val hashMap: HashMap<String, String> = HashMap()
        action = "refresh"
        number = 1
        keyword = findViewById<EditText>(R.id.et_search_search).text.toString()
        hashMap["keyword"] = keyword
        hashMap["pageNum"] = "1"
        // A search asks for pages of 50 rows, while the paged list uses 30.
        hashMap["pageSize"] = "50"
        presenter.getInstructionsList(json.toJson(hashMap))

    }
}
