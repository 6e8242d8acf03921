/*
 * Report page for one business record, keyed by the goods_id extra. initData fires three presenter
 * requests, for the record, its track and its temperatures, and each Success or Error callback
 * fills or toasts its own part of the page. The record's warning status and device code are kept
 * in fields for the clean dialog and the temperature list. Clean, mailbox and export each open a
 * bottom dialog. Export sets export_code and screenshots the map, and requestCemera saves the
 * report once storage permission is granted.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.google.gson.Gson
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BaseDataBean
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.GoodlsTemperatureBean
import com.zy.kotlinMvvm.bean.SingleDataMapInfoBean
import com.zy.kotlinMvvm.helper.AMapUtilsTool
import com.zy.kotlinMvvm.helper.MPChartTool
import com.zy.kotlinMvvm.helper.MyLineChart
import com.zy.kotlinMvvm.helper.PdfInstructions
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ReportProductPdfContract
import com.zy.kotlinMvvm.ui.presenter.ReportProductPdfPresenter

/**
 * 产品报告: one business record with its track, temperatures and status; clear its warning, bind
 * the report e-mail, and export the report as an image
 */
class ReportProductPdfActivity : MvpActivity<ReportProductPdfPresenter>(), ReportProductPdfContract.View,
    View.OnClickListener {

    /**
     * Record id from the intent, empty if the extra is missing; the record, track, temperature and
     * clean requests and the temperature list all use it.
     */
    private var goods_id: String = ""
    /**
     * Filled by getGoodsInfoSuccess; until then the temperature list receives an empty number.
     */
    private var device_code: String = ""
    /**
     * Chooses the clean dialog, where "3" needs a written note; it stays "0" until the record
     * loads.
     */
    private var warning_status: String = "0"
    private var aMap: AMap? = null

    // 地图截图尺寸 (MapScreenShotListener)
    var map_width: Int = 0
    /**
     * Map size read just before the screenshot is requested in showExportDialog.
     */
    var map_heigit: Int = 0

    // 截图显示后的延时 (MapScreenShotGlideListener)
    var image_time: CountDownTimer? = null

    /**
     * Kept so the export kind survives the permission prompt and reaches saveReport from
     * onRequestPermissionsResult.
     */
    private var export_code: Int = 0

    override fun createPresenter(): ReportProductPdfPresenter {
        return ReportProductPdfPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report_product_pdf
    }

    override fun getTitleId(): Int {
        return R.id.tb_report_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mapView = findViewById<MapView>(R.id.pdf_map)
        // The MapView gets the saved state here and its other lifecycle calls in onResume, onPause
        // and onDestroy.
        mapView.onCreate(savedInstanceState)
        aMap = mapView.map
        findViewById<View>(R.id.tv_report_clean).setOnClickListener(this)
        findViewById<View>(R.id.tv_report_mailbox).setOnClickListener(this)
        findViewById<View>(R.id.tv_report_export).setOnClickListener(this)
        findViewById<View>(R.id.tv_temperature_list).setOnClickListener(this)
    }

    override fun initData() {
        goods_id = intent.getStringExtra("goods_id") ?: ""
        // Only the goods-info callbacks call showComplete, so the loading dialog lasts until the
        // record returns or fails.
        showLoading()
        presenter.getGoodsInfo(goods_id)
        val map = HashMap<String, String>()
        // The track request keys the id as bussinessCode, while the temperature request keys it as
        // businessId.
        map["bussinessCode"] = goods_id
        presenter.getMapInfo(map)
        val params = HashMap<String, String>()
        params["businessId"] = goods_id
        // The empty dates and type "3" are sent as they are, and this body goes out as a JSON
        // string rather than a map.
        params["startDate"] = ""
        params["endDate"] = ""
        params["type"] = "3"
        presenter.getTemperature(Gson().toJson(params))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_report_clean -> showCleanDialog()
            R.id.tv_report_mailbox -> showMailboxDialog()
            R.id.tv_report_export -> showExportDialog()
            R.id.tv_temperature_list -> startActivity(
                Intent(this, TemperatureListActivity::class.java).putExtra("id", goods_id).putExtra("number", device_code)
            )
        }
    }

    override fun getGoodsInfoSuccess(data: BussinessInfoBean) {
        showComplete()
        val info = data.data
        device_code = info.deviceCode ?: ""
        warning_status = info.warningStatus
        // A deviceCategory of "4" shows 冷藏车, while codes not listed, such as "5", show 其他.
        val category = when (info.deviceCategory) {
            "1" -> "冰箱"
            "2" -> "冰包"
            "3" -> "冷库"
            "4" -> "冷藏车"
            "6" -> "产品"
            else -> "其他"
        }
        // An unknown status code leaves the text after the label empty.
        val status = when (info.warningStatus) {
            "0" -> "正常"
            "1" -> "橙色预警"
            "2" -> "红色预警"
            "3" -> "处理中"
            else -> ""
        }
        // id, company and factory may be null: the id falls back to goods_id, and the company
        // falls back to factory and then to an empty string.
        findViewById<TextView>(R.id.tv_report_code).text = "编号：" + (info.id ?: goods_id)
        findViewById<TextView>(R.id.tv_report_category).text = "类型：$category"
        findViewById<TextView>(R.id.tv_report_status).text = "状态：$status"
        findViewById<TextView>(R.id.tv_report_device).text = "追溯设备：" + device_code
        findViewById<TextView>(R.id.tv_report_company).text = "单位：" + (info.companyName ?: info.factory ?: "")
        findViewById<TextView>(R.id.tv_report_person).text = "负责人：" + (info.person ?: "")
        findViewById<TextView>(R.id.tv_report_address).text = "地址：" + (info.address ?: "")
        // The clean button shows for every status other than "0", unknown ones included.
        findViewById<View>(R.id.tv_report_clean).visibility = if (info.warningStatus == "0") View.GONE else View.VISIBLE
    }

    override fun getGoodsInfoError(msg: String) {
        showComplete()
        toast(msg)
    }

    override fun getMapInfoSuccess(data: SingleDataMapInfoBean) {
        val points = ArrayList<LatLng>()
        // "0.00" marks a fix that was not taken (as in SingleDataActivity)
        data.data.locations.filter { it.latitude != "0.00" && it.longitude != "0.00" }
            .forEach { points.add(LatLng(it.latitude.toDouble(), it.longitude.toDouble())) }
        // With no usable point, no line, markers or camera move are drawn.
        if (points.isEmpty()) return
        aMap?.addPolyline(PolylineOptions().addAll(points).width(8f).color(resources.getColor(R.color.line_02)))
        val start = MarkerOptions()
        start.position(points[0])
        start.title("起点")
        aMap?.addMarker(start)
        val end = MarkerOptions()
        // With a single point, both markers sit on the same spot.
        end.position(points[points.size - 1])
        end.title("终点")
        aMap?.addMarker(end)
        AMapUtilsTool.setLatLngBounds(points, aMap, 100)
    }

    override fun getMapInfoError(msg: String) {
        toast(msg)
    }

    override fun getTemperatureSuccess(data: GoodlsTemperatureBean) {
        // An empty list leaves the chart untouched.
        if (data.temperature.size > 0) {
            MPChartTool.setCurveCharts(data.temperature, this, findViewById<MyLineChart>(R.id.lc_report_temperature))
        }
    }

    override fun getTemperatureErroe(msg: String) {
        toast(msg)
    }

    override fun cleanWarningSucdess(data: BaseDataBean) {
        toast("处理成功")
        // Reloading the record refreshes the status text and whether the clean button shows.
        presenter.getGoodsInfo(goods_id)
    }

    override fun cleanWarningError(msg: String) {
        toast(msg)
    }

    override fun mailBoxBindingSuccess(baseDataBean: BaseDataBean) {
        toast("邮箱绑定成功！")
    }

    override fun mailBoxBindingError(message: String) {
        toast(message)
    }

    /**
     * This empty override means onLoading shows nothing here, unlike in MvpActivity; the page
     * calls showLoading itself where it needs the dialog.
     */
    override fun onLoading() {
    }

    /**
     * 处理预警: a record being handled ("3") needs a written note, the others a confirmation
     */
    private fun showCleanDialog() {
        // Status "3" inflates the layout with a note field, while "1" or "2" inflate a plain
        // confirmation.
        val withText = warning_status == "3"
        val layout = View.inflate(this, if (withText) R.layout.dialog_warning_conteng else R.layout.dialog_warning, null)
        val dialog = bottomDialog(layout)
        if (withText) {
            layout.findViewById<View>(R.id.tv_warning_close).setOnClickListener(WarningDialogDismissListener(dialog))
            layout.findViewById<View>(R.id.tv_warning_confirm).setOnClickListener {
                val text = layout.findViewById<EditText>(R.id.et_warning_content).text.toString()
                // An empty note keeps the dialog open and shows a prompt.
                if (text.isEmpty()) {
                    toast("请填写处理信息！")
                } else {
                    dialog.dismiss()
                    cleanWarning(text)
                }
            }
        } else {
            layout.findViewById<View>(R.id.tv_dialog_close).setOnClickListener(DialogsDismissListener(dialog))
            layout.findViewById<View>(R.id.tv_dialog_confirm).setOnClickListener {
                dialog.dismiss()
                // The confirmation path sends an empty checkDesc.
                cleanWarning("")
            }
        }
    }

    private fun cleanWarning(checkDesc: String) {
        val map = HashMap<String, String>()
        map["bussinessId"] = goods_id
        map["checkDesc"] = checkDesc
        // Sent as a map, unlike the mailbox and temperature requests, which send JSON strings.
        presenter.cleanWarning(map)
    }

    /**
     * 绑定报告邮箱
     */
    private fun showMailboxDialog() {
        val layout = View.inflate(this, R.layout.dialog_report_mailbox, null)
        val dialog = bottomDialog(layout)
        layout.findViewById<View>(R.id.tv_mailbox_close).setOnClickListener(BindingMailboxDismissListener(dialog))
        layout.findViewById<View>(R.id.tv_mailbox_confirm).setOnClickListener {
            val email = layout.findViewById<EditText>(R.id.et_mailbox_email).text.toString()
            // An empty address does nothing and leaves the dialog open, with no message.
            if (email.isNotEmpty()) {
                dialog.dismiss()
                val map = HashMap<String, String>()
                map["addEmail"] = email
                // The body is JSON with the single key addEmail.
                presenter.bindingMailBox(Gson().toJson(map))
            }
        }
    }

    /**
     * 导出报告: the map is replaced by its screenshot, then the report view is saved as an image
     */
    private fun showExportDialog() {
        val layout = View.inflate(this, R.layout.dialog_report_export, null)
        val dialog = bottomDialog(layout)
        layout.findViewById<View>(R.id.tv_export_cancel).setOnClickListener(PdfOptionsDismissListener(dialog))
        layout.findViewById<View>(R.id.tv_export_image).setOnClickListener {
            dialog.dismiss()
            // This dialog offers a single export kind, coded 1.
            export_code = 1
            showLoading()
            val mapView = findViewById<MapView>(R.id.pdf_map)
            // The map's on-screen size is captured before the screenshot request, whose result
            // arrives through the listener.
            map_width = mapView.width
            map_heigit = mapView.height
            aMap?.getMapScreenShot(MapScreenShotListener(this, export_code))
        }
    }

    /**
     * Saves at once when storage permission is granted, otherwise asks for it with request code
     * 100; export_code carries code over to the result callback.
     */
    fun requestCemera(code: Int) {
        export_code = code
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveReport(code)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // A cancelled request delivers empty grantResults, which counts as denied; either way
            // the loading dialog is closed.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveReport(export_code)
            } else {
                showComplete()
                toast("未获取到存储权限，无法保存报告")
            }
        }
    }

    private fun saveReport(code: Int) {
        // completeDown gets the report layout and the export code; a null result is reported as a
        // failed save.
        val file = PdfInstructions.completeDown(findViewById<LinearLayout>(R.id.ll_report_layout), this, code)
        showComplete()
        toast(if (file != null) "报告已保存：" + file.name else "报告保存失败")
    }

    private fun bottomDialog(layout: View): Dialog {
        // The three dialogs share this builder: each is pinned to the bottom, full width with
        // content height, and already shown when returned, so callers only wire its buttons.
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.setContentView(layout)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.main_menu_animStyle)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.show()
        return dialog
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.pdf_map).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.pdf_map).onPause()
    }

    override fun onDestroy() {
        // The delay timer is cancelled first so it cannot fire after the map is destroyed.
        image_time?.cancel()
        findViewById<MapView>(R.id.pdf_map).onDestroy()
        super.onDestroy()
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }
}
