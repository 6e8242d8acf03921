/*
 * Drives the home dashboard. It asks HomePresenter for map points, warnings, businesses, three
 * statistics sets and temperature series, and each HomeContract.View callback draws its result
 * into the map, a marquee, a rolling list or a chart. A business list success stores the ids in
 * temperature_id and requests the first series, and the one-shot downTimer then moves through
 * those ids. Map pages arrive one per minute through mapList while pages keep returning points. A
 * tapped marker's info is stored by setMarkerData before its window opens, since getInfoWindow
 * reads mapMarkerInfo. The counter number tallies responses and closes the wait dialog at four.
 */
package com.zy.kotlinMvvm.ui.afragment

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MultiPointItem
import com.amap.api.maps.model.MultiPointOverlayOptions
import com.amap.api.maps.model.PolylineOptions
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.gson.Gson
import com.hjq.base.BaseDialog
import com.hjq.dialog.WaitDialog
import com.sunfusheng.marqueeview.MarqueeView
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.GoodsListAdapter
import com.zy.kotlinMvvm.bean.BussinessListBean
import com.zy.kotlinMvvm.bean.GoodlsListBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.HomeGoodsDataBean
import com.zy.kotlinMvvm.bean.HomeMapBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.MapMarkerInfo
import com.zy.kotlinMvvm.bean.MapMarkerInfoBean
import com.zy.kotlinMvvm.bean.Statistics01Bean
import com.zy.kotlinMvvm.bean.Statistics02Bean
import com.zy.kotlinMvvm.bean.Statistics03Bean
import com.zy.kotlinMvvm.bean.WarningListBean
import com.zy.kotlinMvvm.event.EventBusMessages
import com.zy.kotlinMvvm.helper.AMapUtilsTool
import com.zy.kotlinMvvm.helper.BarChartManager
import com.zy.kotlinMvvm.helper.DateUtil
import com.zy.kotlinMvvm.helper.DensityUtil
import com.zy.kotlinMvvm.helper.LineChartManager
import com.zy.kotlinMvvm.helper.MPAndroidChart.CustomBarChart
import com.zy.kotlinMvvm.helper.MyLineChart
import com.zy.kotlinMvvm.helper.PieChartActivity
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.helper.ToastUtil
import com.zy.kotlinMvvm.mvp.MvpLazyFragment
import com.zy.kotlinMvvm.ui.acti.MainActivity
import com.zy.kotlinMvvm.ui.acti.ReadNFCActivity
import com.zy.kotlinMvvm.ui.acti.ReportProductPdfActivity
import com.zy.kotlinMvvm.ui.acti.WarningInforListActivity
import com.zy.kotlinMvvm.ui.contract.HomeContract
import com.zy.kotlinMvvm.ui.presenter.HomePresenter
import com.zy.kotlinMvvm.view.AutoRollRecyclerView
import com.zy.kotlinMvvm.view.MapContainer

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.concurrent.thread

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is at once the presenter's view and the listener for chart selection, clicks, the
 * AMap info-window adapter, map taps and location updates, so all of these callbacks share the
 * fields below.
 */
