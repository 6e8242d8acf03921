/*
 * Shows one shipment or device record: a map of its recorded track with start and end markers,
 * plus either an equipment panel or a vaccine panel filled from the business info. initData reads
 * goods_id from the intent, sets up the AMap view, then asks the presenter for the track and for
 * the basic info, and the presenter answers through the SingleDataContract.View callbacks below.
 * Each getMapInfo and getGoodsInfo callback bumps loading_number, and the loading overlay closes
 * once that count reaches two. The warning status from the info decides the close button, the
 * pulse color and which confirmation dialog opens, and a confirmed dialog sends cleanWarning,
 * whose success reloads the info.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

import com.amap.api.maps.AMap
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.HomeMapBean
import com.zy.kotlinMvvm.bean.MapLocaionBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.helper.AMapUtilsTool
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.SingleDataContract
import com.zy.kotlinMvvm.ui.presenter.SingleDataPresenter
import kotlinx.android.synthetic.main.activity_single_data.*

import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the presenter's view, as the click handler for its own buttons and as the listener for
 * address-to-coordinate lookups started in setGoodsInfo.
 */
class SingleDataActivity : MvpActivity<SingleDataPresenter>(), SingleDataContract.View, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Taken from mv_map once in initData; until then every aMap?. call does nothing.
     */
    private var aMap: AMap? = null
    val TAG = "SingleDataActivity"   //设置tag
    /**
     * Kept so initData can hand the saved state to mv_map.onCreate.
     */
    var bundle: Bundle? = null
    /**
     * Read from the "goods_id" intent extra, then sent as bussinessCode for the track, as the id
     * for the basic info, as bussinessId for cleanWarning and as the "id" extra for the
     * temperature list.
     */
    var goods_id ="";
    //运动轨迹坐标集合
    private var latLngs_distance = ArrayList<LatLng>()
    /**
     * Start as "0.00" and are overwritten only when onGeocodeSearched gets a point, so the locate
     * button works with whatever the last lookup gave.
     */
    private var latitude = "0.00"
    private var longitude = "0.00"
    private var downTimer: CountDownTimer? = null
    private var goods_start = 0
    private var last_temperature = ""   //最新温度
    /**
     * Filled from deviceCode in setGoodsInfo and passed to the temperature list as "number".
     */
    private var chipNumber = ""   //设备编号
    private var map_data: SingleDataMapInfoBean? = null
    private var datas = arrayListOf<HomeMapBean.DataBean>()
    /**
     * Counts answered requests, whether they failed or not; isCloseLoading closes the overlay from
     * two upward.
     */
    var loading_number = 0
    /**
     * Copy of warningStatus set in setGoodsInfo; "3" makes the close button open the dialog that
     * needs a written description.
     */
    private var device_warning = "0"
    private var erxing = ""

    override fun createPresenter(): SingleDataPresenter = SingleDataPresenter()

    override fun statusBarDarkFont(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_single_data

    override fun getTitleId(): Int = R.id.tb_single_data_title

    override fun initView(bundle: Bundle?) {
        this.bundle = bundle
        showLoading() //加载框
        mc_container_layout.setScrollView(sv_single_data_scrollview)
        iv_map_loction.setOnClickListener(this)
        tv_goods_close.setOnClickListener(this)
        tv_temperature_list.setOnClickListener(this)
    }

    /**
     * Runs the screen's startup: intent data, role-based button visibility, map setup, then the
     * two requests.
     */
    override fun initData() {
        if(intent!=null){
            goods_id =   intent.getStringExtra("goods_id")
        }
        // Only the "operator" role starts with the close button shown; setGoodsInfo may later hide
        // or show it again from the warning status.
        if (SPUtils.get("USER_GRADE", "") == "operator") {
            tv_goods_close.visibility = View.VISIBLE
        } else {
            tv_goods_close.visibility = View.GONE
        }
        // The MapView has to get onCreate before its map is read on the next lines, as AMap's
        // MapView requires.
        mv_map.onCreate(bundle)
        if (aMap == null) {
            aMap = mv_map.map
        }
        val uiSettings: UiSettings?
        //初始化地图控制器对象
        uiSettings = aMap?.getUiSettings()
        //设置地图放缩按钮不显示
        uiSettings?.setZoomControlsEnabled(false)
        // 启用所有手势
        uiSettings?.setAllGesturesEnabled(true)
        // The track request takes a map body keyed by bussinessCode, while the info request takes
        // the id directly.
        var map: HashMap<String, String> = HashMap()
        map["bussinessCode"] = goods_id
        presenter.getMapInfo( map)
        presenter.getGoodsInfo(goods_id) //获取冷链数据基本信息
        // Closes the overlay here only if both callbacks have already run; otherwise the callbacks
        // close it as they arrive.
        isCloseLoading()    //关闭loading
        setDownTimes()
        if (downTimer != null) {
            downTimer?.start()
        }
    }

    /**
     * Example: getMapInfoSuccess raises the count to 1 and nothing happens; getGoodsInfoError then
     * raises it to 2 and showComplete runs. Any two counting callbacks, including
     * ifBindWuyanSuccess and getMapLocationError, meet the threshold.
     */
    private fun isCloseLoading() {
        //接口返回两次后关闭loading
        if (loading_number >= 2) {
            showComplete()
        }
    }

    override fun onRestart() {
        super.onRestart()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_temperature_list -> {
                var intents = Intent(this@SingleDataActivity, TemperatureListActivity::class.java)
                intents.putExtra("id", goods_id)
                intents.putExtra("number", chipNumber)
                startActivity(intents)
            }
            //点击移动回定位中心
            R.id.iv_map_loction -> {
                setMapData(latitude, longitude)
            }
            //点击关闭货单
            R.id.tv_goods_close -> {
                // Status "3" needs the description dialog; any other value uses the plain
                // confirmation dialog.
                if (device_warning == "3") {
                    addWarningContentDialogs()
                } else {
                    showDialogs()
                }
            }
        }
    }

    /**
     * Pausing the MapView along with the activity stops map drawing while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        mv_map.onPause()// 不设置影响：暂停地图的绘制
        if (downTimer != null && downTimer != null) {
            downTimer?.cancel()
        }
    }

    /**
     * Mirrors onPause so the map is drawn again when the screen returns.
     */
    override fun onResume() {
        super.onResume()
        mv_map.onResume()// 不设置影响：重新绘制加载地图
        if (downTimer != null && downTimer != null) {
            downTimer?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        if (downTimer != null && downTimer != null) {
            downTimer?.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mv_map.onDestroy()// 不设置影响：销毁地图，并且释放资源
        if (downTimer != null && downTimer != null) {
            downTimer?.cancel()
        }
        SysApplication.getInstance().exit()  //移除activities
    }
    /**
     * Counts toward closing the loading overlay and only logs the message.
     */
    override fun getMapLocationError(msg: String) {
        loading_number++
        isCloseLoading()
        Log.e(TAG, "mapLocation:error:" + msg)
    }

    override fun getMapLocationSuccess(data: MapLocaionBean) {

    }

    /**
     * A failed track request still counts, so the overlay does not stay open waiting for it.
     */
    override fun getMapInfoError(msg: String) {
        loading_number++
        isCloseLoading()
    }

    /**
     * The count goes up before drawing, so the request counts even if drawing throws; the catch
     * then still gives the overlay a chance to close.
     */
    override fun getMapInfoSuccess(data: SingleDataMapInfoBean) {
        loading_number++
        try {
            map_data = data
            setMapData_new(data)
        } catch (e: java.lang.Exception) {
            isCloseLoading()
        }
    }

    /**
     * Builds the filtered point list, draws it as a solid line, adds a start marker and a custom
     * end marker, fits the camera, and then checks whether the overlay can close.
     */
    private fun setMapData_new(data: SingleDataMapInfoBean) {
        var latlngs = ArrayList<LatLng>()
        for ((i, value) in data.data.locations.withIndex()) {
            // A point is drawn only if it is not the exact string "0.00" on either axis; for
            // example ("39.9", "116.4") is added, while ("0.00", "116.4") is left out of the line.
            if (data.data.locations[i].latitude != null || data.data.locations[i].longitude != null) {
                if (data.data.locations[i].latitude != "0.00" && data.data.locations[i].longitude != "0.00") {
                    latlngs.add(LatLng(data.data.locations[i].latitude.toDouble(), data.data.locations[i].longitude.toDouble()))
                }
            }
        }
        //运动轨迹
        aMap?.addPolyline(
            PolylineOptions()
                .addAll(latlngs)
                .width(8f)
                .setDottedLine(false)//是否为虚线
                .color(resources.getColor(R.color.line_02))
        )
        // The start marker reads the raw first location, not the filtered list, and any exception
        // here only drops the start marker.
        try {
            //绘制起点
            val options = MarkerOptions()
            // A track with a single location gets only the end marker.
            if (data.data.locations.size>1){
                options.position(LatLng(data.data.locations[0].latitude.toDouble(), data.data.locations[0].longitude.toDouble()))
                options.draggable(true) //设置Marker可拖动
                options.anchor(0.5f, 0.5f)
                options.icon(
                    BitmapDescriptorFactory
                        .fromBitmap(
                            BitmapFactory.decodeResource(resources, R.mipmap.start_marker)
                        )
                )
                options.isFlat = true //圆点平贴地图
                aMap?.addMarker(options)
            }
        } catch (e: java.lang.Exception) {
        }
        //终点图标
        val options = MarkerOptions();
        // The marker view is inflated without a parent and turned into a bitmap by fromView, so
        // its text and image must be set before that call.
        var markView = LayoutInflater.from(this).inflate(R.layout.layout_marker_oontent, null)

        // The end marker sits on the raw last location; an empty location list throws here, and
        // getMapInfoSuccess's catch handles it.
        var img = markView.findViewById(R.id.iv_map_icon) as ImageView
        var tx = markView.findViewById(R.id.tv_temperature_text) as TextView?
        options.position(LatLng(data.data.locations[data.data.locations.size-1].latitude.toDouble(), data.data.locations[data.data.locations.size-1].longitude.toDouble()))
        // A null lastTemp shows the "none" placeholder text on the marker.
        tx?.text = if (data.data.lastTemp == null) {
            "暂无"
        } else {
            data.data.lastTemp
        }
        // Picks the marker icon from device category and warning status; see mapMarkerImageSelect.
        mapMarkerImageSelect(img, data.data.warningStatus, data.data.deviceCategory)
        options.icon(BitmapDescriptorFactory.fromView(markView))
        aMap?.addMarker(options)
        // The camera is fitted to the filtered points, so a skipped "0.00" point at the start or
        // end is not kept in view.
        AMapUtilsTool.setLatLngBounds(latlngs, aMap, 350)
        isCloseLoading()
    }



    private fun setMapData(latitund: String, longitude: String) {}

    /**
     * Unlike its success case, this error does not count toward closing the overlay.
     */
    override fun ifBindWuyanError(msg: String) {
        toast(msg)
    }

    /**
     * Counts toward the same two-answer threshold as the map and info callbacks.
     */
    override fun ifBindWuyanSuccess(data: CheckChipBindStatusBean) {
        loading_number++
        isCloseLoading()
    }

    override fun getGoodsInfoError(msg: String) {
        loading_number++
        isCloseLoading()
    }

    /**
     * Counts the answer first, then fills the vaccine panel for deviceCategory "6" and the
     * equipment panel for anything else; an exception while filling shows a toast instead of
     * crashing.
     */
    override fun getGoodsInfoSuccess(data: BussinessInfoBean) {
        loading_number++    //关闭loading
        isCloseLoading()
        if(data.data!=null){
            try {
                if(data.data.deviceCategory == "6"){ //疫苗
                    ll_equ_layout.visibility =View.GONE
                    ll_vaccines_layout.visibility =View.VISIBLE
                    this.setVaccinesInfo(data.data)
                }else{ //普通设备
                    ll_equ_layout.visibility =View.VISIBLE
                    ll_vaccines_layout.visibility =View.GONE
                    this.setGoodsInfo(data.data)
                }
            }catch (e : Exception){
                toast("数据请求异常！")
            }

        }

    }

    override fun postGoodsCloseError(msg: String) {
        toast(msg)
    }

    /**
     * After a successful close, the close button is hidden so the bill cannot be closed twice from
     * this screen.
     */
    override fun postGoodsCloseSuccess(data: BaseDataBean) {
        toast("货单关闭成功！")
        tv_goods_close.visibility = View.GONE
    }

    override fun postWarningCloseError(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    override fun postWarningCloseSuccess(data: BaseDataBean) {
        tv_goods_close.visibility = View.GONE
    }

    /**
     * Reloading the info re-runs setGoodsInfo, which refreshes device_warning, the status label,
     * the pulse and the geocode lookup.
     */
    override fun cleanWarningSucdess(data: BaseDataBean) {
        presenter.getGoodsInfo(goods_id)
    }

    override fun cleanWarningError(msg: String) {
        toast(msg)
    }

    //处理预警确认弹框
    fun showDialogs() {
        // The plain confirmation dialog; confirming sends cleanWarning with an empty checkDesc.
        val dialog = Dialog(activity, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.dialog_warning, null)
        val tv_dialog_close = view.findViewById<TextView>(R.id.tv_dialog_close)
        val tv_dialog_confirm = view.findViewById<TextView>(R.id.tv_dialog_confirm)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        // With cancelable and outside touch both off, only the two buttons can dismiss the dialog.
        dialog.setCancelable(false)
        //取消点击事件
        tv_dialog_close.setOnClickListener {
            dialog.dismiss()

        }
        //确定点击事件
        tv_dialog_confirm.setOnClickListener {
            var map: HashMap<String, String> = HashMap()
            map["bussinessId"] = goods_id
            map["checkDesc"] = ""
            presenter.cleanWarning( map)
            dialog.dismiss()
        }
    }

    /**
     * The dialog used when device_warning is "3"; confirming needs a non-empty description, which
     * is sent as checkDesc.
     */
    fun addWarningContentDialogs() {
        val dialog = Dialog(activity, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.dialog_warning_conteng, null)
        val tv_dialog_close = view.findViewById<TextView>(R.id.tv_warning_close)
        val tv_dialog_confirm = view.findViewById<TextView>(R.id.tv_warning_confirm)
        val et_content = view.findViewById<EditText>(R.id.et_warning_content)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        dialog.setCancelable(false)
        //取消点击事件
        tv_dialog_close.setOnClickListener {
            dialog.dismiss()

        }
        //确定点击事件
        tv_dialog_confirm.setOnClickListener {
            // isNotEmpty does not trim, so a single space counts as filled in.
            if (et_content.text.toString().isNotEmpty()) {
                var map: HashMap<String, String> = HashMap()
                map["bussinessId"] = goods_id
                map["checkDesc"] = et_content.text.toString()
                presenter.cleanWarning( map)
                dialog.dismiss()
            } else {
                toast("请填写处理信息！")
            }
        }
    }

    /**
     * Fills the equipment panel and also drives the warning state, the close button, the pulse and
     * the address lookup.
     */
    private fun setGoodsInfo(data: BussinessInfoBean.DataBean) {
        // Saved here so the next close-button click picks the right dialog.
        device_warning = data.warningStatus
        //地理编码函数
        val  geocodeSearch =  GeocodeSearch(this)
        //填充数据时会调用回调接口
        geocodeSearch.setOnGeocodeSearchListener(this)
        // The lookup runs with the address and the fixed city string; its result arrives later in
        // onGeocodeSearched and only updates latitude and longitude.
        geocodeSearch.getFromLocationNameAsyn(GeocodeQuery(data.address,"北京市"))
        // When deviceCode is null, chipNumber keeps its previous value.
        if (data.deviceCode != null) {
            chipNumber = data.deviceCode
        }
        // Each field below shows N/A when it is null or empty, and otherwise the label followed by
        // the value.
        tv_equipment_company.text = if (data.companyName != null && data.companyName != "") {
            "设备单位：" + data.companyName
        } else {
            "设备单位：N/A"
        }
        tv_equipment_address.text = if (data.address != null && data.address != "") {
            "地址：" + data.address
        } else {
            "地址：N/A"
        }
        tv_equipment_norms.text = if (data.brand != null && data.brand != "") {
            "品牌/规格：" + data.brand
        } else {
            "品牌/规格：N/A"
        }
        tv_equipment_id.text = if (data.model != null && data.model != "") {
            "型号：" + data.model
        } else {
            "型号：N/A"
        }
        tv_equipment_star_time.text = if (data.useDate != null && data.useDate != "") {
            "起用日期：" + data.useDate
        } else {
            "起用日期：N/A"
        }
        tv_equipment_record.text = if (data.checkDesc != null && data.checkDesc != "") {
            "维护记录：" + data.checkDesc
        } else {
            "维护记录：N/A"
        }
        tv_equipment_person_liable.text = if (data.person != null && data.person != "") {
            "负责人：" + data.person
        } else {
            "负责人：N/A"
        }
        tv_equipment_remarks.text = if (data.remark != null && data.remark != "") {
            "备注：" + data.remark
        } else {
            "备注：N/A"
        }
        // Codes 1 to 5 set a type label; any other non-null code leaves the text as it was, and
        // only null falls back to "other".
        if (data.deviceCategory != null) {
            when (data.deviceCategory) {
                "1" -> {
                    tv_equipment_type.text = "设备类型：冰箱"
                }
                "2" -> {
                    tv_equipment_type.text = "设备类型：冰包"
                }
                "3" -> {
                    tv_equipment_type.text = "设备类型：冷库"
                }
                "4" -> {
                    tv_equipment_type.text = "设备类型：冷藏车"
                }
                "5" -> {
                    tv_equipment_type.text = "设备类型：其他"
                }
            }
        } else {
            tv_equipment_type.text = "设备类型：其他"
        }
        // Only 0, 1 and 2 change the state text and color; any other value leaves them unchanged.
        when (data.bindStatus) {
            0 ->{
                tv_equipment_state.text = "未绑定"
                tv_equipment_state.setTextColor(resources.getColor(R.color.text_09))
            }
            1 -> {
                tv_equipment_state.text = "已绑定"
                tv_equipment_state.setTextColor(resources.getColor(R.color.text_02))
            }
            2 -> {
                tv_equipment_state.text = "已关闭"
                tv_equipment_state.setTextColor(resources.getColor(R.color.text_12))
            }
        }
        //------货单状态修改-----------------
        if (SPUtils.get("USER_GRADE", "") == "manager") {
            // The "manager" role hides the close button and skips the status label and pulse
            // below.
            tv_goods_close.visibility = View.GONE
        } else {
            // "0" hides the close button; "1" pulses amber; "2" and "3" pulse red, with "3"
            // showing the in-progress label. Other values change nothing, so initData's visibility
            // stays.
            if (data.warningStatus == null) {
                tv_goods_warning_status.text = "暂无状态"
            } else {
                when (data.warningStatus) {
                    "0" -> {
                        tv_goods_close.visibility = View.GONE
                    }
                    "1" -> {
                        tv_close_start.text = "预警"
                        tv_goods_close.visibility = View.VISIBLE
                        setAnim2("#FEAA2F")
                    }
                    "2" -> {
                        tv_goods_close.visibility = View.VISIBLE
                        setAnim2("#CF2138")
                        tv_close_start.text = "预警"
                    }
                    "3" -> {
                        tv_goods_close.visibility = View.VISIBLE
                        tv_close_start.text = "正在\n处理"
                        setAnim2("#CF2138")
                    }
                }
            }
        }
        // Glide shows the placeholder while loading and on error, and crops the image to fill the
        // view.
        if(data.image!=null){
            ll_image_layout.visibility = View.VISIBLE
            val options = RequestOptions()
                .placeholder(R.mipmap.image_fail_02)
                .error(R.mipmap.image_fail_02)
                .centerCrop()
            Glide.with(this)
                .load(data.image)
                .apply(options)
                .into(iv_equipment_image)
        }else{
            ll_image_layout.visibility = View.GONE
        }
    }
    /**
     * Fills the vaccine panel. Unlike setGoodsInfo, only null becomes N/A; an empty string is
     * added after its label as it is.
     */
    fun setVaccinesInfo(data: BussinessInfoBean.DataBean){
        tv_vaccines_00.text = if (data.ndiCode ==  null) {
            "国家药品表识码：N/A"
        } else {
            "国家药品表识码" + data.ndiCode
        }
        tv_vaccines_01.text = if (data.cadn ==  null) {
            "药品通用名称：N/A"
        } else {
            "药品通用名称" + data.cadn
        }
        tv_vaccines_02.text = if (data.eadn ==  null) {
            "药品英文名称：N/A"
        } else {
            "药品英文名称" + data.eadn
        }
        tv_vaccines_03.text = if (data.dtn ==  null) {
            "药品商品名称：N/A"
        } else {
            "药品商品名称" + data.dtn
        }
        tv_vaccines_04.text = if (data.drugBaseCode == null) {
            "药品本位码：N/A"
        } else {
            "药品本位码" + data.drugBaseCode
        }
        tv_vaccines_05.text = if (data.productModel == null) {
            "剂型：N/A"
        } else {
            "剂型" + data.productModel
        }
        tv_vaccines_06.text = if (data.prepSpec == null) {
            "制剂规格：N/A"
        } else {
            "制剂规格" + data.prepSpec
        }
        tv_vaccines_07.text = if (data.productSpec == null) {
            "包装规格：N/A"
        } else {
            "包装规格" + data.productSpec
        }
        tv_vaccines_09.text = if (data.packUnit == null) {
            "包装转换比单位：N/A"
        } else {
            "包装转换比单位" + data.packUnit
        }
        tv_vaccines_10.text = if (data.term == null) {
            "有效期：N/A"
        } else {
            "有效期" + data.term
        }
        tv_vaccines_11.text = if (data.nisStatus == null) {
            "是否国家免疫规划疫苗：N/A"
        } else {
            "是否国家免疫规划疫苗" + data.nisStatus
        }
        tv_vaccines_12.text = if (data.vaccinationProgram == null) {
            "接种程序：N/A"
        } else {
            "接种程序" + data.vaccinationProgram
        }
        tv_vaccines_13.text = if (data.dosage == null) {
            "使用剂量：N/A"
        } else {
            "使用剂量" + data.dosage
        }
        tv_vaccines_14.text = if (data.doseUnit == null) {
            "使用剂量单位：N/A"
        } else {
            "使用剂量单位" + data.doseUnit
        }
        tv_vaccines_15.text = if (data.minPackUserNum == null) {
            "最小销售包装单元可用人份数：N/A"
        } else {
            "最小销售包装单元可用人份数" + data.minPackUserNum
        }
        tv_vaccines_16.text = if (data.creditCode == null) {
            "统一社会信用代码(生产企业)：N/A"
        } else {
            "统一社会信用代码(生产企业)" + data.creditCode
        }
        tv_vaccines_17.text = if (data.factory == null) {
            "企业名称：N/A"
        } else {
            "企业名称" + data.factory
        }
        tv_vaccines_18.text = if (data.masterName == null) {
            "疫苗上市许可持有人名称：N/A"
        } else {
            "疫苗上市许可持有人名称" + data.masterName
        }
        tv_vaccines_20.text = if (data.cardType == null) {
            "证件类型：N/A"
        } else {
            "证件类型" + data.cardType
        }
        tv_vaccines_21.text = if (data.drugNum == null) {
            "药品批准文号：N/A"
        } else {
            "药品批准文号" + data.drugNum
        }
        tv_vaccines_22.text = if (data.drugNumEndDate == null) {
            "药品批准文号有限期：N/A"
        } else {
            "药品批准文号有限期" + data.drugNumEndDate
        }
        tv_vaccines_24.text = if (data.gtinCode == null) {
            "GTIN代码：N/A"
        } else {
            "GTIN代码" + data.gtinCode
        }
        tv_vaccines_25.text = if (data.influence == null) {
            "接种影响：N/A"
        } else {
            "接种影响" + data.influence
        }
        tv_vaccines_26.text = if (data.injectionSite == null) {
            "接种部位：N/A"
        } else {
            "接种部位" + data.injectionSite
        }
        tv_vaccines_27.text = if (data.injectionTaboo == null) {
            "接种禁忌：N/A"
        } else {
            "接种禁忌" + data.injectionTaboo
        }
        tv_vaccines_28.text = if (data.attention == null) {
            "注意事项：N/A"
        } else {
            "注意事项" + data.attention
        }
        tv_vaccines_29.text = if (data.adReac == null) {
            "不良反应：N/A"
        } else {
            "不良反应" + data.adReac
        }
        tv_vaccines_30.text = if (data.packType == null) {
            "周转包装种类(周转箱样式)：N/A"
        } else {
            "周转包装种类(周转箱样式)" + data.packType
        }
        tv_vaccines_31.text = if (data.attaPackType == null) {
            "附着追溯产品的包装种类：N/A"
        } else {
            "附着追溯产品的包装种类" + data.attaPackType
        }
        // The shared ll_image_layout is toggled here too, but the picture goes into
        // iv_vaccines_image.
        if(data.image!=null){
            ll_image_layout.visibility = View.VISIBLE
            val options = RequestOptions()
                .placeholder(R.mipmap.image_fail_02)
                .error(R.mipmap.image_fail_02)
                .centerCrop()
            Glide.with(this)
                .load(data.image)
                .apply(options)
                .into(iv_vaccines_image)
        }else{
            ll_image_layout.visibility = View.GONE
        }
    }

    /**
     * Starts the status pulse with radius 90 and a 5000 ms cycle; Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, so callers pass "#RRGGBB" values.
     */
    private fun setAnim2(color: String) {
        wave_view.initialRadius = 90f
        wave_view.duration = 5000
        // 填充或扩散半径和圆环宽度
        wave_view.style = Paint.Style.FILL
        wave_view.color = Color.parseColor(color)
        wave_view.interpolator = LinearOutSlowInInterpolator()
        wave_view.start()
    }

    /**
     * Uses only the first address found and ignores resultCode; with no result or no point,
     * latitude and longitude keep their earlier values, which at first are "0.00".
     */
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, resultCode: Int) {
       val  geocodeAddress =  if (geocodeResult != null && geocodeResult.geocodeAddressList != null && geocodeResult.geocodeAddressList.isNotEmpty()) geocodeResult.geocodeAddressList.get(0) else null
        var point = if (geocodeAddress!=null) geocodeAddress.getLatLonPoint() else null
        if (point!=null) { //搜索结果的经纬度
            latitude = point.getLatitude().toString()
            longitude = point.getLongitude().toString()
        }
        Log.e("地理位置解析结果：",latitude+",       "+longitude)
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, resultCode: Int) {

    }
    fun setDownTimes() {
    }

     /**
      * Categories "1" to "4" each have their own icon set, and any other category, "6" included,
      * uses the "other" set. Status 0, 1 and 2 pick _01, _02 and _03, and any other status gives
      * _01; for example category "3" with status 2 gives bingku_03.
      */
     fun mapMarkerImageSelect(image: ImageView,warningStatus: Int,deviceCategory:String){
         when (deviceCategory) {
             "1" -> { //冰箱
                 when (warningStatus) {
                     0 -> {
                         image.setImageResource(R.mipmap.bingxiang_01)
                     }
                     1 -> {
                         image.setImageResource(R.mipmap.bingxiang_02)
                     }
                     2 -> {
                         image.setImageResource(R.mipmap.bingxiang_03)
                     }
                     else -> image.setImageResource(R.mipmap.bingxiang_01)
                 }
             }
             "2" -> { // 冷藏箱
                 when (warningStatus) {
                     0 -> {
                         image.setImageResource(R.mipmap.lengcangbao_01)
                     }
                     1 -> {
                         image.setImageResource(R.mipmap.lengcangbao_02)
                     }
                     2 -> {
                         image.setImageResource(R.mipmap.lengcangbao_03)
                     }
                     else -> image.setImageResource(R.mipmap.lengcangbao_01)
                 }
             }
             "3" -> {    // 冰库
                 when (warningStatus) {
                     0 -> {
                         image.setImageResource(R.mipmap.bingku_01)
                     }
                     1 -> {
                         image.setImageResource(R.mipmap.bingku_02)
                     }
                     2 -> {
                         image.setImageResource(R.mipmap.bingku_03)
                     }
                     else -> image.setImageResource(R.mipmap.bingku_01)
                 }
             }
             "4" -> { // 冷藏车
                 when (warningStatus) {
                     0 -> {
                         image.setImageResource(R.mipmap.lengcangche_01)
                     }
                     1 -> {
                         image.setImageResource(R.mipmap.lengcangche_02)
                     }
                     2 -> {
                         image.setImageResource(R.mipmap.lengcangche_03)
                     }
                     else -> image.setImageResource(R.mipmap.lengcangche_01)
                 }
             }
             else ->{ // 其他
                 when (warningStatus) {
                     0 -> {
                         image.setImageResource(R.mipmap.qita_01)
                     }
                     1 -> {
                         image.setImageResource(R.mipmap.qita_02)
                     }
                     2 -> {
                         image.setImageResource(R.mipmap.qita_03)
                     }
                     else -> image.setImageResource(R.mipmap.qita_01)
                 }
             }
         }
    }
}
