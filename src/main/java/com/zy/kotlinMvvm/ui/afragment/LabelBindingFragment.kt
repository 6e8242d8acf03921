/*
 * A search screen with a text field, a clear icon, a search button and a RecyclerView list.
 * initView wires the text watcher, the Enter key listener and both click handlers. initData then
 * fills the list with 100 generated entries through BindingAdapter. A search, started by the
 * button or the Enter key, shows the field's current text in a short toast.
 */
package com.zy.kotlinMvvm.ui.afragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.BindingAdapter
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.mvp.MvpLazyFragment
import com.zy.kotlinMvvm.ui.contract.LabelBindingContract
import com.zy.kotlinMvvm.ui.presenter.LabelBindingPresenter

class LabelBindingFragment : MvpLazyFragment<LabelBindingPresenter>(), LabelBindingContract.View,
    View.OnClickListener{

    private var manager: InputMethodManager? = null
    /**
     * lateinit: assigned in postGoodsList, so reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchAdapter: BindingAdapter


    override fun createPresenter(): LabelBindingPresenter? {
        return LabelBindingPresenter()
    }

    companion object {
        fun newInstance(): LabelBindingFragment {
            return LabelBindingFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun onLoading() {
    }

    override fun onComplete() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * Every lookup goes through requireView(), which throws IllegalStateException unless the
     * fragment's view already exists.
     */
    override fun initView(savedInstanceState: Bundle?) {
        monitorEditText();
        setOnKeyListener();
        requireView().findViewById<ImageView>(R.id.iv_search_clean).setOnClickListener(this);
        requireView().findViewById<TextView>(R.id.tv_report_gosearch).setOnClickListener(this);
    }

    override fun initData() {
        postGoodsList()
    }

    private fun postGoodsList() {
        val list = arrayListOf<String>()
        // 1..100 is inclusive, giving 100 entries numbered 1 through 100.
        for (index in 1..100) {
            list.add("第" + index + "个货单号")
        }
        // Each run of postGoodsList builds a fresh adapter and layout manager, replacing any
        // earlier ones on the list.
        val layoutManager = LinearLayoutManager(activity)
        searchAdapter = BindingAdapter(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_search_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_search_list).adapter = searchAdapter
        searchAdapter.setData(list)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search_clean -> {
                // Clearing the text fires the watcher, which hides the clear icon once the field
                // is empty.
                requireView().findViewById<EditText>(R.id.et_search_search).setText(null)
            }
            R.id.tv_report_gosearch -> {
                postSearch()
            }
        }
    }

    override fun getGoodlsListSuccess(data: BaseDataBean) {
        TODO("not implemented")
    }
    override fun getGoodlsListError(msg: String) {
        TODO("not implemented")
    }

    private fun monitorEditText() {
        // The clear icon follows the field: it is hidden before each edit and shown again
        // afterwards only if text remains, so deleting the last character leaves length 0 and the
        // icon stays GONE.
        requireView().findViewById<EditText>(R.id.et_search_search).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val input =
                    requireView().findViewById<EditText>(R.id.et_search_search).text
                if (input.length > 0) {
                    requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                requireView().findViewById<ImageView>(R.id.iv_search_clean).visibility = View.GONE
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    private fun setOnKeyListener() {
        requireView().findViewById<EditText>(R.id.et_search_search).setOnKeyListener(object :  View.OnKeyListener {
            override fun onKey(view: View?, keycode: Int, keyEvent: KeyEvent?): Boolean {
                // Only the ACTION_DOWN half of Enter searches, so one key press gives one toast
                // rather than two.
                if (keycode == KeyEvent.KEYCODE_ENTER) {
                    if (keyEvent!!.action == KeyEvent.ACTION_DOWN) {
                        postSearch()
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false
            }
        })
    }

    private fun postSearch() {
        // Reads the field at the moment of the search; an empty field gives a toast with only the
        // fixed prefix.
        Toast.makeText(
            activity,
            "搜索内容为:" + requireView().findViewById<EditText>(R.id.et_search_search).text.toString(), Toast.LENGTH_SHORT
        ).show()
    }
}
