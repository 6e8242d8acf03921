/*
 * Runs a camera barcode scanner that takes either a live scan or a code decoded from an album
 * photo, then routes it by the "number" extra. Mode "5" checks the chip's bind status, and mode
 * "6" runs a factory check using the code as an imei. Both sources store the code in result_p and
 * send the same requests. A successful request opens a follow-up activity, and a failure shows a
 * toast and restarts decoding, because single-scan mode leaves the camera paused after each hit.
 * An AMap client started in initData keeps location_a and location_o updated about every two
 * seconds until onDestroy stops it, and album reads go through a storage permission request, the
 * system picker and onActivityResult.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Dialog
import android.content.Intent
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
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.location.AMapLocationListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.camera.FrontLightMode
import com.king.zxing.util.CodeUtils
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.helper.ToastUtil
import com.zy.kotlinMvvm.utils.UriUtils

/**
 * Extends the library's CaptureActivity for camera decoding, takes its own button taps, and is the
 * listener for AMap location fixes.
 */
class ScanningVacdinesActivity : CaptureActivity(), View.OnClickListener, AMapLocationListener {

    /**
     * Null until initData builds it, which is why onDestroy reaches it through a safe call.
     */
    var mlocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null
    /**
     * Sent as the "id" extra when manual input opens InputManual; it starts empty.
     */
    private var id_2 = ""
    private var type = ""
    /**
     * Mode read from the launching intent; the scan and album handlers act only on "5" and "6",
     * and manual input only tells "6" apart from the rest.
     */
    private var number: String = ""
    /**
     * Last decoded code, written both by the camera callback and by the album decoder thread; the
     * album path reads it back only after runOnUiThread hands over.
     */
    private var result_p: String = ""

    /**
     * Latest latitude and longitude as text, so 30.5 becomes "30.5"; both stay "0.00" until the
     * first successful fix.
     */
    var location_a = "0.00"
    var location_o = "0.00"

    /**
     * Matched in onActivityResult to recognise the album picker's reply.
     */
    val REQUEST_CODE_PHOTO = 2

