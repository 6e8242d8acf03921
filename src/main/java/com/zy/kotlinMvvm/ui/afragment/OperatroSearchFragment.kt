/*
 * Shows a paged list of goods with a search box, loading rows through the presenter and showing
 * them in a RecyclerView. initView wires the listeners and opens a wait dialog, and initData
 * builds the adapter and asks for page 1 with 20 rows. Pull-to-refresh goes back to page 1, while
 * a text search sets list_state to 2. The presenter answers through getGoodlsListSuccess or
 * getGoodlsListError, which close the dialog and pick between the list and the empty tip. number
 * and list_state are set on the request side and read in the success callback to decide between
 * appending and replacing rows.
 */
package com.zy.kotlinMvvm.ui.afragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hjq.base.BaseDialog
import com.hjq.dialog.WaitDialog
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.OperatorSearchAdapter
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.helper.OnLoadListener
import com.zy.kotlinMvvm.mvp.MvpLazyFragment
import com.zy.kotlinMvvm.ui.contract.OperatorSearchContract
import com.zy.kotlinMvvm.ui.presenter.OperatorSearchPresenter

import kotlinx.android.synthetic.main.fragment_search.*

import java.util.ArrayList
import java.util.HashMap

class OperatroSearchFragment : MvpLazyFragment<OperatorSearchPresenter>(), OperatorSearchContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadListener {


    companion object {
        fun newInstance(): OperatroSearchFragment {
            return OperatroSearchFragment()
        }
    }

    /**
     * Built on the first showLoading call and reused after that; isCloseLoading dismisses it.
     */
    private var mDialog: BaseDialog? = null
    /**
     * Set in postGoodsList; the Enter-key handler dereferences it with !!, so initData must have
     * run before a key press.
     */
    private var manager: InputMethodManager? = null
    private lateinit var searchAdapter: OperatorSearchAdapter
    private var goodlsList = ArrayList<GoodlsListBean.RowsBean>()
    /**
     * Current page, starting at 1 and sent as pageNum.
     */
    var number = 1
    /**
     * 1 means paged browsing and 2 means search results; getGoodlsListSuccess reads it to choose
     * between appending and replacing.
     */
    private var list_state = 1

    override fun createPresenter(): OperatorSearchPresenter {
        return OperatorSearchPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.rl_search_title
    }


    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let { showLoading(it) }
        monitorEditText()
        setOnKeyListener()
        sr_refresh_layout.setOnRefreshListener(this)
        sr_refresh_layout.setOnLoadListener(this)
        iv_search_clean.setOnClickListener(this)
        tv_report_gosearch.setOnClickListener(this)
    }

    /**
     * postGoodsList has to come first so the lateinit searchAdapter exists before any presenter
     * callback uses it.
     */
    override fun initData() {
        postGoodsList()

        val hashMap = HashMap<String, Int>()
        hashMap["pageSize"] = 20
        hashMap["pageNum"] = number

        presenter.getGoodsList(hashMap)
    }

    override fun onRestart() {
        super.onRestart()

    }

    private fun postGoodsList() {
        manager = (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
        val mLinearLayoutManager = LinearLayoutManager(activity)
        searchAdapter = OperatorSearchAdapter(activity)
        rv_search_list.layoutManager = mLinearLayoutManager
        rv_search_list.adapter = searchAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the text fires the TextWatcher, which then hides this clean button.
            R.id.iv_search_clean -> et_search_search.setText(null)
            R.id.tv_report_gosearch -> postSearch()
        }
    }

    override fun onComplete() {
    }

    override fun onEmpty() {

    }

    override fun onLoading() {
    }

    override fun onError() {
    }

    /**
     * Hides the refresh spinner at once, turns load-more back on, and resets to page 1 in browse
     * mode, so the success callback clears the list.
     */
    override fun onRefresh() {
        sr_refresh_layout.setLoadEnable(true)
        sr_refresh_layout.setRefreshing(false)
        number = 1
        list_state = 1
        val hashMap = HashMap<String, Int>()
        hashMap["pageSize"] = 20
        hashMap["pageNum"] = number
        presenter.getGoodsList(hashMap)
    }

    /**
     * Moves to the next page and turns off further loading until onRefresh turns it back on.
     */
    override fun onLoad() {
        number++
        if (list_state == 1) {
            val hashMap = HashMap<String, Any>()
        }
        sr_refresh_layout.setLoadEnable(false)
    }

    /**
     * Keeps showing rows that are already loaded; the empty tip appears only when nothing has
     * loaded yet.
     */
    override fun getGoodlsListError(msg: String) {
        isCloseLoading()
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()

        if (goodlsList.size != 0) {
            searchAdapter.setData(goodlsList)
        } else {
            tv_search_tips.visibility = View.VISIBLE
            rv_search_list.visibility = View.GONE
        }

    }

    /**
     * Example in browse mode: page 1 clears the list and adds 20 rows, and page 2 appends to reach
     * 40. In search mode the result always replaces the list, and an empty result shows the tip
     * whatever the mode.
     */
    override fun getGoodlsListSuccess(data: GoodlsListBean) {
        isCloseLoading()
        if (data.rows.size == 0) {
            tv_search_tips.visibility = View.VISIBLE
            rv_search_list.visibility = View.GONE
        } else {
            tv_search_tips.visibility = View.GONE
            rv_search_list.visibility = View.VISIBLE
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

    private fun monitorEditText() {
        // beforeTextChanged hides the clean button on every edit, and afterTextChanged shows it
        // again only when text remains.
        et_search_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                iv_search_clean.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                if (et_search_search.text.length > 0) {
                    iv_search_clean.visibility = View.VISIBLE
                } else {
                    iv_search_clean.visibility = View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Only Enter on ACTION_DOWN acts, so one press searches once: it hides the keyboard, shows the
     * dialog and posts the search. The listener returns false, so the key event still goes on to
     * default handling.
     */
    private fun setOnKeyListener() {
        et_search_search.setOnKeyListener { _, keyCode, event ->
            when {
                keyCode == KeyEvent.KEYCODE_ENTER -> when {
                    event.action == KeyEvent.ACTION_DOWN -> {
                        if (manager!!.isActive)
                            manager!!.hideSoftInputFromWindow(et_search_search.applicationWindowToken, 0)
                        activity?.let { showLoading(it) }
                        postSearch()
                    }
                    else -> {
                    }
                }
                else -> {

                }
            }
            false
        }
    }

    /**
     * Sends the same input as both goodsCode and productName. Setting list_state to 2 makes the
     * result replace the list.
     */
    private fun postSearch() {
        showLoading()
        list_state = 2
        val hashMap = HashMap<String, String>()
        hashMap["goodsCode"] = et_search_search.text.toString()
        hashMap["productName"] = et_search_search.text.toString()
        presenter.getSearchGoodsList(hashMap)
    }

    /**
     * Does nothing when the dialog is already showing, so calls from initView and from the Enter
     * key don't stack dialogs.
     */
    fun showLoading(activity: FragmentActivity) {
        if (mDialog == null) {
            mDialog = WaitDialog.Builder(activity)
                .setMessage("加载中...")
                .create()
        }
        if (!mDialog?.isShowing!!) {
            mDialog?.show()
        }
    }

    /**
     * Closes this fragment's dialog, then calls showComplete.
     */
    private fun isCloseLoading() {
        mDialog?.dismiss()
        showComplete()
    }

}
