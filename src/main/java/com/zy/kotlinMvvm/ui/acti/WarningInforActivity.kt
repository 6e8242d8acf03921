/*
 * Lists temperature warnings through an MVP split. WarningPresenter fetches the list and reports
 * back through getWarningListSuccess or getWarningListError on this view. initView wires the
 * refresh layout and shows loading. initData sends the first request with warningLevel "2", builds
 * the adapter and opens ReportProductPdfActivity with the tapped item's goods_id. A pull to
 * refresh repeats the same request.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.WarningItemAdapter
import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.helper.OnLoadListener
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.WarningContract
import com.zy.kotlinMvvm.ui.presenter.WarningPresenter

import kotlinx.android.synthetic.main.activity_warning_infor.*

/*
    Description: 温度预警
*/
class WarningInforActivity :
    MvpActivity<WarningPresenter>(), WarningContract.View
    , SwipeRefreshLayout.OnRefreshListener, OnLoadListener {

    val TAG = "WarningInforActivity"

    var refresh: String = ""

    override fun createPresenter(): WarningPresenter {
        return WarningPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        warning_refresh_layout.setOnRefreshListener(this)
        warning_refresh_layout.setOnLoadListener(this)
        showLoading()

        val titleBar: TitleBar = findViewById(R.id.tb_warning_title)
        titleBar.title = "预警列表"
    }

    override fun initData() {
        val parmas: HashMap<String, String> = HashMap()
        parmas["warningLevel"] = "2"
        presenter.getWarningList(parmas)
        searchAdapter = WarningItemAdapter(this)
        rv_warning_recycler.layoutManager = LinearLayoutManager(this)
        rv_warning_recycler.adapter = searchAdapter
        searchAdapter.setOnitemClickLintener(object :
            WarningItemAdapter.OnitemClick {
            override fun onItemClick(goods_id: String) {
                val intent =
                    Intent(this@WarningInforActivity, ReportProductPdfActivity::class.java)
                intent.putExtra("goods_id", goods_id)
                startActivity(intent)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_warning_infor
    }

    override fun getTitleId(): Int {
        return R.id.tb_warning_title
    }


    override fun statusBarDarkFont(): Boolean {
        return false
    }

    // Resends the same warningLevel "2" request and stops the spinner straight away, without
    // waiting for the reply. Load-more is re-enabled on every refresh.
    override fun onRefresh() {
        val parmas: HashMap<String, String> = HashMap()
        parmas["warningLevel"] = "2"
        presenter.getWarningList(parmas)
        warning_refresh_layout.setLoadEnable(true)
        warning_refresh_layout.setRefreshing(false)
    }

    override fun onLoad() {

    }

    private lateinit var searchAdapter: WarningItemAdapter

    // On error only the loading state is cleared, so the list keeps whatever rows it showed
    // before.
    override fun getWarningListError(msg: String) {
        showComplete()
    }

    override fun getWarningListSuccess(data: WarningListBean) {
        showComplete()
        // A null rows leaves the adapter's current data unchanged. Otherwise rows is cast to
        // ArrayList, which throws a ClassCastException if the bean holds some other List type.
        if (data.rows != null) {
            searchAdapter.setData(data.rows as ArrayList<WarningListBean.RowsBean>?)
        }
    }

}
