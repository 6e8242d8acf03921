/*
 * Scans a code with the camera, or decodes one from a gallery image, and asks the server whether
 * that code is in use. Depending on the reply and the incoming "type" extra, it then opens a bind
 * dialog, offers an unbind sheet, or moves to another screen. Coordinates come from three sources:
 * a one-time best location read in initData, AMap updates every 2000 ms, and a geocode callback.
 * Bind and unbind requests use the first of these pairs that is not entirely null, in that order.
 * Scanning stops after each decode, so the rejection and cancel paths call restartPreviewAndDecode
 * to scan again.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeAddress
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.camera.FrontLightMode
import com.king.zxing.util.CodeUtils
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.LableBindStateBean
import com.zy.kotlinMvvm.helper.GPS.LocationUtils
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.helper.ToastUtil
import com.zy.kotlinMvvm.utils.UriUtils

/**
 * 功能说明：字符串标签解绑界面
 */
class ScanningBinding : CaptureActivity(), View.OnClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Latitude and longitude of the latest successful AMap fix, as strings; they are the second
     * choice when a bind or unbind request needs coordinates.
     */
    var location_a :String? =null
    var location_o :String? =null
    /**
     * Filled once from getBasetLocation during onCreate; this pair is the first choice for request
     * coordinates, and it stays null if no best location was found.
     */
    private var gps_latitude :String? =null
    private var gps_logitude :String? =null
    /**
     * Written only in onGeocodeSearched from the first geocode address; this pair is the last
     * fallback for request coordinates.
     */
    private var address_latitude :String? =null
    private var address_longitude :String? =null

    /**
     * Created and started in initData and destroyed in onDestroy; the option object holds the
     * high-accuracy mode and the 2000 ms interval.
     */
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Starts as the "new_equipment_id" extra and is replaced by the server's business id when an
     * unused code is scanned with type "0". It is later sent as bussinessId, goods_id or
     * new_equipment_id.
     */
    private var id_2 :String = ""
    /**
     * Set from the server reply in isBindLable and read only by the unbind button in
     * show_lable_isbind.
     */
    private var deviceCode :String = ""
    /**
     * Taken from the launching intent; the value "0" selects the unbind flow in isBindLable, and
     * any other value selects the bind flow.
     */
    private var type :String = ""

    /**
     * initView must run after super.onCreate, because the layout from getLayoutId has to be
     * inflated before findViewById can find the buttons.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        SysApplication.getInstance().addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the AMap client so that location callbacks stop once the screen is gone.
        mlocationClient?.onDestroy()
    }

    /**
     * Tells CaptureActivity which view in the layout toggles the torch.
     */
    override fun getIvTorchId(): Int {
        return R.id.ivTorch
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scanning_binding
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_byhand).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)

    }

    private fun initData() {
        // The listener is set before startLocation so the first fix reaches onLocationChanged. In
        // high-accuracy mode with a 2000 ms interval, location_a and location_o are refreshed
        // roughly every two seconds.
        mlocationClient = AMapLocationClient(this)
        mLocationOption = AMapLocationClientOption()
        mlocationClient!!.setLocationListener(this)
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption!!.interval = 2000
        mlocationClient!!.setLocationOption(mLocationOption)
        mlocationClient!!.startLocation()


        // Reads the equipment id and the mode flag before any scan result can arrive, since
        // isBindLable branches on type.
        if (null != intent) {
            this.id_2 = getIntent().getStringExtra("new_equipment_id")

            this.type = getIntent().getStringExtra("type")
        }
        // Takes a one-time location from the system providers; later changes of position do not
        // update gps_latitude or gps_logitude.
        getBasetLocation()


        // The front light switches on automatically below 45 lux and off above 100 lux. With
        // continuous scan and auto-restart both off, the preview stays paused after one decode
        // until restartPreviewAndDecode is called.
        captureHelper.playBeep(true).vibrate(true).frontLightMode(FrontLightMode.AUTO).tooDarkLux(45f).brightEnoughLux(100f).continuousScan(false).autoRestartPreviewAndDecode(false)


    }


    /**
     * Stores the decoded text and starts the server check; a null result skips the check, and the
     * method returns true either way.
     */
    override fun onResultCallback(result: String?): Boolean {
        if (result != null) {
            result_p = result
            isBindLable(result)
        }

        return true
    }


    /***
     * 验证是否已被绑定
     * 参数：连码
     */
    fun isBindLable(lablenum: String) {
        // The request always sends type "2", whatever the activity's own type field holds.
        val map: HashMap<String, String> = HashMap()
        map["deviceCode"] = lablenum
        map["type"] = "2"
        RxHttpUtils.createApi(ApiService::class.java).ifLableBindState(map)
            .compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<LableBindStateBean>() {
                override fun onError(errorMsg: String) {
                    //数据错误
                    ToastUtil.showToast(this@ScanningBinding, "数据请求异常！", Toast.LENGTH_LONG)
                    captureHelper.restartPreviewAndDecode()
                }

                override fun onSuccess(data: LableBindStateBean) {
                    // The outcomes are: not 200 gives a toast and a rescan; in use with type "0"
                    // opens the NFC reader with type "3"; in use with another type opens
                    // showDialogs; unused with type "0" opens the unbind sheet; unused with
                    // another type gives a toast and a rescan.
                    if (data.code == 200) {

                        if (data.isUse()) {

                            if (type.equals("0")) {
                                val intent = Intent(this@ScanningBinding, NewNFCRead02Activity::class.java)
                                intent.putExtra("type", "3")
                                startActivity(intent)
                            } else {
                                showDialogs(lablenum)
                            }
                        } else {
                            if (type.equals("0")) {
                                // Both ids are stored before the user can tap a button in the
                                // sheet, because the sheet's click handlers run later on the UI
                                // thread and read id_2 and deviceCode then.
                                id_2 = data.bussiness.id
                                show_lable_isbind()

                                deviceCode = data.bussiness.deviceCode
                            } else {
                                ToastUtil.showToast(this@ScanningBinding, "当前标签不可使用", Toast.LENGTH_LONG)

                                captureHelper.restartPreviewAndDecode()
                            }


                        }
                    } else {
                        ToastUtil.showToast(this@ScanningBinding, "数据请求失败!", Toast.LENGTH_LONG)
                        captureHelper.restartPreviewAndDecode()
                    }
                }
            })
    }


    /***
     * 标签与设备绑定
     */
    fun bindChipAndDevice(map: HashMap<String, String>) {
        // Sends the bind map built in showDialogs; a code of 200 in the reply opens
        // LabelStartActivity with the current id_2.
        RxHttpUtils.createApi(ApiService::class.java).bindChipAndDevice(map)
            .compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<BaseDataBean>() {
                // Scanning is not restarted here, and the bind dialog stays open.
                override fun onError(errorMsg: String) {
                    //数据错误
                    ToastUtil.showToast(this@ScanningBinding, errorMsg, Toast.LENGTH_LONG)
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        val intent = Intent(this@ScanningBinding, LabelStartActivity::class.java)
                        intent.putExtra("new_equipment_id", id_2)
                        startActivity(intent)
                    } else {
                        ToastUtil.showToast(this@ScanningBinding, t.msg, Toast.LENGTH_LONG)

                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result is ignored, so the scanner stays as it was.
        if (resultCode != RESULT_OK || data == null)return;
        if (requestCode == REQUEST_CODE_PHOTO) {
            parsePhoto(data);
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_return -> //返回键
                finish()
            R.id.tv_add_byhand -> {
                //手动输入标签
                val intent = Intent(this, InputManual::class.java)
                intent.putExtra("id", id_2)
                startActivity(intent)
            }
            R.id.iv_open_album -> {
                //打开相册
                openAlbum();
            }
        }
    }


    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // An error code of 0 means the fix succeeded; any other code only logs and leaves the
            // previous location_a and location_o in place.
            if (amapLocation!!.errorCode == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation!!.getLocationType() //获取当前定位结果来源，如网络定位结果，详见定位类型表
                location_a = amapLocation!!.getLatitude().toString() //获取纬度
                location_o = amapLocation!!.getLongitude().toString() //获取经度
                amapLocation!!.getAccuracy() //获取精度信息

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e(
                    "AmapError", "location Error, ErrCode:"
                            + amapLocation!!.getErrorCode() + ", errInfo:"
                            + amapLocation!!.getErrorInfo()
                )
            }
        } else {
            Log.e(
                "AmapError",
                "location Error, ErrCode:null, errInfo:null"
            )
        }
    }


    /**
     * Asks LocationUtils for the best provider fix that meets fine accuracy, high power and
     * altitude.
     */
    private fun getBasetLocation() {
        var criteria: Criteria = Criteria()
        criteria.setPowerRequirement(Criteria.POWER_HIGH) // 设置耗电量要求(高)
        criteria.setAltitudeRequired(true) // 设置是否获得海拔信息
        criteria.setBearingAccuracy(Criteria.ACCURACY_MEDIUM) // 设置方位角精度要求(中)
        criteria.setAccuracy(Criteria.ACCURACY_FINE) // 设置位置精度要求(高)

        val location: Location? =
            LocationUtils.getBestLocation(this@ScanningBinding, criteria)//得到对应的 Location
        if (location != null) {
            val latitude: String = location.latitude.toString()
            val longitude: String = location.longitude.toString()
            // Saves the position to SharedPreferences as "lat,lng", for example "30.5,114.3", and
            // keeps the same values for request coordinates.
            SPUtils.put("LOCATION", "${latitude},${longitude}")// 存入SP
            gps_latitude = location?.getLatitude().toString()
            gps_logitude = location?.getLongitude().toString()
            Log.e(
                "BaseNfcActivity",
                "best location: lat==" + location!!.latitude + " lng==" + location!!.longitude
            )
        }
    }


    /**
     * 地址或经纬度信息查询回调
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

    }

    /**
     * Takes the first geocode address; if the result, its list or the point is null,
     * address_latitude and address_longitude keep their earlier values, and the log shows them.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        var geocodeAddress: GeocodeAddress?
        var latLonPoint: LatLonPoint? = null
        if (result != null && result.geocodeAddressList != null) {
            geocodeAddress = result.geocodeAddressList[0]
        } else {
            geocodeAddress = null
        }
        if (geocodeAddress != null) {
            latLonPoint = geocodeAddress.latLonPoint
        }
        if (latLonPoint != null) {
            address_latitude = latLonPoint.latitude.toString()
            address_longitude = latLonPoint.longitude.toString()

        }
        Log.e("地理位置解析结果：", "$address_latitude;,       $address_longitude")
    }

    /**
     * 解绑
     */
    fun postDataTemperature(map: HashMap<String, String>) {
        // Sends the unbind map from the sheet; a code of 200 shows a success toast and closes this
        // screen, while any other code only shows the server message.
        RxHttpUtils.createApi(ApiService::class.java).postDataTemperature(map)
            .compose(Transformer.switchSchedulers()).subscribe(object : MyDataObsever<BaseDataBean>() {
                override fun onError(errorMsg: String) {
                    Toast.makeText(this@ScanningBinding, errorMsg, Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess(t: BaseDataBean) {
                    if (t.code == 200) {
                        Toast.makeText(this@ScanningBinding, "解除绑定成功！", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this@ScanningBinding, t.msg, Toast.LENGTH_SHORT).show()
                    }

                }
            })
    }


    /**
     * 标签或设备已被绑定
     */
    fun show_lable_isbind() {
        //自定以布局
        val selectDialog = Dialog(this, R.style.DialogTheme)
        // Builds a full-width bottom sheet from layout_nfc_activation; back or an outside tap
        // cancels it.
        val inflate: View = View.inflate(this, R.layout.layout_nfc_activation, null)
        val tv_content_01 = inflate.findViewById<TextView>(R.id.tv_content_01)
        val tv_content_02: TextView = inflate.findViewById<TextView>(R.id.tv_content_02)
        val tv_content_03 = inflate.findViewById<TextView>(R.id.tv_content_03)
        val tv_content_04 = inflate.findViewById<TextView>(R.id.tv_content_04)
        selectDialog.setContentView(inflate) //将自定义布局加载到dialog上
        val w = selectDialog.getWindow()
        w?.setGravity(Gravity.BOTTOM) //可以改变dialog在屏幕中的位置，默认是居中
        w?.setWindowAnimations(R.style.main_menu_animStyle) //添加动画
        w?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        selectDialog.show()
        selectDialog.setCancelable(true) //用户可以点击后退键关闭dialog
        selectDialog.setCanceledOnTouchOutside(true) //用户可以通过点击dialog之外来关闭dialog
        // Any cancel, by back or by an outside tap, resumes scanning so the next code can be read.
        selectDialog.setOnCancelListener { captureHelper.restartPreviewAndDecode() }
        selectDialog.show() //显示dialog
        // Opens the report screen for the business id stored by isBindLable.
        tv_content_01.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectDialog.dismiss()
                val intent = Intent(this@ScanningBinding, ReportProductPdfActivity::class.java)
                intent.putExtra("goods_id", id_2)
                startActivity(intent)
            }
        })
        // Picks coordinates in the order GPS, then AMap, then geocode; a pair is skipped only when
        // both of its values are null. The request sends deviceCode with an empty report. With no
        // coordinates at all, the click returns and the sheet stays open.
        tv_content_03.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val map: HashMap<String, String> = HashMap()
                if (gps_latitude == null && gps_logitude == null) {
                    if (location_a == null && location_o == null) {
                        if (address_latitude == null && address_longitude == null) {
                            return
                        } else {
                            map["deviceCode"] = deviceCode
                            map["report"] = ""
                            map["latitude"] = address_latitude.toString()
                            map["longitude"] = address_longitude.toString()
                            postDataTemperature(map)
                        }
                    } else {
                        map["deviceCode"] = deviceCode
                        map["report"] = ""
                        map["latitude"] = location_a.toString()
                        map["longitude"] = location_o.toString()
                        postDataTemperature(map)
                    }
                } else {
                    map["deviceCode"] = deviceCode
                    map["report"] = ""
                    map["latitude"] = gps_latitude.toString()
                    map["longitude"] = gps_logitude.toString()
                    // The dialog is not dismissed here. postDataTemperature finishes
                    // the activity on success.
                    postDataTemperature(map)
                }
            }
        })
        // Closes the sheet without a request and resumes scanning.
        tv_content_04.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                captureHelper.restartPreviewAndDecode()
                selectDialog.dismiss()
            }
        })
    }


    /**
     * The request code that onActivityResult matches to route gallery picks to parsePhoto.
     */
    val REQUEST_CODE_PHOTO = 2
    fun openAlbum() {

        // Asks for storage access before opening the gallery. hasPermission opens the picker
        // whatever the value of isAll.
        XXPermissions.with(this)
            .permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).request(object : OnPermission {
                override fun hasPermission(granted: List<String>?, isAll: Boolean) {
                    startPhotoCode()
                }

                override fun noPermission(denied: List<String>?, quick: Boolean) {
                    // A quick denial and a normal denial show different messages; neither one
                    // opens the picker.
                    if (quick) {
                        Toast.makeText(this@ScanningBinding, "未获取到相册权限，请手动授予", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@ScanningBinding, "获取相册权限失败，无法使用无法打开相册", Toast.LENGTH_LONG).show()
                    }

                }
            })

    }


    /**
     * 开启图片识别
     */
    private fun startPhotoCode() {
        // 打开手机中的相册
        val innerIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        // Limits the picker to images under external storage.
        innerIntent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        startActivityForResult(innerIntent, REQUEST_CODE_PHOTO)
    }

    /**
     * Starts a new plain thread for each call, so image decoding stays off the main thread.
     */
    private fun asyncThread(runnable: Runnable) {
        val thread: Thread = Thread(runnable)
        thread.start()
    }

    /**
     * Holds the most recent code, whether it came from the camera or from a photo.
     */
    var result_p = ""

    /**
     * Resolves the image path from the picker result; an empty path ends the method without any
     * message.
     */
    private fun parsePhoto(data: Intent) {
        val path = UriUtils.getImagePath(this, data)
        Log.d("Jenly", "path:$path")
        if (TextUtils.isEmpty(path)) {
            return
        }
        asyncThread(Runnable {
            try {
                // Decoding runs on the worker thread, while isBindLable and the toasts are sent
                // back to the UI thread through runOnUiThread.
                result_p = CodeUtils.parseCode(path)

                runOnUiThread(Runnable {
                    Log.d("Jenly", "result:$result_p")
                    if (result_p != null) {
                        isBindLable(result_p)
                    } else {
                        Toast.makeText(
                            this@ScanningBinding,
                            "无效数据！",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })

            } catch (e: java.lang.Exception) {
                // Any exception from decoding is logged and shown as an image-parse failure toast;
                // no server check is made.
                Log.d("Jenly", "result:$e")
                runOnUiThread(Runnable {
                    Toast.makeText(
                        this@ScanningBinding,
                        "图片解析失败！！",
                        Toast.LENGTH_SHORT
                    ).show()
                })
            }
        })
    }


    /**
     * Shows the scanned code in a centered confirm dialog for binding it to the current business
     * id.
     */
    fun showDialogs(result: String) {
        val dialog = Dialog(this, R.style.DialogTheme)
        //填充布局
        val contentView = View.inflate(this, R.layout.dialog_isbinding, null)
        val tv_dialog_close: TextView = contentView.findViewById(R.id.tv_dialog_close)
        val tv_dialog_confirm: TextView = contentView.findViewById(R.id.tv_dialog_confirm)
        val tv_device_itme: TextView = contentView.findViewById(R.id.tv_device_itme)
        //get下Dialog的window
        dialog.setContentView(contentView)
        // Outside taps, and back presses through setCancelable(false), cannot close the dialog, so
        // only the close and confirm buttons end it.
        dialog.setCanceledOnTouchOutside(false) //让点击外部不可用

        val window = dialog.window

        tv_device_itme.text = result



        window?.setGravity(Gravity.CENTER); //可以改变dialog在屏幕中的位置，默认是居中

        window?.setWindowAnimations(R.style.main_menu_animStyle); //添加动画

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.show()
        dialog.setCancelable(false) //用户不能点击后退键关闭dialog

        // Closing resumes scanning before the dialog goes away.
        tv_dialog_close.setOnClickListener {
            captureHelper.restartPreviewAndDecode()
            dialog.dismiss()
        }
        // Confirm sends bussinessId=id_2, deviceCode=result and insert="true", plus the first
        // available coordinate pair. For example, with the GPS pair null and location_a "30.1",
        // location_o "120.2", it sends latitude 30.1 and longitude 120.2. The dialog stays open
        // while the request runs.
        tv_dialog_confirm.setOnClickListener {

            val map: HashMap<String, String> = HashMap()
            if (gps_latitude == null && gps_logitude == null) {
                if (location_a == null && location_o == null) {
                    // With no coordinates at all, the dialog closes, no request is sent and
                    // scanning resumes.
                    if (address_latitude == null && address_longitude == null) {
                        captureHelper.restartPreviewAndDecode()
                        dialog.dismiss()
                        return@setOnClickListener
                    } else {
                        map["bussinessId"] = id_2
                        map["deviceCode"] = result
                        map["insert"] = "true"
                        map["latitude"] = address_latitude.toString()
                        map["longitude"] = address_longitude.toString()
                        bindChipAndDevice(map)
                    }
                } else {
                    map["bussinessId"] = id_2
                    map["deviceCode"] = result
                    map["insert"] = "true"
                    map["latitude"] = location_a.toString()
                    map["longitude"] = location_o.toString()
                    bindChipAndDevice(map)
                }
            } else {
                map["bussinessId"] = id_2
                map["deviceCode"] = result
                map["insert"] = "true"
                map["latitude"] = gps_latitude.toString()
                map["longitude"] = gps_logitude.toString()
                bindChipAndDevice(map)
            }
        }
    }
}