    /**
     * Supplies the layout that the CaptureActivity base inflates for the scanner screen.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_equipment_vacdines
    }

    /**
     * super.onCreate must run first, because initView looks up views in the base class content and
     * initData configures the base class capture helper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        SysApplication.getInstance().addActivity(this)

    }

    /**
     * Wires the back, manual entry and album buttons to onClick.
     */
    private fun initView() {
        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_byhand).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)
    }

    private fun initData() {

        //初始化定位
        mlocationClient = AMapLocationClient(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位监听
        mlocationClient!!.setLocationListener(this)
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.locationMode = AMapLocationMode.Hight_Accuracy
        // Requests a fix every 2000 ms, and each fix arrives in onLocationChanged on this
        // activity.
        mLocationOption!!.interval = 2000
        //设置定位参数
        mlocationClient!!.setLocationOption(mLocationOption)
        //启动定位，每隔固定时间发起一次定位请求
        mlocationClient!!.startLocation()

        // Reads the mode once here, before any scan result can arrive.
        if (intent != null) {

            number = intent.getStringExtra("number")


        }
        //是否播放扫描声音
        getCaptureHelper()
                .playBeep(true)
                //是否震动
                .vibrate(true)
                //设置闪光灯模式
                .frontLightMode(FrontLightMode.AUTO)
                //光线太暗的亮度阈值，只有在自动模式下，该设置才有效 lux
                .tooDarkLux(45f)
                //光线足够亮的亮度阈值，只有在自动模式下，该设置才有效 lux
                .brightEnoughLux(100f)
                //设置是否连续扫码
                .continuousScan(false)
                //当为单次扫码模式时，是否自动重新恢复链接解析
                .autoRestartPreviewAndDecode(false);

    }


    /**
     * Called with each decoded text. Continuous scan and auto restart are both off, so the preview
     * stays stopped after a hit, and each failure branch calls restartPreviewAndDecode to scan
     * again. Returning true marks the result as handled here. With a null result, or a number
     * other than "5" or "6", nothing is sent and the preview stays stopped.
     */
    override fun onResultCallback(result: String?): Boolean {
        if (result != null) {
            result_p = result
            when (number) {
                "5" -> {

                    ifExistenceInfo(result)

                }

                "6" -> {
                    // In mode "6" the scanned text is sent as the imei of a factory check.
                    val hashMap: HashMap<String, String> = HashMap<String, String>()

                    hashMap.put("imei", result)

                    // switchSchedulers moves the request off the main thread and delivers the
                    // callbacks on it, so the toasts and startActivity inside the observer run on
                    // the UI thread.
                    RxHttpUtils.createApi(ApiService::class.java)
                            .getFactoryCheck(hashMap)
                            .compose(Transformer.switchSchedulers())
                            .subscribe(object : MyDataObsever<FactoryCheckBean>() {
                                override fun onError(errorMsg: String) {
                                    ToastUtil.showToast(this@ScanningVacdinesActivity, "请求异常！", Toast.LENGTH_LONG)
                                    getCaptureHelper().restartPreviewAndDecode()
                                }

                                override fun onSuccess(t: FactoryCheckBean) {
                                    // Code 200 opens FactoryCheckActivity with the scanned text as
                                    // "result"; any other code shows the server's msg and resumes
                                    // scanning.
                                    if (t.code == 200) {
                                        val intent = Intent(this@ScanningVacdinesActivity, FactoryCheckActivity::class.java)
                                        intent.putExtra("result", result)
                                        startActivity(intent)

                                    } else {
                                        ToastUtil.showToast(this@ScanningVacdinesActivity, t.msg, Toast.LENGTH_LONG)
                                        getCaptureHelper().restartPreviewAndDecode()
                                    }
                                }


                            })
                }
            }
        }
        return true
    }

    /**
     * Asks the server for the bind status of chip number result. A 200 reply goes to ifBannding,
     * while another code or a request error shows the message and resumes scanning. Both the
     * camera path and the album path use this in mode "5".
     */
    fun ifExistenceInfo(result: String) {

        val hashMap: HashMap<String, String> = HashMap<String, String>()
        hashMap.put("chipNumber", result)
        RxHttpUtils.createApi(ApiService::class.java)
                .ifBindwuyuan(hashMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<CheckChipBindStatusBean>() {

                    override fun onSuccess(t: CheckChipBindStatusBean) {
                        if (t.code == 200) {
                            ifBannding(t, result)


                        } else {
                            ToastUtil.showToast(this@ScanningVacdinesActivity, t.msg, Toast.LENGTH_LONG)
                            getCaptureHelper().restartPreviewAndDecode()
                        }
                    }

                    override fun onError(errorMsg: String) {
                        ToastUtil.showToast(this@ScanningVacdinesActivity, errorMsg, Toast.LENGTH_LONG)
                        getCaptureHelper().restartPreviewAndDecode()
                    }

                })
    }

    /**
     * Routes on bindStatus. A null or "0" status opens EquipmentVacdinesActivity directly with the
     * code and the goods id, which is empty when id is null. Any other value, such as "1", shows
     * the sheet from show_lable_isbind instead. Neither branch restarts the preview here.
     */
    private fun ifBannding(data: CheckChipBindStatusBean, result: String) {
        if (data.data.bindStatus != null && data.data.bindStatus != "0") {
            //显示疑似绑定提示弹窗
            show_lable_isbind(data, result)
        } else {
            val intent = Intent(this@ScanningVacdinesActivity, EquipmentVacdinesActivity::class.java)
            intent.putExtra("result", result)
            intent.putExtra("goods_id", data.data.id ?: "")

            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the location updates started in initData and drops this activity as listener.
        mlocationClient?.onDestroy()
    }

    /**
     * Gives the base class the id of the torch toggle view in this layout.
     */
    override fun getIvTorchId(): Int {
        return R.id.ivTorch
    }


    /**
     * Only a successful, non-null reply to the album request is decoded; cancelled picks and other
     * request codes fall through with no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                parsePhoto(data)
            }
        }
    }


    /**
     * 解析照片
     */
    private fun parsePhoto(data: Intent) {

        // A null or empty path returns here silently, with no toast.
        val path: String? = UriUtils.getImagePath(this, data)
        Log.d("Jenly", "path:$path")
        if (TextUtils.isEmpty(path)) {
            return
        }
        /**
         * 异步的方式去解析图片
         */
        asyncThread(Runnable {

            // 图片中未识别到码时为 null
            val code: String? = CodeUtils.parseCode(path)
            // Decoding runs on the background thread from asyncThread, so result_p is written
            // here, and a null code leaves the previous value in place.
            if (code != null) {
                result_p = code
            }
            // Requests, toasts and activity starts must run on the UI thread, so the outcome is
            // handled inside runOnUiThread; a null code shows the invalid-data toast.
            runOnUiThread {

                Log.d("Jenly", "result:" + code)
                if (code != null) {
                    when (number) {
                        "5" -> {

                            // Mode "5" reuses the camera path's bind check, so its failures also
                            // call restartPreviewAndDecode.
                            ifExistenceInfo(result_p)


                        }

                        "6" -> {
                            // Mode "6" repeats the camera path's factory check, but here the error
                            // and non-200 branches only show a toast and do not restart the
                            // preview.
                            val hashMap: HashMap<String, String> = HashMap<String, String>()
                            hashMap.put("imei", result_p)

                            RxHttpUtils.createApi(ApiService::class.java)
                                    .getFactoryCheck(hashMap)
                                    .compose(Transformer.switchSchedulers())
                                    .subscribe(object : MyDataObsever<FactoryCheckBean>() {
                                        override fun onError(errorMsg: String) {
                                            ToastUtil.showToast(this@ScanningVacdinesActivity, "请求异常！", Toast.LENGTH_LONG)
                                        }

                                        override fun onSuccess(t: FactoryCheckBean) {
                                            if (t.code == 200) {
                                                val intent = Intent(this@ScanningVacdinesActivity, FactoryCheckActivity::class.java)
                                                intent.putExtra("result", result_p)
                                                startActivity(intent)
                                            } else {
                                                Toast.makeText(this@ScanningVacdinesActivity, t.msg, Toast.LENGTH_LONG).show()
                                            }
                                        }

                                    })
                        }
                    }

                } else {
                    Toast.makeText(this, "无效数据！", Toast.LENGTH_SHORT).show()
                }
            }
        })


    }

    /**
     * 异步线程
     * @param runnable Runnable
     */
    private fun asyncThread(runnable: Runnable) {
        // Starts a new thread on each call, and that thread is not tied to the activity lifecycle.
        Thread(runnable).start()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_title_return -> {
                finish()
            }
            R.id.tv_add_byhand -> {

                // Manual entry follows the mode: "6" opens InputQueryActivity with no extras, and
                // any other value opens InputManual with id_2 as "id".
                if (number == "6") {
                    startActivity(Intent(this@ScanningVacdinesActivity, InputQueryActivity::class.java))
                } else {
                    val intent = Intent(this@ScanningVacdinesActivity, InputManual::class.java)
                    intent.putExtra("id", id_2)
                    startActivity(intent)
                }

            }
            R.id.iv_open_album -> {
                openAlbum()
            }

        }

    }

    /**
     * Error code 0 marks a valid fix, and only then are latitude and longitude copied into
     * location_a and location_o. Any other code leaves the previous values in place and logs the
     * code and its info.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation!!.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                var locationType = amapLocation.getLocationType()//获取当前定位结果来源，如网络定位结果，详见定位类型表
                var latitude = amapLocation.getLatitude()//获取纬度
                location_a = latitude.toString()
                var longitude = amapLocation.getLongitude()//获取经度
                location_o = longitude.toString()
                var accuracy = amapLocation.getAccuracy()//获取精度信息

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());

            }
        } else {
            Log.e("AmapError", "location Error, ErrCode:"
                    + amapLocation?.getErrorCode() + ", errInfo:"
                    + amapLocation?.getErrorInfo())
        }

    }

    /**
     * Bottom sheet for a chip whose bindStatus is set. Item 01 opens ReportProductPdfActivity with
     * the goods id, and item 03 continues to EquipmentVacdinesActivity as an unbound chip would.
     * Item 04 or cancelling resumes scanning. Items 01 and 03 dismiss the sheet without restarting
     * the preview, because both leave for another screen.
     */
    fun show_lable_isbind(data: CheckChipBindStatusBean, result: String) {

        var selectDialog = Dialog(this, R.style.DialogTheme)
        var inflate = View.inflate(this, R.layout.layout_nfc_activation_01, null)
        var tv_content_01 = inflate.findViewById<TextView>(R.id.tv_content_01)
        var tv_content_02 = inflate.findViewById<TextView>(R.id.tv_content_02)
        var tv_content_03 = inflate.findViewById<TextView>(R.id.tv_content_03)
        var tv_content_04 = inflate.findViewById<TextView>(R.id.tv_content_04)


        selectDialog.setContentView(inflate)
        val dialogWindow = selectDialog.window
        dialogWindow?.setGravity(Gravity.BOTTOM)//屏幕底部
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)//添加动画
        // Full width with wrapped height, so together with the bottom gravity it shows as a sheet
        // along the screen's lower edge.
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        selectDialog.show()
        // Cancelling by back or an outside tap dismisses the sheet and resumes scanning, as item
        // 04 does.
        selectDialog.setCancelable(true)//是否可以被取消
        selectDialog.setCanceledOnTouchOutside(true)// 点击外部区域关闭
        selectDialog.setOnCancelListener { getCaptureHelper().restartPreviewAndDecode() }
        selectDialog.show()


        tv_content_01.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectDialog.dismiss()


                // Unlike ifBannding, this passes data.data.id as it is, so a null id reaches the
                // extra as null.
                var intent = Intent(this@ScanningVacdinesActivity, ReportProductPdfActivity::class.java)
                intent.putExtra("goods_id",data.data.id)
                startActivity(intent)
            }

        })

        tv_content_03.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                selectDialog.dismiss()


                val intent = Intent(this@ScanningVacdinesActivity, EquipmentVacdinesActivity::class.java)
                intent.putExtra("result", result)
                intent.putExtra("goods_id", data.data.id)

                startActivity(intent)
            }

        })

        tv_content_04.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Restarts decoding so the next scan can run, then closes the sheet.
                getCaptureHelper().restartPreviewAndDecode()
                selectDialog.dismiss()

            }

        })
    }

    /**
     * 打开相册
     */
    fun openAlbum() {
        // Requests storage read and write first. hasPermission opens the picker without checking
        // isAll, and noPermission only shows a toast, with quick selecting the message that asks
        // for a manual grant.
        XXPermissions.with(this)
                // 申请读写存储权限
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object : OnPermission {

                    override fun hasPermission(granted: List<String>, isAll: Boolean) {
                        startPhotoCode()
                    }

                    override fun noPermission(denied: List<String>, quick: Boolean) {
                        if (quick) {
                            Toast.makeText(this@ScanningVacdinesActivity, "未获取到相册权限，请手动授予", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this@ScanningVacdinesActivity, "获取相册权限失败，无法使用无法打开相册", Toast.LENGTH_LONG).show()
                        }
                    }
                })

    }

    /**
     * 启动图片选择
     */
    private fun startPhotoCode() {
        var intent: Intent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_CODE_PHOTO)
    }
}
