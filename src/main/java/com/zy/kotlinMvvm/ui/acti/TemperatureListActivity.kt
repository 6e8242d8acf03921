/*
 * Shows the temperature history for one record. The id and number from the launching intent drive
 * a single JSON POST through ApiService, and the reply fills a RecyclerView via
 * TemperatureListAdapter. initView wires the pull-to-refresh layout and puts up the StatusManager
 * loading state. initData reads the extras, fires the request and attaches the adapter. The
 * request's observer either hands the list to setTemperatureAdapter or swaps in the failure
 * layout, and every path ends with showComplete so the loading state is cleared.
 */
package com.zy.kotlinMvvm.ui.acti

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.google.gson.Gson
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.TemperatureListAdapter
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.base.UIActivity
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean.TemperatureBean
import com.zy.kotlinMvvm.ohter.StatusManager

import kotlinx.android.synthetic.main.activity_temperature_list.*

import okhttp3.MediaType
import okhttp3.RequestBody

/*
    Description: 历史温度
*/
class TemperatureListActivity : UIActivity(), View.OnClickListener {

    /**
     * Owns the loading overlay: shown in initView and cleared by showComplete on the success,
     * non-200 and error paths alike.
     */
    private val mStatusManager = StatusManager()

    /**
     * Filled from the "id" extra in initData and sent as businessId in the request body.
     */
    var temperature_id: String = ""
    /**
     * Filled from the "number" extra and displayed in tv_number.
     */
    private var number: String = ""
    private var erxing = ""

    private lateinit var temperatureAdapter: TemperatureListAdapter

    override fun initView(savedInstanceState: Bundle?) {
        sr_refresh_temperature.setRefreshHeader(ClassicsHeader(this))
        sr_refresh_temperature.setRefreshFooter(ClassicsFooter(this))
        // Refresh and load-more only close their indicators at once and issue no new request, so
        // the list is fetched just once, from initData.
        sr_refresh_temperature.setOnRefreshListener {
            sr_refresh_temperature.finishRefresh(true)
        }
        sr_refresh_temperature.setOnLoadMoreListener {
            sr_refresh_temperature.finishLoadMore(true)
        }
        mStatusManager.showLoading(this)
        iv_title_return.setOnClickListener(this)
    }

    override fun initData() {
        if (intent != null) {
            // The !! makes a missing "id" or "number" extra throw a NullPointerException here.
            temperature_id = intent.getStringExtra("id")!!
            number = intent.getStringExtra("number")!!
        }
        tv_number.text = number
        postTemperatureList()
        temperatureAdapter = TemperatureListAdapter(this)
        rv_temperature_list.layoutManager = LinearLayoutManager(this)
        rv_temperature_list.adapter = temperatureAdapter

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_temperature_list
    }

    override fun getTitleId(): Int {
        return R.id.tb_temperature_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_return -> {
                finish()
            }
        }
    }

    //温度记录
    private fun postTemperatureList() {
        val gson = Gson()
        val jsonBInfo: MutableMap<String, String> = HashMap()
        // Both dates are sent empty and type is a fixed value, so businessId is the only field
        // that changes between records.
        jsonBInfo["businessId"] = temperature_id
        jsonBInfo["endDate"] = ""
        jsonBInfo["startDate"] = ""
        jsonBInfo["type"] = "3"
        // The map is serialised by Gson into a JSON object with those four string fields and sent
        // with a UTF-8 JSON content type.
        val requestJson =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(jsonBInfo))
        RxHttpUtils.createApi(ApiService::class.java)
            .getGoodlsTemperature(requestJson)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<GoodlsTemperatureBean>() {
                override fun onSuccess(t: GoodlsTemperatureBean) {
                    // Any code other than 200 is treated like a transport error: the server's msg
                    // is toasted and the failure layout replaces the list.
                    if (t.code == 200) {
                        setTemperatureAdapter(t.temperature)
                    } else {
                        Toast.makeText(this@TemperatureListActivity, t.msg, Toast.LENGTH_SHORT)
                            .show()
                        ll_fial_layut.visibility = View.VISIBLE
                        rv_temperature_list.visibility = View.GONE
                        mStatusManager.showComplete()
                    }
                }

                override fun onError(errorMsg: String) {
                    Toast.makeText(this@TemperatureListActivity, errorMsg, Toast.LENGTH_SHORT)
                        .show()
                    mStatusManager.showComplete()
                    ll_fial_layut.visibility = View.VISIBLE
                    rv_temperature_list.visibility = View.GONE
                }
            })
    }

    //设置温度记录数据适配器
    private fun setTemperatureAdapter(tempertureList: ArrayList<TemperatureBean>) {
        // Shows the list and hides the failure layout, the reverse of both failure paths, then
        // clears the loading overlay.
        temperatureAdapter.setData(tempertureList)
        ll_fial_layut.visibility = View.GONE
        rv_temperature_list.visibility = View.VISIBLE
        mStatusManager.showComplete()
    }

}