class HomeFragment() : MvpLazyFragment<HomePresenter>(), HomeContract.View, OnChartValueSelectedListener, View.OnClickListener,
    AMap.InfoWindowAdapter, AMap.OnMapClickListener, AMapLocationListener {
    companion object {
        /**
         * Builds a fragment with no arguments; everything it shows is fetched after the view is
         * created.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Assigned only in setGoodsLists, so reading it before the first non-empty business list
     * arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var goodsAdapter: GoodsListAdapter

    /**
     * Taken from the MapView in initView and null until then, which is why every map call below
     * goes through ?.
     */
    private var aMap: AMap? = null
    /**
     * Points at the temperature TextView of the marker layout most recently inflated in
     * setMapDatas; each marker iteration overwrites it before use.
     */
    private var avgTemp: TextView? = null
    /**
     * Scratch list reused by setMapData for the camera bounds and then for each polyline; it is
     * cleared between those uses so points never leak from one shape into the next.
     */
    private var latLngs_distance: ArrayList<LatLng> = ArrayList<LatLng>()
    private var TAG = "HomeFragment"
    private var mDialog: BaseDialog? = null
    /**
     * Counts finished map, warning, business-list and temperature responses, both success and
     * error; isCloseLoading dismisses the wait dialog once it is 4 or more. It is not reset
     * anywhere in this file.
     */
    private var number: Int = 0
    var total = 0
    /**
     * Row count of the last business list; setUserVisibleHint starts auto-rolling only when it is
     * above 5, matching the rule in setGoodsLists.
     */
    var mrv_recycle_list: Int = 0
    /**
     * Index into temperature_id of the business that the next downTimer finish will query.
     */
    private var time_timer: Int = 0
    /**
     * Business id of the last temperature series that was drawn; a tap on the chart passes it to
     * the report screen as "goods_id".
     */
    private var goods_id: String = ""

    //地图相关
    internal var map_datas: ArrayList<HomeMapBean.DataBean> = ArrayList()
    private var map_thread: Thread? = null
    private var map_total: Int = 0
    //定位
    var mlocationClient: AMapLocationClient? = null
    /**
     * Both the location client above and this option are created in initData; the 2000 ms updates
     * only refresh location_a and location_o.
     */
    var mLocationOption: AMapLocationClientOption? = null;
    /**
     * Business ids in the order the business list returned them; downTimer and the temperature
     * error path both pick their next request from this list by index.
     */
    private var temperature_id: ArrayList<String> = ArrayList()

    //地图标记处相关
    private var markerOption: MarkerOptions? = null

    //点击其他地方，overlay隐藏
    private var clickMaker: Marker? = null

    //地图列表的页数
    private var map_list = 1

    //地图标记处的相关弹框内容
    private var mapMarkerInfo: MapMarkerInfo? = null

    /**
     * One-shot 60-second timer built by getMapMarkerList; setMapDatas restarts it after each drawn
     * page and getMapSuccess cancels it on an empty page.
     */
    private var mapList: CountDownTimer? = null

    /**
     * Fallback 15-second timer that dismisses the wait dialog even when fewer than four responses
     * have come back.
     */
    private var close_loading: CountDownTimer? = null
    /**
     * Latitude of the last good fix (location_o below is its longitude). Both start at 0.0, so
     * centring on the device before the first fix centres on 0,0.
     */
    var location_a: Double? = 0.0
    var location_o: Double? = 0.0

    var mAutoTask: Disposable? = null;
    var number_AutoTask = 1;
    /**
     * Selection callbacks required by OnChartValueSelectedListener; selecting a chart value does
     * nothing.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {

    }

    override fun onNothingSelected() {
    }

    /**
     * Start and end bounds for the date picker, in a form DateUtil can split. They are filled in
     * setCurveCharts while isTime is true, and onClick opens the picker only once both are
     * non-empty, that is after a chart has been drawn.
     */
    var tem_time_start: String = ""
    var tem_tiem_end: String = ""
    /**
     * Dates chosen in the picker; selcetTimeTem subtracts the end time from the start time to
     * validate the range.
     */
    var tem_date_start: Date? = null
    var tem_date_end: Date? = null
    /**
     * Business whose series the seven-day, all and custom-range requests ask for; it is updated on
     * each list load, error fallback and downTimer step... only in the first two, since downTimer
     * does not write it.
     */
    var tem_id: String = ""

    /**
     * While true, setCurveCharts resets the picker bounds; a custom-range request sets it to false
     * so the bounds stay put, and each downTimer step sets it back to true.
     */
    var isTime: Boolean = true

    /**
     * True only for the first temperature request after a business list load; getTemperatureErroe
     * swaps the chart for the empty layout only in that case, so a failed timer request leaves the
     * last chart visible.
     */
    var isOne: Boolean = true

    /**
     * Position in temperature_id used by getTemperatureErroe to pick the next business after a
     * failed request; the business list success adds 1 to it.
     */
    var tem_number = 0;

    /**
     * Spinning image shown while a temperature request is pending; its rotation starts in
     * initView.
     */
    var temperature_fail: ImageView? = null

    /**
     * Set when the custom-range tab is picked; an empty result then keeps the chart and shows a
     * toast instead of the empty layout. Every temperature success or error clears it.
     */
    var is_select_time: Boolean = false

    /**
     * One-shot 60-second timer from setDownTimes that asks for the next business's temperature
     * series.
     */
    private var downTimer: CountDownTimer? = null

    /**
     * One-shot five-minute timer from setWarningTimes; it is started in initData, onResume and
     * getWarningListError.
     */
    private var warningTimer: CountDownTimer? = null


    override fun createPresenter(): HomePresenter = HomePresenter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun isStatusBarEnabled(): Boolean {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    override fun statusBarDarkFont(): Boolean {
        // 状态栏字体深色模式
        return false
    }

    override fun getTitleId(): Int {
        return R.id.rl_home_title;
    }


    /**
     * Wires the clicks, shows the scan button only to operators, registers for EventBus, starts
     * the loading spinner, hooks the MapView into its scroll container and finally shows the wait
     * dialog with its 15-second fallback.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 控件监听
        requireView().findViewById<ImageView>(R.id.iv_map_loction).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_sanning).setOnClickListener(this)
        requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_temperature_line_layout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tem_seven).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tem_select).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tem_all).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tem_time_start).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tem_time_end).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_tem_time_post).setOnClickListener(this)

        // 判断权限「operator」操作员
        if (SPUtils.get("USER_GRADE","") == "operator"){
            requireView().findViewById<ImageView>(R.id.iv_sanning) .setVisibility(View.VISIBLE)
        }else {
            requireView().findViewById<ImageView>(R.id.iv_sanning) .setVisibility(View.GONE)
        }


        // EventBus throws when the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)


        temperature_fail = getView()?.findViewById<ImageView>(R.id.iv_temperature_failure)
        // The linear interpolator gives the loaded animation a constant rate instead of the
        // default easing.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.ios_loading)
        val interpolator: Interpolator = LinearInterpolator()
        animation.interpolator = interpolator
        temperature_fail?.startAnimation(animation)



        // 设置NestedScrollView
        requireView().findViewById<MapContainer>(R.id.mc_container_layout).setScrollView(requireView().findViewById<NestedScrollView>(R.id.sv_main_scrol_view))

        // MapView needs its lifecycle methods forwarded. onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy (while the view is there) are all passed on from here.
        requireView().findViewById<MapView>(R.id.mv_map).onCreate(savedInstanceState)

        // The map object is fetched only when aMap is still null; zoom buttons are then hidden and
        // gestures enabled, and initData later turns rotation off.
        if (aMap == null) {
            aMap = requireView().findViewById<MapView>(R.id.mv_map).map
        }
        var uiSettings: UiSettings? = null
        if (aMap != null) {
            uiSettings = aMap?.uiSettings
        }
        if (uiSettings != null) {
            uiSettings.isZoomControlsEnabled = false
        }
        if (uiSettings != null) {
            uiSettings.setAllGesturesEnabled(true)
        }
        // The dialog is shown first, and the 15-second timer is then created and started, so the
        // dialog closes even when fewer than four responses ever arrive.
        getActivity()?.let { showLoading(it) }
        closeLoading()
        close_loading?.start()
    }

    /**
     * Loading, error and empty hooks from the base view contract; this screen handles each state
     * in its own callbacks instead.
     */
    override fun onLoading() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    /**
     * Sets up the map listeners, continuous location updates, the first map page request and the
     * timers. mapList is only created here; it starts running after the first page has been drawn.
     */
    override fun initData() {
        // 设置地图标记的点击事件
        aMap?.setInfoWindowAdapter(this);
        // Tapping empty map hides any open marker window, see onMapClick.
        aMap?.setOnMapClickListener(this);
        aMap?.getUiSettings()?.setRotateGesturesEnabled(false);

        // 开启高德定位
        mlocationClient = AMapLocationClient(activity);
        mLocationOption = AMapLocationClientOption();
        mlocationClient?.setLocationListener(this);
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度模式
        mLocationOption!!.interval = 2000 //仅定位使用，单次定位无效
        mlocationClient!!.setLocationOption(mLocationOption)
        // The location client keeps running until onPause stops it; onResume starts it again.
        mlocationClient!!.startLocation() //启动定位

        // 线程的另开一个
        map_thread = thread { }

        // 刷新地图标记点和信息
        var params: HashMap<String, Int> = HashMap<String, Int>()
        // Map points are paged 25 at a time, starting from page 1; page 1 is the one that clears
        // the map before drawing.
        params["pageNum"] = map_list
        params["pageSize"] = 25
        getPresenter().getMapInfo(params)

        // 使用定时器 。
        setWarningTimes() // 预警列表刷新
        // Only builds the timer; setMapDatas starts it after drawing.
        getMapMarkerList() // 刷新地图标记点和信息
        warningTimer?.start()
    }


    /**
     * The two date fields respond only after a chart has set both picker bounds, and the post
     * button then validates and sends the custom range.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_sanning -> startActivity(Intent(activity, ReadNFCActivity::class.java));
            R.id.lc_temperature_line ->startActivity(Intent(activity, ReportProductPdfActivity::class.java).putExtra("goods_id", goods_id))
            R.id.ll_tem_seven ->   setTemTitle("seven")
            R.id.ll_tem_select -> setTemTitle("select")
            R.id.ll_tem_all -> setTemTitle("all")
            R.id.ll_tem_time_start -> if ((tem_time_start != "") and (tem_tiem_end != "")) showSelectTime(1)
            R.id.ll_tem_time_end -> if ((tem_time_start != "") and (tem_tiem_end != "")) showSelectTime(2)
            R.id.tv_tem_time_post ->     selcetTimeTem()
            // On page 1, the location button redraws the stored points, or centres on the device
            // when there are none. After paging has moved on, it redraws map_datas, and
            // setMapDatas clears the map only when map_list is 1.
            R.id.iv_map_loction -> {
                if (map_list == 1) {
                    if (map_datas.size > 0) {
                        setMapDatas(map_datas)
                    } else {
                        var list: MutableList<LatLng> = ArrayList<LatLng>()
                        // location_a and location_o start at 0.0 and are only ever given real
                        // values in this file, so the !! here does not throw.
                        list.add(LatLng(location_a!!, location_o!!))
                        AMapUtilsTool.setLatLngBounds(list, aMap, 350)
                    }
                } else {
                    setMapDatas(map_datas)
                }

            }
        }
    }

    /**
     * Only a fix with error code 0 updates the stored coordinates; a failed or null fix is only
     * logged, and the last good position stays in use.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                val locationType = aMapLocation.locationType

                //获取纬度
                location_a = aMapLocation.latitude
                //获取经度
                location_o = aMapLocation.longitude
                //获取精度信息
                val accuracy = aMapLocation.accuracy
            } else {
                //定位失败
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.errorCode + ", errInfo:"
                        + aMapLocation.errorInfo);
            }
        }else{
            Log.e("AmapError", "location Error, ErrCode:"
                    + null + ", errInfo:"
                    + null);
        }
    }

    /**
     * Stops every running timer and location updates while the screen is hidden; onResume restarts
     * the warning timer, downTimer and location, while mapList restarts only after the next map
     * page has been drawn.
     */
    override fun onPause() {
        super.onPause();
        requireView().findViewById<MapView>(R.id.mv_map).onPause();
        downTimer?.cancel()
        warningTimer?.cancel()
        mapList?.cancel()
        mlocationClient?.stopLocation()
        // Unregistering again in onStop and onDestroy is harmless, since EventBus only logs when
        // asked to unregister a subscriber it does not hold.
        EventBus.getDefault().unregister(this)
    }


    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Each return to the screen resets paging to page 1 and requests every data set again, so the
     * map is redrawn from a cleared state.
     */
    override fun onResume() {
        super.onResume()
        // The navigation bar colour can only be set from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = requireActivity().window
            window.navigationBarColor = ContextCompat.getColor(requireActivity(),R.color.view_background_1)
        }
        map_list = 1
        var params: HashMap<String, Int> = HashMap<String, Int>()
        params["pageNum"] = map_list
        params["pageSize"] = 25
        getPresenter().getMapInfo(params)
        getPresenter().getWarningList();
        var map: HashMap<String, String> = HashMap<String, String>()
        // The business list is requested with an empty parameter map.
        getPresenter().getBussinessList(map);
        getPresenter().getStatistics01()
        getPresenter().getStatistics02()
        getPresenter().getStatistics03()

        // A new warning timer replaces the one cancelled in onPause before it is started.
        setWarningTimes() // 预警列表刷新
        warningTimer?.start()
        requireView().findViewById<MapView>(R.id.mv_map).onResume()
        // downTimer stays null until the first business list success, so on the first resume this
        // call does nothing.
        downTimer?.start()
        mlocationClient?.startLocation()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        downTimer?.cancel()
        warningTimer?.cancel()
    }

    /**
     * The view may already be gone here, hence view?.; the location client is destroyed rather
     * than only stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<MapView>(R.id.mv_map)?.onDestroy()
        EventBus.getDefault().unregister(this)
        downTimer?.cancel()
        warningTimer?.cancel()
        mapList?.cancel()
        mlocationClient?.onDestroy()


    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun onMoonEvent(event: EventBusMessages) {
    }

    /**
     * Rolling runs only while the fragment is visible and the list has more than five rows; hiding
     * the fragment always stops it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if (requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view) != null) {
                if (mrv_recycle_list > 5) requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).start()
                else requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).stop()
            }

        } else {
            //Fragment gone
            if (requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view) != null) requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).stop()
        }
    }

    /**
     * Forwards the saved state to the MapView, as the MapView lifecycle requires.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.mv_map).onSaveInstanceState(outState)
    }



    override fun getMapLocationError(msg: String) {
        Log.e("HomeFragment", "mapLocation:error:" + msg)
    }

    override fun getMapLocationSuccess(data: MapLocaionBean) {
        Log.e("HomeFragment", "MapLocation : data" + data)
    }


    /**
     * After a failed series request, asks for the next business in temperature_id. With ids [A, B,
     * C] and tem_number 1, an error requests C and sets tem_number to 2; the first branch, which
     * wraps back to A, needs tem_number to be greater than the list size.
     */
    override fun getTemperatureErroe(msg: String) {
        is_select_time = false

        // Only the first request after a list load swaps to the empty layout; later failures keep
        // whatever chart is already shown.
        if (isOne == true) {
            requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.VISIBLE
            requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).visibility = View.GONE
        }

        // Failures count toward the four responses that close the wait dialog.
        number++
        isCloseLoading()
        if (temperature_id != null) {
            if (tem_number > (temperature_id.size)) {
                val gson = Gson()
                val map = mutableMapOf<String, Any>()
                map["businessId"] = temperature_id[0]
                map["endDate"] = ""
                map["startDate"] = ""
                map["type"] = "1" // (1、最近七天 ， 2、自定义时间 ， 3全部)
                val json = gson.toJson(map)
                getPresenter().getTemperature(json);
                tem_id = temperature_id[0];
                tem_number = 0;
            } else {
                try {
                    val gson = Gson()
                    val map = mutableMapOf<String, Any>()
                    map["businessId"] = temperature_id[tem_number + 1]
                    map["endDate"] = ""
                    map["startDate"] = ""
                    map["type"] = "1" // (1、最近七天 ， 2、自定义时间 ， 3全部)
                    val json = gson.toJson(map)
                    getPresenter().getTemperature(json);
                    tem_id = temperature_id[tem_number + 1];
                    tem_number += 1;
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * A non-empty series is drawn and its business id kept for the report link. An empty one
     * either keeps the chart with a toast (custom range) or shows the empty layout. The title is
     * then built from the address plus the device category's name.
     */
    override fun getTemperatureSuccess(data: GoodlsTemperatureBean) {
        number++
        if (data.temperature.size > 0) {
            // 温度
            requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.GONE
            goods_id = data.bussiness.id
            // setCurveCharts needs the host activity as its context, so drawing is skipped if the
            // fragment is already detached.
            getActivity()?.let { setCurveCharts(it, data.temperature, data.bussiness.updateTime, data.bussiness.createTime) }
        } else {
            if (is_select_time) {
                requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.GONE
                ToastUtil.showToast(activity, "当前时间段，暂无温度数据", Toast.LENGTH_SHORT)
            } else {

                requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_temperature_title).text = "实时温度曲线"
                isCloseLoading()
            }
        }
        // Cleared after every response, so the empty-result toast applies only to the first answer
        // after the custom tab was chosen.
        is_select_time = false
        try {
            var tem_data: String = ""
            // Categories 1–5 map to a device name; any other value adds nothing to the title. A
            // null bussiness, or any other exception, falls back to the plain title in the catch.
            when (data.bussiness.deviceCategory) {
                1 -> tem_data = "冰箱";
                2 -> tem_data = "冰包";
                3 -> tem_data = "冷库";
                4 -> tem_data = "冷库";
                5 -> tem_data = "其他";
            }
            if (data.bussiness.address != null) {
                requireView().findViewById<TextView>(R.id.tv_temperature_title).text = data.bussiness.address + tem_data
            } else {
                requireView().findViewById<TextView>(R.id.tv_temperature_title).text = "实时温度曲线"
            }
        } catch (e: Exception) {
            requireView().findViewById<TextView>(R.id.tv_temperature_title).text = "实时温度曲线"
        }
    }

    /**
     * A failed warning load hides the marquee bar and restarts the five-minute timer, so the list
     * is tried again later.
     */
    override fun getWarningListError(msg: String) {
        number++
        warningTimer?.start();
        requireView().findViewById<LinearLayout>(R.id.ll_warning_layout).visibility = View.GONE
        isCloseLoading()
    }

    /**
     * A non-empty page feeds the marquee, and an empty one hides the bar; unlike the error path, a
     * success does not restart warningTimer.
     */
    override fun getWarningListSuccess(data: WarningListBean) {
        number++
        if (data.rows.size > 0) {
            setGoodsInfo(data.rows)

        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_warning_layout).visibility = View.GONE
        }
    }

    /**
     * An error message that contains the network hint gets the network text; any other error gets
     * the generic failure text.
     */
    override fun getGoodlsListError(msg: String) {
        if (msg.contains("请检查您的网络状态")) {
            requireView().findViewById<LinearLayout>(R.id.ll_goods_list_fail).visibility = View.VISIBLE
            requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_goods_list_text).setText(this.resources.getText(R.string.goods_list_error))
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_goods_list_fail).visibility = View.VISIBLE
            requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_goods_list_text).setText(this.resources.getText(R.string.goods_list_fail))
        }
    }

    override fun getGoodlsListSuccess(data: GoodlsListBean) {
    }

    // 首页地图
    override fun getMapError(msg: String) {
        number++
        isCloseLoading()
    }

    /**
     * A page with points replaces map_datas and is drawn, and setMapDatas restarts mapList. An
     * empty page stops paging, and on page 1 it centres on the device instead. For example, pages
     * 1 and 2 draw points, page 3 comes back empty and mapList is cancelled.
     */
    override fun getMapSuccess(data: HomeMapBean) {
        number++
        if (data.data.size > 0) {
            map_datas = data.data
            map_total = data.total;
            setMapDatas(data.data)
        } else {
            if (map_list == 1) {
                var list: MutableList<LatLng> = ArrayList<LatLng>()
                list.add(LatLng(location_a!!, location_o!!))
                AMapUtilsTool.setLatLngBounds(list, aMap, 350)
            }
            mapList?.cancel()
            isCloseLoading()
        }
    }

    /**
     * Marker-info failures do not count in number, so the dialog shown by the marker tap closes
     * only if the threshold is already met or the 15-second timer fires.
     */
    override fun getMapMarkerInfoError(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        isCloseLoading()
    }

    /**
     * setMarkerData must run before showInfoWindow, because the window view is built by
     * getInfoWindow from mapMarkerInfo. A tap on the same marker again toggles the window closed.
     */
    override fun getMapMarkerInfoSuccess(data: MapMarkerInfoBean) {
        if (data.data.bussinessCode != null) {
            // 地图标记数据转换
            setMarkerData(data.data)
            // clickMaker is set in onMarkerClick before the request is sent, so it is non-null
            // when this reply follows a tap.
            val isInfoWindowShown = clickMaker?.isInfoWindowShown()
            if (isInfoWindowShown!!) {
                clickMaker?.hideInfoWindow()
            } else {
                clickMaker?.showInfoWindow()
            }
        }
        isCloseLoading()
    }

    /**
     * Same network-versus-generic message split as getGoodlsListError, but a non-network failure
     * also hides the temperature chart and resets its title; the failure also counts toward
     * closing the dialog.
     */
    override fun getBussinessListError(msg: String) {
        number++
        if (msg.contains("请检查您的网络状态")) {
            requireView().findViewById<LinearLayout>(R.id.ll_goods_list_fail).visibility = View.VISIBLE
            requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_goods_list_text).setText(this.resources.getText(R.string.goods_list_error))
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_goods_list_fail).visibility = View.VISIBLE
            requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_goods_list_text).setText(this.resources.getText(R.string.goods_list_fail))
            requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_temperature_title).text = "实时温度曲线"
        }
        isCloseLoading()
    }

    /**
     * A non-empty list fills the rolling list, rebuilds temperature_id, asks for the first
     * business's seven-day series (type "1") and restarts the 60-second rotation timer.
     */
    override fun getBussinessListSuccess(data: BussinessListBean) {
        number++
        if (data.rows.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_goods_list_fail).visibility = View.GONE
            requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).visibility = View.VISIBLE
            setGoodsLists(data.rows);
            mrv_recycle_list = data.rows.size;

            // Each onResume reloads the business list, so the ids are cleared before the rows'
            // ids are added again.
            temperature_id.clear()
            // Ids are added in row order, so index 0 is the business whose chart is requested
            // right below.
            data.rows.forEachIndexed { index, item ->
                temperature_id.add(data.rows[index].id)
            }
            val gson = Gson()
            val params = mutableMapOf<String, Any>()
            params["businessId"] = data.rows[0].id
            params["endDate"] = ""
            params["startDate"] = ""
            params["type"] = "1" // (1、最近七天 ， 2、自定义时间 ， 3全部)
            isOne = true
            val json = gson.toJson(params)
            getPresenter().getTemperature(json)
            tem_id = data.rows[0].id;
            // tem_number advances from its current value, which getTemperatureErroe uses to choose
            // the next business.
            tem_number += 1;
            // The old timer is cancelled before setDownTimes replaces the reference; otherwise it
            // could still fire after losing its reference.
            downTimer?.cancel()
            // time_timer is not reset, so the rotation continues from wherever the previous list
            // left it.
            setDownTimes()
            downTimer?.start()

        } else {
            // With no businesses, the rolling list and chart are hidden, the spinner is swapped
            // for the empty image and a "data uploading" note is shown.
            requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_goods_list_fail).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_goods_list_text).text = "暂无货单数据"
            requireView().findViewById<MyLineChart>(R.id.lc_temperature_line).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_temperature_title).text = "实时温度曲线"

            temperature_fail?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_temperature_empty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_empty_text).text = "数据正在上传中"
        }
        isCloseLoading()
    }

    /**
     * A positive total hands all six pie charts to PieChartActivity.setStatistics01; a total of
     * zero shows the placeholder instead.
     */
    override fun getStatistics01Success(dat: Statistics01Bean) {
        if (dat.data.total > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_pie_content_01).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_01).visibility = View.GONE
            PieChartActivity.setStatistics01(
                dat,
                requireView().findViewById<PieChart>(R.id.pc_01_01),
                requireView().findViewById<PieChart>(R.id.pc_01_02),
                requireView().findViewById<PieChart>(R.id.pc_01_03),
                requireView().findViewById<PieChart>(R.id.pc_01_04),
                requireView().findViewById<PieChart>(R.id.pc_01_05),
                requireView().findViewById<PieChart>(R.id.pc_01_06)
            )
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_pie_content_01).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_01).visibility = View.VISIBLE
        }
    }

    override fun getStatistics01Error(msg: String) {
        requireView().findViewById<LinearLayout>(R.id.ll_pie_content_01).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_01).visibility = View.VISIBLE
    }

    /**
     * Any exception while summing or drawing, for example a missing data object, falls back to the
     * placeholder.
     */
    override fun getStatistics02Success(dat: Statistics02Bean) {
        try {
            // The result is only tested against 0, so the sum itself is not shown.
            val all = dat.data.other + dat.data.packageX + dat.data.depot + dat.data.car + dat.data.box + dat.data.product
            if (all > 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_02).visibility = View.GONE
                requireView().findViewById<PieChart>(R.id.pc_04).visibility = View.VISIBLE
                setStatistics02(dat)
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_02).visibility = View.VISIBLE
                requireView().findViewById<PieChart>(R.id.pc_04).visibility = View.GONE
            }
        } catch (e: Exception) {
            requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_02).visibility = View.VISIBLE
            requireView().findViewById<PieChart>(R.id.pc_04).visibility = View.GONE
        }
    }

    override fun getStatistics02Error(msg: String) {
        requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_02).visibility = View.VISIBLE
        requireView().findViewById<PieChart>(R.id.pc_04).visibility = View.GONE
    }

    /**
     * Only a null data object shows the placeholder; setStatistics03 then reads all six device
     * groups from it.
     */
    override fun getStatistics03Success(dat: Statistics03Bean) {
        if (dat.data != null) {
            requireView().findViewById<CustomBarChart>(R.id.bc_05).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_03).visibility = View.GONE
            setStatistics03(dat)
        } else {
            requireView().findViewById<CustomBarChart>(R.id.bc_05).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_03).visibility = View.VISIBLE
        }
    }

    override fun getStatistics03Error(msg: String) {
        requireView().findViewById<CustomBarChart>(R.id.bc_05).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_pid_layout_03).visibility = View.VISIBLE
    }

    /**
     * Combined map-and-temperature results are ignored by this screen.
     */
    override fun getMapAndTempDataError(msg: String) {
    }

    override fun getMapAndTempDataSuccess(data: HomeGoodsDataBean) {

    }

    /****
     * 将地图点的数据赋值
     * ****/
    private fun setMapTitleData(data: HomeGoodsDataBean) {
        // Fills the map's goods header; warningStatus 0, 1 and 2 set the matching label and
        // colour, and any other value leaves the previous status text unchanged.
        requireView().findViewById<TextView>(R.id.tv_map_goods_id).setText("编号：" + data.map.goodsCode)
        requireView().findViewById<TextView>(R.id.tv_map_goods_name).setText("目标信息：" + data.map.productName)
        requireView().findViewById<TextView>(R.id.tv_map_goods_time).setText("创建时间：" + data.map.createTime)
        when (data.map.warningStatus) {
            0 -> {
                requireView().findViewById<TextView>(R.id.tv_map_goods_state).setText("正常")
                activity?.let { requireView().findViewById<TextView>(R.id.tv_map_goods_state).setTextColor(ContextCompat.getColor(it, R.color.text_10)) }
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_map_goods_state).setText("橙色预警")
                activity?.let { requireView().findViewById<TextView>(R.id.tv_map_goods_state).setTextColor(ContextCompat.getColor(it, R.color.text_11)) }
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_map_goods_state).setText("红色预警")
                activity?.let { requireView().findViewById<TextView>(R.id.tv_map_goods_state).setTextColor(ContextCompat.getColor(it, R.color.text_12)) }
            }
        }
    }

    /*
    *
    *  将轨迹数据赋值给对应的标记和线条
    *
    *
    * */
    private fun setMapData(data: HomeGoodsDataBean.MapBean) {

        // 画两个相关标记点
        latLngs_distance.clear()
        // Clearing the map removes every marker, overlay and polyline, so a trace always starts
        // from an empty map.
        aMap?.clear()

        // 开始坐标
        try {
            // The camera is fitted to start, every point and end. A coordinate that does not parse
            // aborts only this block, and each later block has its own try for the same reason.
            latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.startLatitude), java.lang.Double.parseDouble(data.startLongitude)))

            for ((index, value) in data.points.withIndex()) {
                latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.points[index].latitude), java.lang.Double.parseDouble(data.points[index].longitude)))
            }
            latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.endLatitude), java.lang.Double.parseDouble(data.endLongitude)))
            AMapUtilsTool.setLatLngBounds(latLngs_distance, aMap, 350)
        } catch (e: Exception) {
        }
        // Emptied so the polyline section below starts from an empty list.
        latLngs_distance.clear()

        // 画点
        try {
            //初始化多个点图层
            val multiPointOverlayOptions = MultiPointOverlayOptions()
            // The multi-point overlay uses one shared icon for all intermediate points.
            multiPointOverlayOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.marker_list)))
            val multiPointOverlay = aMap?.addMultiPointOverlay(multiPointOverlayOptions)
            val items: MutableList<MultiPointItem> = ArrayList<MultiPointItem>()

            // Points go into the overlay only when there are at least two; with one or none the
            // overlay is empty.
            if (data.points.size > 1) {
                for ((index, value) in data.points.withIndex()) {
                    items.add(MultiPointItem(LatLng(java.lang.Double.parseDouble(data.points[index].latitude), java.lang.Double.parseDouble(data.points[index].longitude))))
                }
            }
            multiPointOverlay?.setItems(items)
        } catch (e: Exception) {
        }


        // 开始标记
        try {
            // Start and end markers are flat, draggable and centred on their coordinate by the
            // 0.5, 0.5 anchor.
            val startMarker = MarkerOptions()
            startMarker.position(LatLng(java.lang.Double.parseDouble(data.startLatitude), java.lang.Double.parseDouble(data.startLongitude)))
            startMarker.draggable(true)
            startMarker.anchor(0.5F, 0.5F)
            startMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.start_marker)))

            startMarker.setFlat(true) //设置marker平贴地图效果
            aMap?.addMarker(startMarker)
        } catch (e: Exception) {
        }

        // 结束标记
        try {
            val endMarker = MarkerOptions()
            endMarker.position(LatLng(java.lang.Double.parseDouble(data.endLatitude), java.lang.Double.parseDouble(data.endLongitude)))
            endMarker.draggable(true)
            endMarker.anchor(0.5F, 0.5F)
            endMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ent_marker)))
            endMarker.setFlat(true) //设置marker平贴地图效果

            aMap?.addMarker(endMarker);
        } catch (e: Exception) {
        }

        // 状态为 2 时没有最后标记点
        try {
            // Unless status is 2, a third marker sits on the final point; with no points the index
            // is -1 and the catch skips it.
            if (data.status != 2) {
                val lastMarker = MarkerOptions()
                lastMarker.position(LatLng(java.lang.Double.parseDouble(data.points[data.points.size - 1].latitude), java.lang.Double.parseDouble(data.points[data.points.size - 1].longitude)))
                lastMarker.draggable(true)
                lastMarker.anchor(0.5F, 0.5F)
                lastMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.last_marker)))
                lastMarker.setFlat(true) //设置marker平贴地图效果

                aMap?.addMarker(lastMarker);
            }


        } catch (e: Exception) {
        }


        // 画轨迹
        try {
            // Status 2 draws one line in line_10 from start through every point to end. Other
            // statuses draw start-through-points in line_10 and then last point to end in line_04;
            // with no points, a single line_04 segment joins start and end.
            if (data.status == 2) {
                latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.startLatitude), java.lang.Double.parseDouble(data.startLongitude)))
                if (data.points.size > 0) {
                    for ((index, value) in data.points.withIndex()) {
                        latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.points[index].latitude), java.lang.Double.parseDouble(data.points[index].longitude)))
                    }
                }
                latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.endLatitude), java.lang.Double.parseDouble(data.endLongitude)))
                aMap?.addPolyline(PolylineOptions().addAll(latLngs_distance).width(8f).setDottedLine(false).color(resources.getColor(R.color.line_10)));
            } else {
                if (data.points.size > 0) {
                    latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.startLatitude), java.lang.Double.parseDouble(data.startLongitude)))

                    for ((index, value) in data.points.withIndex()) {
                        latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.points[index].latitude), java.lang.Double.parseDouble(data.points[index].longitude)))
                    }

                    aMap?.addPolyline(PolylineOptions().addAll(latLngs_distance).width(8f).setDottedLine(false).color(resources.getColor(R.color.line_10)));
                    latLngs_distance.clear()
                    latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.points[data.points.size - 1].latitude), java.lang.Double.parseDouble(data.points[data.points.size - 1].longitude)))

                    latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.endLatitude), java.lang.Double.parseDouble(data.endLongitude)))
                    aMap?.addPolyline(PolylineOptions().addAll(latLngs_distance).width(8f).setDottedLine(false).color(resources.getColor(R.color.line_04)));
                } else {
                    latLngs_distance.clear()
                    latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.startLatitude), java.lang.Double.parseDouble(data.startLongitude)))

                    latLngs_distance.add(LatLng(java.lang.Double.parseDouble(data.endLatitude), java.lang.Double.parseDouble(data.endLongitude)))
                    aMap?.addPolyline(PolylineOptions().addAll(latLngs_distance).width(8f).setDottedLine(false).color(resources.getColor(R.color.line_04)));
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * 加载首页地图
     *
     * @param data 地图标记点数据
     */
    fun setMapDatas(data: List<HomeMapBean.DataBean>) {
        // Builds a marker for each usable point, fits the camera to them, installs the tap
        // handlers and restarts the paging timer. Page 1 clears the map first; later pages add
        // their markers on top of those already drawn.
        var list: MutableList<LatLng> = ArrayList<LatLng>()
        val kept: MutableList<HomeMapBean.DataBean> = ArrayList()

        // 只有刷新第一页时候,为了不重复标记点可以直接使用清空方法
        if (map_list == 1)  aMap?.clear()

        // Points whose latitude or longitude is the string "0.00" or null are skipped. For
        // example, rows (30.1, 120.2), ("0.00", "0.00") and (31.0, 121.0) give list and kept two
        // entries each, the first and third rows.
        data.forEachIndexed { index, dataBean ->
            if (data[index].latitude != "0.00" && data[index].longitude != "0.00") {
                if (data[index].latitude!= null && data[index].longitude != null) {
                    var latt: Double = java.lang.Double.parseDouble(data[index].latitude)
                    var long: Double = java.lang.Double.parseDouble(data[index].longitude)
                    list.add(LatLng(latt, long))
                    kept.add(dataBean)
                }
            }
        }

        // Each marker's look comes from an inflated layout that shows the last temperature and a
        // device icon, and its title carries bussinessCode for the tap handlers.
        if (list.size >= 1) {
            // kept holds the entry of each point in list, so a skipped point shifts neither.
            list.forEachIndexed { index, latLng ->
                markerOption = MarkerOptions()
                markerOption?.position(LatLng(list[index].latitude, list[index].longitude))
                val view: View = LayoutInflater.from(activity).inflate(R.layout.layout_marker_oontent, null)
                val imageView: ImageView = view.findViewById<View>(R.id.iv_map_icon) as ImageView
                avgTemp = view.findViewById(R.id.tv_temp) as TextView
                // A null lastTemp leaves the label empty, and colour is applied only when a
                // temperature exists; status 1 and 2 get their own colours, and any other status
                // gets the normal one.
                when{
                    kept[index].lastTemp== null -> avgTemp?.text = null
                    else -> avgTemp?.text = kept[index].lastTemp.toString()
                }
                if (kept[index].lastTemp != null) {
                    if (kept[index].warningStatus == 0) {
                        activity?.let {
                            avgTemp?.setTextColor(ContextCompat.getColor(it, R.color.text_22))
                        }
                    } else if (kept[index].warningStatus == 1) {
                        activity?.let {
                            avgTemp?.setTextColor(ContextCompat.getColor(it, R.color.text_11))
                        }
                    } else if (kept[index].warningStatus == 2) {
                        activity?.let {
                            avgTemp?.setTextColor(ContextCompat.getColor(it, R.color.text_26))
                        }
                    } else {
                        activity?.let {
                            avgTemp?.setTextColor(ContextCompat.getColor(it, R.color.text_22))
                        }
                    }
                }
                // The icon is chosen only when deviceCategory is present; otherwise the layout's
                // default image stays.
                var status = kept[index].warningStatus // 0正常1橙色预警2红色预警
                var device_category: String = ""
                if (kept[index].deviceCategory != null) {
                    device_category = kept[index].deviceCategory
                    mapMarkerImageSelect(imageView, status, device_category)
                }
                // fromView renders the layout to a bitmap at this moment, so reusing avgTemp for
                // the next marker does not change this one.
                markerOption?.icon(BitmapDescriptorFactory.fromView(view))
                markerOption?.title(kept[index].bussinessCode)
                aMap?.addMarker(markerOption)
            }
        }
        // The camera fits to this page's kept points only, not to earlier pages.
        AMapUtilsTool.setLatLngBounds(list, aMap, 350)
        // Returning true consumes the tap, so AMap opens no window by itself; the window opens
        // only once getMapMarkerInfoSuccess has the data.
        aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                Log.e(TAG, "点击了marker");
                var params: HashMap<String, String> = HashMap<String, String>()
                params["bussinessCode"] = marker.title

                Log.e(TAG, "点击了marker_code为" + marker.title);
                getPresenter().getMapMarkerInfo(params);
                getActivity()?.let { showLoading(it) }
                clickMaker = marker;
                if (marker.isInfoWindowShown()) {
                    getActivity()?.let { showLoading(it) };
                }
                return true;
            }
        })
        // Tapping an open window opens the report screen with the marker's bussinessCode as
        // "goods_id".
        aMap?.setOnInfoWindowClickListener(object : AMap.OnInfoWindowClickListener {
            override fun onInfoWindowClick(marker: Marker) {
                startActivity(Intent(activity, ReportProductPdfActivity::class.java).putExtra("goods_id", marker.title))

            }
        })
        // Schedules the next page 60 seconds from now; getMapSuccess cancels it when a page comes
        // back empty.
        mapList?.start()
        isCloseLoading()
    }

    /**
     * 添加添加地图标记
     *
     */
    private fun addMapMarker() {
        // map_list advances before the request is sent, so a failed request still leaves the next
        // attempt on a later page.
        try {
            map_list += 1
            var params: HashMap<String, Int> = HashMap<String, Int>()
            params["pageNum"] = map_list
            params["pageSize"] = 25
            getPresenter().getMapInfo(params)
        } catch (e: Exception) {
        }
    }

    /***
     * 根据状态和类型切换地图地点位置的图标
     * ****/
    fun mapMarkerImageSelect(image: ImageView, warningStatus: Int, deviceCategory: String) {
        // Categories "1", "2", "3", "4" and "6" each have their own icon set, and any other value,
        // "5" included, uses the qita set. Statuses 0, 1 and 2 pick the _01, _02 and _03 variants,
        // and any other status falls back to an _01 icon. For example, ("4", 2) gives
        // lengcangche_03.
        if (deviceCategory == "1")//deviceCategory==1，冰箱
        {
            if (warningStatus == 0) {
                image.setImageResource(R.mipmap.bingxiang_01);
            } else if (warningStatus == 1) {
                image.setImageResource(R.mipmap.bingxiang_02);
            } else if (warningStatus == 2) {
                image.setImageResource(R.mipmap.bingxiang_03);
            } else {
                image.setImageResource(R.mipmap.bingxiang_01);
            }

        } else if (deviceCategory == "2")//deviceCategory==2，冰包
        {
            if (warningStatus == 0) {
                image.setImageResource(R.mipmap.lengcangbao_01);
            } else if (warningStatus == 1) {
                image.setImageResource(R.mipmap.lengcangbao_02);
            } else if (warningStatus == 2) {
                image.setImageResource(R.mipmap.lengcangbao_03);
            } else {
                image.setImageResource(R.mipmap.lengcangbao_01);
            }

        } else if (deviceCategory == "3")//deviceCategory==3，冷库
        {
            if (warningStatus == 0) {
                image.setImageResource(R.mipmap.bingku_01);
            } else if (warningStatus == 1) {
                image.setImageResource(R.mipmap.bingku_02);
            } else if (warningStatus == 2) {
                image.setImageResource(R.mipmap.bingku_03);
            } else {
                image.setImageResource(R.mipmap.lengcangbao_01);
            }

        } else if (deviceCategory == "4")//deviceCategory==4，冷藏车
        {
            if (warningStatus == 0) {
                image.setImageResource(R.mipmap.lengcangche_01);
            } else if (warningStatus == 1) {
                image.setImageResource(R.mipmap.lengcangche_02);
            } else if (warningStatus == 2) {
                image.setImageResource(R.mipmap.lengcangche_03);
            } else {
                image.setImageResource(R.mipmap.lengcangche_01);
            }

        } else if (deviceCategory == "6")//deviceCategory==6，产品
        {
            if (warningStatus == 0) {
                image.setImageResource(R.mipmap.chanpin_01);
            } else if (warningStatus == 1) {
                image.setImageResource(R.mipmap.chanpin_02);
            } else if (warningStatus == 2) {
                image.setImageResource(R.mipmap.chanpin_03);
            } else {
                image.setImageResource(R.mipmap.chanpin_01);
            }

        } else {
            if (warningStatus == 0) {
                image.setImageResource(R.mipmap.qita_01);
            } else if (warningStatus == 1) {
                image.setImageResource(R.mipmap.qita_02);
            } else if (warningStatus == 2) {
                image.setImageResource(R.mipmap.qita_03);
            } else {
                image.setImageResource(R.mipmap.qita_01);
            }
        }
    }

    /***
     * 地图标记点弹筐数据
     * ****/
    private fun setMarkerData(dataBean: MapMarkerInfoBean.MarkerInfoBean) {

        // Builds the five lines read by getInfoWindow; each missing value gets a "none"
        // placeholder. For example, maxTemp 4.5 gives "最高温度：4.5℃".
        mapMarkerInfo = MapMarkerInfo()
        if (dataBean.maxTemp == null) {
            mapMarkerInfo?.max = "最高温度：暂无"
        } else {
            mapMarkerInfo?.max = "最高温度：" + dataBean.maxTemp + "℃"
        }
        if (dataBean.minTemp == null) {
            mapMarkerInfo?.min = "最低温度： 暂无"
        } else {
            mapMarkerInfo?.min = "最低温度：" + dataBean.minTemp + "℃"
        }
        if (dataBean.avgTemp == null) {
            mapMarkerInfo?.avg = "平均温度： 暂无"
        } else {
            mapMarkerInfo?.avg = "平均温度：" + dataBean.avgTemp + "℃"
        }
        if (dataBean.deviceCategory != null) {
            // A category outside "1"–"5" leaves deviceCategory unset, so that window line stays
            // empty.
            when (dataBean.deviceCategory) {
                "1" -> mapMarkerInfo?.deviceCategory = "追溯设备:冰箱"
                "2" -> mapMarkerInfo?.deviceCategory = "追溯设备:冰包"
                "3" -> mapMarkerInfo?.deviceCategory = "追溯设备:冷库"
                "4" -> mapMarkerInfo?.deviceCategory = "追溯设备:冷藏车"
                "5" -> mapMarkerInfo?.deviceCategory = "追溯设备:其他"
            }

        } else {
            mapMarkerInfo?.deviceCategory = "追溯设备: 暂无"
        }

        if (dataBean.address != null) {
            mapMarkerInfo?.address = "地址：" + dataBean.address
        } else {
            mapMarkerInfo?.address = "地址："
        }
    }


    /**
     * 重写getInfoContents()，不提供弹框内容
     */
    override fun getInfoContents(marker: Marker?): View? {
        // Returning null here lets the full custom view from getInfoWindow be used as the window.
        Log.e(TAG, "getInfoContents")
        return null
    }

    /**
     * 地图为标记弹框设置视图
     *
     * @param marker 地图标记
     */
    override fun getInfoWindow(marker: Marker?): View? {
        // A fresh window layout is inflated for each call and filled from mapMarkerInfo; if
        // mapMarkerInfo is still null, the five lines are empty.
        Log.e(TAG, "走了getInfoWindow")
        val infoWindowView: View = LayoutInflater.from(activity).inflate(R.layout.layout_map_marker_window, null)
        if (infoWindowView != null) {
            if (infoWindowView.findViewById<View?>(R.id.tv_map_01) != null) {
                (infoWindowView.findViewById<View?>(R.id.tv_map_01) as TextView).text = mapMarkerInfo?.max
            }
        }
        if (infoWindowView != null) {
            if (infoWindowView.findViewById<View?>(R.id.tv_map_02) != null) {
                (infoWindowView.findViewById<View?>(R.id.tv_map_02) as TextView).text = mapMarkerInfo?.min
            }
        }
        if (infoWindowView != null) {
            if (infoWindowView.findViewById<View?>(R.id.tv_map_03) != null) {
                (infoWindowView.findViewById<View?>(R.id.tv_map_03) as TextView).text = mapMarkerInfo?.avg
            }
        }
        if (infoWindowView != null) {
            if (infoWindowView.findViewById<View?>(R.id.tv_map_04) != null) {
                (infoWindowView.findViewById<View?>(R.id.tv_map_04) as TextView).text = mapMarkerInfo?.deviceCategory
            }
        }
        if (infoWindowView != null) {
            if (infoWindowView.findViewById<View?>(R.id.tv_map_05) != null) {
                (infoWindowView.findViewById<View?>(R.id.tv_map_05) as TextView).text = mapMarkerInfo?.address
            }
        }
        return infoWindowView
    }

    /**
     * 地图上除弹框以外的点击事件
     *
     * @param latLng
     */
    override fun onMapClick(latLng: LatLng?) {
        // Tapping the map outside a marker closes only the last tapped marker's window, and only
        // if it is open.
        val clickMaker_b = clickMaker != null;
        val isInfoWindowShown = clickMaker?.isInfoWindowShown() == true;
        if (clickMaker_b and (isInfoWindowShown)) clickMaker?.hideInfoWindow()
    }


    /*****
     * 温度信息特效
     ********/
    private fun setTemTitle(title: String) {

        // The chosen tab gets text_02 text and a 2 dp line_02 underline, and the other two get
        // text_13 text and a 1 dp line_07 underline. "seven" and "all" send type "1" or "3" for
        // tem_id at once; "select" only reveals the date row, and the request waits for the post
        // button.
        when (title) {
            "seven" -> {
                requireView().findViewById<LinearLayout>(R.id.ll_tem_select_time).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_seven_text).setTextColor(getResources().getColor(R.color.text_02));
                requireView().findViewById<TextView>(R.id.tv_seven_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_seven_line_1).setBackgroundColor(getResources().getColor(R.color.line_02));
                var layoutParams = requireView().findViewById<View>(R.id.tv_seven_line_1).layoutParams as LinearLayout.LayoutParams
                layoutParams.height = DensityUtil.dip2px(activity, 2f);
                requireView().findViewById<View>(R.id.tv_seven_line_1).setLayoutParams(layoutParams);

                requireView().findViewById<TextView>(R.id.tv_select_text).setTextColor(getResources().getColor(R.color.text_13))
                requireView().findViewById<TextView>(R.id.tv_select_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_select_line_2).setBackgroundColor(getResources().getColor(R.color.line_07))
                requireView().findViewById<ImageView>(R.id.iv_select_image).setImageResource(R.mipmap.temperaturd_select_time_01)
                var layoutParams2 = requireView().findViewById<View>(R.id.tv_select_line_2).layoutParams
                layoutParams2.height = DensityUtil.dip2px(activity, 1f);
                requireView().findViewById<View>(R.id.tv_select_line_2).setLayoutParams(layoutParams2);

                requireView().findViewById<TextView>(R.id.tv_all_text).setTextColor(getResources().getColor(R.color.text_13))
                requireView().findViewById<TextView>(R.id.tv_all_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_all_line_3).setBackgroundColor(getResources().getColor(R.color.line_07))
                var layoutParams3 = requireView().findViewById<View>(R.id.tv_all_line_3).layoutParams
                layoutParams3.height = DensityUtil.dip2px(activity, 1f);
                requireView().findViewById<View>(R.id.tv_all_line_3).setLayoutParams(layoutParams3);

                var gson = Gson()
                val params = mutableMapOf<String, Any>()
                params["businessId"] = tem_id
                params["endDate"] = ""
                params["startDate"] = ""
                params["type"] = "1" // 1、最近七天, 2、自定义时间, 3 全部)
                val json = gson.toJson(params)
                getPresenter().getTemperature(json)
                // The empty layout stays visible until getTemperatureSuccess hides it for a
                // non-empty result.
                requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.VISIBLE
            }
            "select" -> {
                requireView().findViewById<LinearLayout>(R.id.ll_tem_select_time).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_seven_text).setTextColor(getResources().getColor(R.color.text_13))
                requireView().findViewById<TextView>(R.id.tv_seven_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_seven_line_1).setBackgroundColor(getResources().getColor(R.color.line_07));
                var layoutParams = requireView().findViewById<View>(R.id.tv_seven_line_1).layoutParams
                layoutParams.height = DensityUtil.dip2px(activity, 1f)
                requireView().findViewById<View>(R.id.tv_seven_line_1).setLayoutParams(layoutParams);
                requireView().findViewById<TextView>(R.id.tv_select_text).setTextColor(getResources().getColor(R.color.text_02))
                requireView().findViewById<TextView>(R.id.tv_select_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_select_line_2).setBackgroundColor(getResources().getColor(R.color.line_02))
                requireView().findViewById<ImageView>(R.id.iv_select_image).setImageResource(R.mipmap.temperaturd_select_time_02)
                var layoutParams2 = requireView().findViewById<View>(R.id.tv_select_line_2).layoutParams
                layoutParams2.height = DensityUtil.dip2px(activity, 2f);
                requireView().findViewById<View>(R.id.tv_select_line_2).setLayoutParams(layoutParams2);
                requireView().findViewById<TextView>(R.id.tv_all_text).setTextColor(getResources().getColor(R.color.text_13))
                requireView().findViewById<TextView>(R.id.tv_all_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_all_line_3).setBackgroundColor(getResources().getColor(R.color.line_07));
                var layoutParams3 = requireView().findViewById<View>(R.id.tv_all_line_3).layoutParams
                layoutParams3.height = DensityUtil.dip2px(activity, 1f)
                requireView().findViewById<View>(R.id.tv_all_line_3).setLayoutParams(layoutParams3);
                is_select_time = true
            }
            "all" -> {
                requireView().findViewById<LinearLayout>(R.id.ll_tem_select_time).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_seven_text).setTextColor(getResources().getColor(R.color.text_13))
                requireView().findViewById<TextView>(R.id.tv_seven_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_seven_line_1).setBackgroundColor(getResources().getColor(R.color.line_07));
                var layoutParams = requireView().findViewById<View>(R.id.tv_seven_line_1).layoutParams
                layoutParams.height = DensityUtil.dip2px(activity, 1f)
                requireView().findViewById<View>(R.id.tv_seven_line_1).setLayoutParams(layoutParams);
                requireView().findViewById<TextView>(R.id.tv_select_text).setTextColor(getResources().getColor(R.color.text_13))
                requireView().findViewById<TextView>(R.id.tv_select_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_select_line_2).setBackgroundColor(getResources().getColor(R.color.line_07));
                requireView().findViewById<ImageView>(R.id.iv_select_image).setImageResource(R.mipmap.temperaturd_select_time_01)
                var layoutParams2 = requireView().findViewById<View>(R.id.tv_select_line_2).layoutParams
                layoutParams2.height = DensityUtil.dip2px(activity, 1f)
                requireView().findViewById<View>(R.id.tv_select_line_2).setLayoutParams(layoutParams2);
                requireView().findViewById<TextView>(R.id.tv_all_text).setTextColor(getResources().getColor(R.color.text_02))
                requireView().findViewById<TextView>(R.id.tv_all_text).setTextSize(14F)
                requireView().findViewById<View>(R.id.tv_all_line_3).setBackgroundColor(getResources().getColor(R.color.line_02));
                var layoutParams3 = requireView().findViewById<View>(R.id.tv_all_line_3).layoutParams
                layoutParams3.height = DensityUtil.dip2px(activity, 2f)
                requireView().findViewById<View>(R.id.tv_all_line_3).setLayoutParams(layoutParams3);
                var gson = Gson()
                val params = mutableMapOf<String, Any>()
                params["businessId"] = tem_id
                params["endDate"] = ""
                params["startDate"] = ""
                params["type"] = "3" // 1、最近七天, 2、自定义时间, 3 全部)
                val json = gson.toJson(params)
                getPresenter().getTemperature(json)
                requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Labels that differ from their placeholder texts mean both dates were picked. A start before
     * the end, for example one day earlier, gives -86,400,000 ms and sends a type "2" request with
     * the labels' yyyy-MM-dd texts. Equal or reversed dates only show a toast.
     */
    fun selcetTimeTem() {
        if ((requireView().findViewById<TextView>(R.id.tv_tem_time_start).text.toString() != "开始时间") and
            ((requireView().findViewById<TextView>(R.id.tv_tem_time_end).text.toString() != "结束时间"))
        ) {
            var startMinusEnd: Long? = null
            // tem_date_end is set together with its label in the picker, so it is non-null
            // whenever the end label has left its placeholder.
            if (tem_date_start != null) startMinusEnd = tem_date_start!!.time - tem_date_end!!.time

            // startMinusEnd stays null when no start date is stored, and then !! throws.
            if (startMinusEnd!! < 0) {
                // isTime false stops the custom result's chart from resetting the picker bounds.
                isTime = false
                var gson = Gson()
                val params = mutableMapOf<String, Any>()
                params["businessId"] = tem_id
                params["endDate"] = requireView().findViewById<TextView>(R.id.tv_tem_time_end).text.toString()
                params["startDate"] = requireView().findViewById<TextView>(R.id.tv_tem_time_start).text.toString()
                params["type"] = "2" // 1、最近七天, 2、自定义时间, 3 全部)
                val json = gson.toJson(params)
                getPresenter().getTemperature(json)
                requireView().findViewById<LinearLayout>(R.id.lc_empty_layout).visibility = View.VISIBLE
                // The spinner replaces the empty image while the custom request is pending.
                temperature_fail?.visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_temperature_empty).visibility = View.GONE
            } else {
                ToastUtil.showToast(activity, "起始时间不能大于结束时间", Toast.LENGTH_LONG)
            }
        } else {
            ToastUtil.showToast(activity, "缺少时间条件", Toast.LENGTH_LONG)

        }
    }

    /**
     * code 1 edits the start label and date, and code 2 edits the end label and date. The picker
     * is limited to the span from tem_time_start to tem_tiem_end and opens on today.
     */
    private fun showSelectTime(code: Int) {
        var selectedDate: Calendar = Calendar.getInstance()
        /***
         * 为了限制日期
         * ***/
        var startDate = Calendar.getInstance()
        var endDate = Calendar.getInstance()

        if (tem_time_start != "") {
            startDate.set(DateUtil.getYear(tem_time_start), DateUtil.getMonth(tem_time_start), DateUtil.getDay(tem_time_start))
        }
        if (tem_tiem_end != "") {
            endDate.set(DateUtil.getYear(tem_tiem_end), DateUtil.getMonth(tem_tiem_end), DateUtil.getDay(tem_tiem_end))
        }

        val pvTime = TimePickerBuilder(activity,
            OnTimeSelectListener { date, v ->
                when (code) {
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tv_tem_time_start).text = getTime(date)
                        tem_date_start = date
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tv_tem_time_end).text = getTime(date)
                        tem_date_end = date
                        // Once both labels hold dates, the post button switches to its active
                        // background and text colour; the check runs only after an end date is
                        // picked.
                        if ((requireView().findViewById<TextView>(R.id.tv_tem_time_start).text.toString() != "开始时间") and
                            ((requireView().findViewById<TextView>(R.id.tv_tem_time_end).text.toString() != "结束时间"))
                        ) {
                            requireView().findViewById<TextView>(R.id.tv_tem_time_post).setBackgroundResource(R.drawable.view_bg_layout_03_2dp_true)
                            requireView().findViewById<TextView>(R.id.tv_tem_time_post).setTextColor(resources.getColor(R.color.text_01))
                        }
                    }
                }

            }).setRangDate(startDate, endDate) //起始终止年月日设定
            .setDate(selectedDate) //默认选中当前时间
            .build()
        pvTime.show()
    }

    /**
     * Formats as yyyy-MM-dd; selcetTimeTem sends these label texts unchanged as startDate and
     * endDate.
     */
    fun getTime(date: Date): String { //可根据需要自行截取数据显示
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /***
     * 加载折线图
     * ****/
    private fun setCurveCharts(context: Context, data: List<GoodlsTemperatureBean.TemperatureBean>, updateTime: String, createTime: String) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        var chartManager: LineChartManager? = null
        chartManager = LineChartManager(context as MainActivity, requireView().findViewById<MyLineChart>(R.id.lc_temperature_line), 2)

        // For a createTime shaped like "yyyy-MM-dd HH:mm:ss", p2 first matches two digits into the
        // year, so the day label reads "yy-MM-dd", and p2_a yields "HH:mm" from the time part.
        val p2 = Pattern.compile("[0-9]{2}[-][0-9]{1,2}[-][0-9]{1,2}") //  正则表达式
        val p3 = Pattern.compile("[0-9]{1,2}[-][0-9]{1,2}")               //  正则表达式
        val p2_a = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}")           //  正则表达式
        val p6 = Pattern.compile("[0-9]{1,2}[-][0-9]{1,2}[ ] [0-9]{1,2}[:][0-9]{1,2}")
        var m2: Matcher
        var m2_a: Matcher
        var m6: Matcher
        var m66: Matcher
        var length = data.size

        val lp: MutableList<Float> = ArrayList()
        val X: MutableList<String> = ArrayList()
        val Y: MutableList<Float> = ArrayList()
        var data_hm: String = ""  //小时和分钟
        var data_day: String = ""
        // tem_max starts at 0, so it only ever rises above 0; it decides the line colour and is
        // passed to showLineChart.
        var tem_max: Float = 0f
        var tem_min: Float = 0f

        // Bounds are reset only while isTime is true, so a custom-range chart keeps the span the
        // user picked from.
        if (isTime) {
            try {
                // Picker bounds from 2020 to today. DateUtil reads the year, month and day from
                // these strings in showSelectTime, and they limit what dates can be picked.
                tem_time_start = "2020-01-01 00:00:00"
                tem_tiem_end = getTime(Date())
            } catch (e: Exception) {

            }
        }

        // Each reading's position becomes its x value. When a createTime does not match, data_hm
        // and data_day keep the previous row's values, so that label repeats them.
        for ((index, value) in data.withIndex()) {
            lp.add(index.toFloat())
            Y.add(data[index].temp.toFloat())
            if (tem_max < data[index].temp.toFloat()) tem_max = data[index].temp.toFloat()
            if (tem_min > data[index].temp.toFloat()) tem_min = data[index].temp.toFloat()

            m2_a = p2_a.matcher(data[index].createTime)
            m6 = p6.matcher(data[index].createTime)  // 时间
            m66 = p3.matcher(data[index].createTime) // 月份
            m2 = p2.matcher(data[index].createTime)

            if (m2.find()) {
                data_day = m2.group(0) //下标 0 是整个匹配的字符串
            }

            if (m2_a.find()) {
                data_hm = m2_a.group(0) //下标 0 是整个匹配的字符串
            }

            X.add("" + data_hm + "\n" + data_day)
        }


        // The X axis covers two more slots than readings, from 0; for example, 10 readings give an
        // axis size of 12 with 5 labels.
        var size = length + 2
        var left = 0f


        // The limit line sits at 37; if any reading reaches 37, the curve uses line_14 instead of
        // line_13.
        chartManager.setHightLimitLine(37f, "", Color.RED) //调用方法后为设置限制线
        var line_color: Int = 0
        if (tem_max >= 37f) line_color = resources.getColor(R.color.line_14) else line_color = resources.getColor(R.color.line_13)
        chartManager.showLineChart(X, lp, Y, "", line_color, false, tem_max)
        // The Y axis is fixed from -20 to 60 with 10 labels, whatever the data range is.
        chartManager.setYAxis(60f, -20f, 10) // 最大 最小 温度。
        chartManager.setXAxis(size, left, 5) // X轴
        chartManager.setDescription("时间")
        Log.e(TAG, "曲线渲染完毕")
        isCloseLoading()

    }

    /***
     * 设置显示预警信息（滚动跑马灯）
     * *****/
    fun setGoodsInfo(data: List<WarningListBean.RowsBean>) {
        // Each warning becomes one marquee sentence of address, device name, time and level.
        // Categories 1–5 and levels 1–2 have names, and any other value contributes an empty
        // string. For example, category 4 with level 2 reads "…有冷藏车于…发生红色报警".
        val goodlsListBeans: MutableList<SpannableString> = ArrayList()
        data.forEachIndexed { index, rowsBean ->
            var tem_data: String = ""
            var tem_waring: String = ""
            tem_data = when (data[index].deviceCategory) {
                1 -> "冰箱"
                2 -> "冰包"
                3 -> "冷库"
                4 -> "冷藏车"
                5 -> "其他"
                else -> ""
            }
            tem_waring = when (data[index].warningLevel) {
                1 -> "橙色预警"
                2 -> "红色报警"
                else -> ""
            }

            val spannableString = SpannableString("设备在" + data[index].address + "有" + tem_data + "于" + data[index].createTime + "发生" + tem_waring)
            // The colour covers the whole string.
            spannableString.setSpan(ForegroundColorSpan(this.resources!!.getColor(R.color.text_27)), 0, spannableString.length, Spanned.SPAN_COMPOSING)
            goodlsListBeans.add(spannableString)
        }

        // Clicking any marquee item opens the warning list screen, whatever its position.
        requireView().findViewById<MarqueeView>(R.id.mv_multi_text).startWithList(goodlsListBeans);
        requireView().findViewById<MarqueeView>(R.id.mv_multi_text).setOnItemClickListener(object : MarqueeView.OnItemClickListener {
            override fun onItemClick(position: Int, textView: TextView?) {
                val intent = Intent(activity, WarningInforListActivity::class.java)
                startActivity(intent)
            }
        })

        // The call only re-checks the counter; getWarningListSuccess has already counted this
        // response.
        isCloseLoading()
    }


    /***
     * 设置显示货物列表信息（滚动跑马灯）
     * *****/
    fun setGoodsLists(goodlsListBean: ArrayList<BussinessListBean.RowsBean>) {
        // 重新给控件重新计算大小
        var layoutParams = requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).layoutParams as LinearLayout.LayoutParams
        // The list height grows by 165 dp per row up to four rows, and five or more rows are
        // capped at 825 dp. For example, three rows give 495 dp, converted to pixels by
        // DensityUtil.
        when (goodlsListBean.size) {
            1 -> {
                layoutParams.height = DensityUtil.dip2px(activity, 55f * 3);
                requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).setLayoutParams(layoutParams);
            }
            2 -> {
                layoutParams.height = DensityUtil.dip2px(activity, 55f * 6);
                requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).setLayoutParams(layoutParams);
            }
            3 -> {
                layoutParams.height = DensityUtil.dip2px(activity, 55f * 9);
                requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).setLayoutParams(layoutParams);
            }
            4 -> {
                layoutParams.height = DensityUtil.dip2px(activity, 55f * 12);
                requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).setLayoutParams(layoutParams);
            }
            else -> {
                layoutParams.height = DensityUtil.dip2px(activity, 55f * 15);
                requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).setLayoutParams(layoutParams);
            }
        }
        val layout = LinearLayoutManager(activity)
        // A new adapter is built for each list load instead of updating the old one.
        goodsAdapter = GoodsListAdapter(goodlsListBean, activity);
        requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).layoutManager = layout
        requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).adapter = goodsAdapter
        // Auto-rolling runs only when there are more than five rows, the same rule
        // setUserVisibleHint applies.
        if (goodlsListBean.size > 5) requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).start() else requireView().findViewById<AutoRollRecyclerView>(R.id.mrv_recycle_view).stop()
    }


    /***
     * 设置饼状图
     ****/

    private fun setStatistics02(statistics02Bean: Statistics02Bean) {
        // Slices are added in the fixed order box, car, depot, packageX, product, other, skipping
        // zeros. The two colour lists below use the same conditions in the same order, so the i-th
        // colour stays paired with the i-th slice.
        var yVals = ArrayList<PieEntry>()

        if (statistics02Bean.data.box != 0) {
            yVals.add(PieEntry(statistics02Bean.data.box.toFloat(), "冰箱"))
        }
        if (statistics02Bean.data.car != 0) {
            yVals.add(PieEntry(statistics02Bean.data.car.toFloat(), "冷藏车"))
        }
        if (statistics02Bean.data.depot != 0) {
            yVals.add(PieEntry(statistics02Bean.data.depot.toFloat(), "冷库"))
        }
        if (statistics02Bean.data.packageX != 0) {
            yVals.add(PieEntry(statistics02Bean.data.packageX.toFloat(), "冰包"))
        }
        if (statistics02Bean.data.product != 0) {
            yVals.add(PieEntry(statistics02Bean.data.product.toFloat(), "产品"))
        }
        if (statistics02Bean.data.other != 0) {
            yVals.add(PieEntry(statistics02Bean.data.other.toFloat(), "其他"))
        }

        var dataSet: PieDataSet = PieDataSet(yVals, "")

        // add a lot of colors
        var colors_01 = ArrayList<Int>()

        // For example, with box 0, car 3 and depot 5, the slices are car and depot, with the
        // second and third colours; percent values then show them as 37.5% and 62.5%.
        if (statistics02Bean.data.box != 0) {
            colors_01.add(Color.parseColor("#59C44C"))
        }
        if (statistics02Bean.data.car != 0) {
            colors_01.add(Color.parseColor("#FF5960"))
        }
        if (statistics02Bean.data.depot != 0) {
            colors_01.add(Color.parseColor("#3382FC"))
        }
        if (statistics02Bean.data.packageX != 0) {
            colors_01.add(Color.parseColor("#FFBE00"))
        }
        if (statistics02Bean.data.product != 0) {
            colors_01.add(Color.parseColor("#7FBBFF"))
        }
        if (statistics02Bean.data.other != 0) {
            colors_01.add(Color.parseColor("#8380FF"))
        }


        dataSet.setColors(colors_01);
        dataSet.setValueLinePart1OffsetPercentage(100f);    //value 连接线偏移
        dataSet.setValueLinePart1Length(0.4f);
        dataSet.setValueLinePart2Length(0.4f);
        // This second call replaces the 100 set above, so the value lines start at 110 percent
        // offset.
        dataSet.setValueLinePart1OffsetPercentage(110f);    //折叠
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);  //value位置
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueFormatter(PercentFormatter())
        dataSet.setValueLineColor(Color.parseColor("#77869E"));


        // Every value label gets the same grey, but the list still needs one entry per slice.
        var colors_02: ArrayList<Int> = ArrayList()

        if (statistics02Bean.data.box != 0) {
            colors_02.add(Color.parseColor("#77869E"))
        }
        if (statistics02Bean.data.car != 0) {
            colors_02.add(Color.parseColor("#77869E"))
        }
        if (statistics02Bean.data.depot != 0) {
            colors_02.add(Color.parseColor("#77869E"))
        }
        if (statistics02Bean.data.packageX != 0) {
            colors_02.add(Color.parseColor("#77869E"))
        }
        if (statistics02Bean.data.product != 0) {
            colors_02.add(Color.parseColor("#77869E"))
        }
        if (statistics02Bean.data.other != 0) {
            colors_02.add(Color.parseColor("#77869E"))
        }
        dataSet.setValueTextColors(colors_02)


        var data: PieData = PieData(dataSet)
        data.setValueTextSize(10f)
        data.setDrawValues(true);


        requireView().findViewById<PieChart>(R.id.pc_04).data = data
        requireView().findViewById<PieChart>(R.id.pc_04).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.pc_04).isUsePercentValues = true
        requireView().findViewById<PieChart>(R.id.pc_04).legend
        requireView().findViewById<PieChart>(R.id.pc_04).isDrawHoleEnabled = true
        requireView().findViewById<PieChart>(R.id.pc_04).legend.isEnabled = false
        requireView().findViewById<PieChart>(R.id.pc_04).setCenterText("设备")
        requireView().findViewById<PieChart>(R.id.pc_04).setExtraOffsets(40F, 18F, 40F, 20F);
        requireView().findViewById<PieChart>(R.id.pc_04).setCenterTextSize(14.4f)
        requireView().findViewById<PieChart>(R.id.pc_04).setEntryLabelColor(Color.parseColor("#77869E"))
        // holeRadius is a percentage of the pie radius, so the ring takes the outer 35%.
        requireView().findViewById<PieChart>(R.id.pc_04).holeRadius = 65F


        requireView().findViewById<PieChart>(R.id.pc_04).setEntryLabelTextSize(13f)
        requireView().findViewById<PieChart>(R.id.pc_04).invalidate()

    }

    /**
     * Six x groups in the order box, car, icePackage, depot, product, other, each with four bars:
     * total, normal, warning and error, using the four colours below in that order. For example,
     * box with normal 3, warning 1 and error 0 gives bars 4, 3, 1 and 0.
     */
    private fun setStatistics03(statistics03Bean: Statistics03Bean) {
        var bc: BarChartManager? = null
        bc = BarChartManager(requireView().findViewById<CustomBarChart>(R.id.bc_05), activity);

        val xValues: ArrayList<Float> = ArrayList()
        val yValues: ArrayList<ArrayList<Float>> = ArrayList()
        val lables1: ArrayList<String> = ArrayList()
        val colours_deme01: ArrayList<Int> = ArrayList()
        val item01_list: ArrayList<Float> = ArrayList()
        val item02_list: ArrayList<Float> = ArrayList()
        val item03_list: ArrayList<Float> = ArrayList()
        val item04_list: ArrayList<Float> = ArrayList()

        xValues.add(1F);
        xValues.add(2F);
        xValues.add(3F);
        xValues.add(4F);
        xValues.add(5F);
        xValues.add(6F);

        val box = statistics03Bean.data.box
        val all_box = box.normal + box.warning + box.error
        item01_list.add(all_box.toFloat())

        val car = statistics03Bean.data.car
        val all_car = car.normal + car.warning + car.error
        item01_list.add(all_car.toFloat())

        val icePackage = statistics03Bean.data.icePackage
        val all_icePackage = icePackage.normal + icePackage.warning + icePackage.error
        item01_list.add(all_icePackage.toFloat())

        val depot = statistics03Bean.data.depot
        val all_depot = depot.normal + depot.warning + depot.error
        item01_list.add(all_depot.toFloat())

        val product = statistics03Bean.data.product
        val all_product = product.normal + product.warning + product.error
        item01_list.add(all_product.toFloat())

        val other = statistics03Bean.data.other
        val all_other = other.normal + other.warning + other.error
        item01_list.add(all_other.toFloat())

        item02_list.add(box.normal.toFloat())
        item02_list.add(car.normal.toFloat())
        item02_list.add(icePackage.normal.toFloat())
        item02_list.add(depot.normal.toFloat())
        item02_list.add(product.normal.toFloat())
        item02_list.add(other.normal.toFloat())

        item03_list.add(box.warning.toFloat())
        item03_list.add(car.warning.toFloat())
        item03_list.add(icePackage.warning.toFloat())
        item03_list.add(depot.warning.toFloat())
        item03_list.add(product.warning.toFloat())
        item03_list.add(other.warning.toFloat())

        item04_list.add(box.error.toFloat())
        item04_list.add(car.error.toFloat())
        item04_list.add(icePackage.error.toFloat())
        item04_list.add(depot.error.toFloat())
        item04_list.add(product.error.toFloat())
        item04_list.add(other.error.toFloat())


        yValues.add(item01_list)
        yValues.add(item02_list)
        yValues.add(item03_list)
        yValues.add(item04_list)

        lables1.add("")
        lables1.add("")
        lables1.add("")
        lables1.add("")

        colours_deme01.add(Color.parseColor("#33C679"))
        colours_deme01.add(Color.parseColor("#6699FF"))
        colours_deme01.add(Color.parseColor("#FCC950"))
        colours_deme01.add(Color.parseColor("#FF5960"))



        // Tapping or dragging does not highlight bars.
        requireView().findViewById<CustomBarChart>(R.id.bc_05).setHighlightPerDragEnabled(false);
        requireView().findViewById<CustomBarChart>(R.id.bc_05).setHighlightPerTapEnabled(false);
        requireView().findViewById<CustomBarChart>(R.id.bc_05).setExtraOffsets(0f, 0f, 0f, -10f)
        bc.showMoreBarChart(xValues, yValues, lables1, colours_deme01); // 设置柱状
        bc.setXAxis(6F, 0f, 6)       //设置X轴


    }

    /**
     * Builds the one-shot 60-second timer; it is started from onResume and
     * getBussinessListSuccess, and each finish sends a single seven-day request.
     */
    fun setDownTimes() {
        downTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {

            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Each 60 s tick queries temperature_id[time_timer] and then advances. When
                // time_timer reaches the list size, the request uses index 0 and time_timer goes on
                // from 1.
                if (time_timer >= (temperature_id.size)) {
                    val gson = Gson()
                    val params = mutableMapOf<String, Any>()
                    params["businessId"] = temperature_id[0]
                    params["endDate"] = ""
                    params["startDate"] = ""
                    params["type"] = "1" // (1、最近七天 ， 2、自定义时间 ， 3全部)
                    // isOne false keeps a failed rotation request from blanking the chart, and
                    // isTime true lets the resulting chart reset the picker bounds.
                    isOne = false
                    val json = gson.toJson(params)
                    getPresenter().getTemperature(json);
                    time_timer = 1
                    isTime = true
                } else {
                    try {
                        val gson = Gson()
                        val params = mutableMapOf<String, Any>()
                        params["businessId"] = temperature_id[time_timer];
                        params["endDate"] = ""
                        params["startDate"] = ""
                        params["type"] = "1" // (1、最近七天 ， 2、自定义时间 ， 3全部)
                        isOne = false
                        val json = gson.toJson(params)
                        getPresenter().getTemperature(json);
                        time_timer = time_timer.plus(1);
                        isTime = true
                    } catch (e: java.lang.Exception) {

                    }
                }
            }
        }
    }


    /**
     * Builds the five-minute one-shot timer whose finish reloads the warning list through the
     * presenter.
     */
    fun setWarningTimes() {
        warningTimer = object : CountDownTimer((5 * 60 * 1000).toLong(), (5 * 60 * 1000).toLong()) {

            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                try {
                    val params = HashMap<String, Any>()
                    params["pageNum"] = "1"
                    params["pageSize"] = "25"
                    getPresenter().getWarningList();
                } catch (e: java.lang.Exception) {

                }
            }
        }
    }

    /**
     * Builds the 60-second one-shot timer that requests the next map page when it finishes.
     */
    fun getMapMarkerList() {
        mapList = object : CountDownTimer((60 * 1000).toLong(), ((60 * 1000).toLong())) {

            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                addMapMarker()
            }
        }
    }


    /**
     * Builds, without starting, the 15-second fallback that closes the wait dialog; initView
     * starts it.
     */
    fun closeLoading() {
        close_loading = object : CountDownTimer((15 * 1000).toLong(), (15 * 1000).toLong()) {

            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                mDialog?.dismiss()
            }
        }
    }

    /**
     * The dialog is built once and then reused, and it is shown only when it is not already
     * showing, so repeated calls do not stack dialogs.
     */
    fun showLoading(activity: FragmentActivity) {
        if (mDialog == null) {
            mDialog = WaitDialog.Builder(activity)
                .setMessage("加载中...")
                .create()
        }
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    /**
     * Completion hook from the base view; this screen closes its dialog through isCloseLoading
     * instead.
     */
    override fun onComplete() {
    }

    /**
     * Map, warning, business-list and temperature responses each add one to number. For example,
     * map, warning, business list and first series successes bring it to 4 and close the dialog.
     * Statistics and marker-info replies do not count.
     */
    private fun isCloseLoading(): Unit {

        if (number >= 4) {
            mDialog?.dismiss()
        }
    }

}
