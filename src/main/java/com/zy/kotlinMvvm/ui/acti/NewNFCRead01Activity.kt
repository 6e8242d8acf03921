/*
 * Binds an active NFC label to a business record, or offers to stop a label that is already in
 * use. A tag delivered through foreground dispatch has its text record cut down to a chip number,
 * and the presenter is asked whether that chip is bound. The reply decides the next step: open a
 * second NFC screen, bind with coordinates, show a stop dialog, or show a message. Coordinates
 * come from three sources: periodic AMap fixes, a one-off best fix from LocationUtils, and
 * geocoding of the business address. Foreground dispatch uses NFCTools fields that the
 * NFCTools(this) call in initData is expected to fill.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.content.Intent
import android.location.Criteria
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeAddress
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.LableBindStateBean
import com.zy.kotlinMvvm.helper.GPS.LocationUtils
import com.zy.kotlinMvvm.helper.NFCTools
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.NewReadNFCContract
import com.zy.kotlinMvvm.ui.presenter.NewReadNFCPresenter
import kotlinx.android.synthetic.main.activity_new_nfcread.*

class NewNFCRead01Activity: MvpActivity<NewReadNFCPresenter>(), NewReadNFCContract.View, View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {


    // Tag from the most recent NFC intent, kept so the bind and stop success callbacks can write
    // back to the same tag.
    var tag: Tag? = null
    // Business id from the launching intent; it is sent as bussinessId when binding and forwarded
    // to LabelStartActivity.
    var new_equipment_id = ""
    // Set only when the bind-state reply reports a bound label while type is "0"; the stop dialog
    // sends it as deviceCode.
    var deviceCode = ""
    // A value of "0" skips the goods lookup in initData. It also changes what
    // labelBindStateSccdess does with either reply.
    var type = ""
    // The 52 characters at indexes 6 to 57 of the tag's text record.
    var chip_number = ""

    var textRecord = ""
    // Blocks a second tag intent from being handled while one is still being read; it is reset on
    // every path out of the read.
    var is_read = true

    var location_a: String? = null
    // Longitude from the AMap listener; it stays null until the first fix that reports error code
    // 0.
    var location_o: String? = null

    var mlocationClient: AMapLocationClient? = null
    //声明mLocationOption对象
    var mLocationOption: AMapLocationClientOption? = null

    private var gps_latitude: String? = null  //纬度
    private var gps_logitude: String? = null // 经度

    // Business address from the goods lookup, used only as geocoding input.
    private var address: String = ""

    // Set from the first geocoding match; these are the last choice for the binding coordinates.
    private var address_latitude: String? = null  //纬度
    private var address_longitude: String? = null // 经度

    override fun createPresenter(): NewReadNFCPresenter = NewReadNFCPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        SysApplication.getInstance().addActivity(this)
        new_equipment_id = intent.getStringExtra("new_equipment_id")
        type = intent.getStringExtra("type")


        tb_new_read_title.setTitle("扫描有源标签")


    }

    override fun initData() {
        //初始化定位
        mlocationClient = AMapLocationClient(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient!!.setLocationListener(this)
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //设置定位间隔,单位毫秒
        mLocationOption!!.setInterval(2000)
        //设置定位参数
        mlocationClient!!.setLocationOption(mLocationOption)
        // 此方法为每隔固定时间会发起一次定位请求
        //启动定位
        mlocationClient!!.startLocation()


        //拿到一些必要的设备管理器  当app在前台时，发生nfc事件时触发
        NFCTools(this)
        // Takes a single best fix at once, alongside the periodic AMap updates started above.
        getBasetLocation()

        // The address coordinates only serve as a binding fallback, and type "0" never binds, so
        // the lookup is skipped there.
        if (type != "0"){
            getGoodsInfo()
        }
    }

    /**
     * 查询产品详情
     */
    private fun getGoodsInfo(){
        RxHttpUtils
            .createApi(ApiService::class.java)
            .getGoodsInfo(new_equipment_id)
            .compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<BussinessInfoBean>() {
                override fun onSuccess(t: BussinessInfoBean) {
                    if (t.code == 200) {

                        // Geocoding starts only when the server returns an address; otherwise the
                        // address coordinates stay null.
                        if (t.data.address != null) {
                            address = t.data.address
                            // The address's coordinates are the last fallback when binding.
                            val geocodeSearch = GeocodeSearch(this@NewNFCRead01Activity)
                            geocodeSearch.setOnGeocodeSearchListener(this@NewNFCRead01Activity)
                            geocodeSearch.getFromLocationNameAsyn(GeocodeQuery(address, ""))
                        }

                    } else {
                        toast(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    toast(errorMsg)
                }
            })

    }
    // Stores one best fix as "lat,lng" under "LOCATION", for example "30.5,114.3", and keeps both
    // parts for binding. A null result leaves gps_latitude and gps_logitude null, so binding falls
    // back to the AMap or address coordinates.
    private fun getBasetLocation() {
        val criteria = Criteria()
        //高功耗
        criteria.powerRequirement = Criteria.POWER_HIGH
        //是否要求海拔信息
        criteria.isAltitudeRequired = true
        //方位精度
        criteria.bearingAccuracy = Criteria.ACCURACY_MEDIUM
        //精度要求
        criteria.accuracy = Criteria.ACCURACY_FINE
        val location = LocationUtils.getBestLocation(this, criteria)

        if (location != null) {
            SPUtils.put("LOCATION", "${location.latitude},${location.longitude}")
            gps_latitude = location.latitude.toString()
            gps_logitude = location.longitude.toString()
            Log.e("BaseNfcActivity", "best location: lat==" + location.latitude + " lng==" + location.longitude);
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_new_nfcread

    override fun getTitleId(): Int = R.id.tb_new_read_title

    // Bottom-sheet dialog for a label that is already in use. tv_content_01 opens the PDF report
    // for goodsId, tv_content_03 sends the stop request, and tv_content_04 closes the sheet.
    // tv_content_02 has no listener.
    fun show_lable_isbind(goodsId: String) {
        var selectDialog = Dialog(this, R.style.DialogTheme)
        var inflate = View.inflate(activity, R.layout.layout_nfc_activation, null)
        val tv_content_01 = inflate.findViewById<TextView>(R.id.tv_content_01)
        val tv_content_02 = inflate.findViewById<TextView>(R.id.tv_content_02)
        val tv_content_03 = inflate.findViewById<TextView>(R.id.tv_content_03)
        val tv_content_04 = inflate.findViewById<TextView>(R.id.tv_content_04)
        selectDialog.setContentView(inflate)
        val dialogWindow = selectDialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        // A full-width sheet at the bottom of the screen.
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)   //宽高可设置具体大小
        selectDialog.show()//显示dialog
        //点击空白处dialog关闭
        selectDialog.setCancelable(true)
        selectDialog.setCanceledOnTouchOutside(true)

        selectDialog.show()

        tv_content_01.setOnClickListener {
            selectDialog.dismiss()
            var intent = Intent(this, ReportProductPdfActivity::class.java)
            intent.putExtra("goods_id", goodsId)
            startActivity(intent)
        }

        tv_content_03.setOnClickListener {
            // If no AMap fix has arrived yet, toString on the null location strings sends the text
            // "null".
            var params: HashMap<String, String> = HashMap<String, String>()
            params["deviceCode"] = deviceCode
            params["report"] = textRecord
            params["latitude"] = location_a.toString()
            params["longitude"] = location_o.toString()

            // The outcome arrives in postDataTemperatureSuccess or postDataTemperatureError.
            presenter.postDataTemperature(params)

            selectDialog.dismiss()
        }

        tv_content_04.setOnClickListener {
            selectDialog.dismiss()
        }


    }

    override fun onClick(v: View?) {


    }


    // Uses only the first match and ignores rCode. When there is no match, the address coordinates
    // keep their earlier values.
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

        var address: GeocodeAddress? = null
        var point: LatLonPoint? = null
        address = result?.geocodeAddressList?.getOrNull(0)

        if (address != null){
            point = address?.latLonPoint
        }

        if (point != null) {
            address_latitude = point.latitude.toString()
            address_longitude = point.longitude.toString()
        }
        Log.e("地理位置解析结果：", address_latitude + ";,       " + address_longitude)
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

    }


    override fun onResume() {
        super.onResume()
        // While the activity is in the foreground, matching tags are delivered to onNewIntent
        // instead of the system chooser.
        NFCTools.mNfcAdapter.enableForegroundDispatch(this, NFCTools.mPendingIntent, NFCTools.mIntentFilter, NFCTools.mTechList)

    }

    override fun onPause() {
        super.onPause()
        NFCTools.mNfcAdapter.disableForegroundDispatch(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the periodic location requests started in initData.
        mlocationClient?.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        //监听到nfc设备，
        //在这里获取到传出的标签对象.代表系统可以看到的标签
        tag = intent?.getParcelableExtra(NfcAdapter.EXTRA_TAG)

        try {

            // The flag is cleared before reading and set again after the branches below, or in the
            // catch, if reading throws.
            if (is_read) {
                is_read = false
                textRecord = NFCTools.readNfcTag(intent)

                // subSequence(6, 58) needs at least 58 characters. A 60-character record, for
                // example, yields indexes 6 to 57, and the last two characters are ignored.
                if (textRecord != null && textRecord.length >= 58) {

                    chip_number = textRecord.subSequence(6, 58).toString()

                    // Only chips with this prefix are sent for a bind-state check; any other chip
                    // is rejected with a toast.
                    if (chip_number.startsWith("72180111")) {

                        var params: HashMap<String, String> = HashMap<String, String>()
                        params["deviceCode"] = chip_number
                        params["type"] = "1"

                        presenter.labelBindState(params)

                    } else {
                        toast("请换一个有源标签")
                    }
                } else {
                    toast("NFC读取失败")
                }

                is_read = true

            }

        } catch (e: Exception) {
            is_read = true
            toast("NFC信息读取错误！")
        }
    }


    override fun labelBindStateError(msg: String) {
        toast(msg)
    }

    // A true isUse leads to a bind for most types; for type "0" it opens NewNFCRead02Activity with
    // type "3". A false isUse shows the stop dialog for type "0" and otherwise rejects the label.
    override fun labelBindStateSccdess(data: LableBindStateBean) {
        if (data.isUse) {
            if (type == "0") {
                // 查询完成返回NFC校验
                val intent = Intent(this, NewNFCRead02Activity::class.java)
                intent.putExtra("type", "3")

                startActivity(intent)
            } else {

                // Coordinate pairs are tried in this order: LocationUtils fix, AMap fix, geocoded
                // address. Each check passes if either half is set, and a missing half is sent as
                // "null". If all three pairs are null, no request is made and nothing is shown.
                if (gps_latitude != null || gps_logitude != null) {

                    var params: HashMap<String, String> = HashMap()
                    params["bussinessId"] = new_equipment_id
                    params["deviceCode"] = chip_number
                    params["insert"] = "true"
                    params["latitude"] = "${gps_latitude}"
                    params["longitude"] = "${gps_logitude}"

                    presenter.bindChipAndDevice(params)
                } else if (location_a != null || location_o != null) {
                    var params: HashMap<String, String> = HashMap()
                    params["bussinessId"] = new_equipment_id
                    params["deviceCode"] = chip_number
                    params["insert"] = "true"
                    params["latitude"] = "${location_a}"
                    params["longitude"] = "${location_o}"

                    presenter.bindChipAndDevice(params)

                } else if (address_latitude != null || address_longitude != null) {

                    var params: HashMap<String, String> = HashMap()
                    params["bussinessId"] = new_equipment_id
                    params["deviceCode"] = chip_number
                    params["insert"] = "true"
                    params["latitude"] = "${address_latitude}"
                    params["longitude"] = "${address_longitude}"

                    presenter.bindChipAndDevice(params)
                }

            }
        } else {

            // The dialog is shown before deviceCode is assigned, but its stop listener only reads
            // deviceCode when tapped, so it sees the value set here.
            if (type == "0") {
                show_lable_isbind(data.bussiness.id)
                deviceCode = data.bussiness.deviceCode
            } else {
                toast("当前检测设备已经绑定，请换个标签！")
            }


        }
    }

    override fun bindChipAndDeviceError(msg: String) {
        toast(msg)
    }

    // Opens the next screen, then writes "at" to the last scanned tag.
    override fun bindChipAndDeviceSuccess(data: BaseDataBean) {
        var intent = Intent(this, LabelStartActivity::class.java)
        intent.putExtra("new_equipment_id", new_equipment_id)
        startActivity(intent)
        NFCTools.writeNFCToTag("at", tag)
    }

    override fun postDataTemperatureError(msg: String) {
        toast(msg)
    }

    override fun postDataTemperatureSuccess(data: BaseDataBean) {
        toast("标签停止成功")
        // Writes "st" to the last scanned tag once the stop request succeeds.
        NFCTools.writeNFCToTag("st", tag)
    }

    // Called about every 2000 ms, as set in initData. Each fix with error code 0 overwrites
    // location_a and location_o, and failed fixes are only logged.
    override fun onLocationChanged(aMapLocation: AMapLocation?) {

        if (aMapLocation != null) {
            if (aMapLocation.errorCode == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
                location_a = aMapLocation.latitude.toString()//获取纬度
                location_o = aMapLocation.longitude.toString()//获取经度
                aMapLocation.accuracy//获取精度信息

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.errorCode + ", errInfo:"
                    + aMapLocation.errorInfo)
            }
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
            Log.e("AmapError", "location Error, ErrCode:"
                + aMapLocation?.errorCode + ", errInfo:"
                + aMapLocation?.errorInfo)
        }
    }


}
