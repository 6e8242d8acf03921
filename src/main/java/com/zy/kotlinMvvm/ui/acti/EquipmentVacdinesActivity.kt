/*
 * Lets the user enter or edit a vaccine record tied to a chip number: a form of text fields, an
 * optional cropped photo, and an upload through the presenter. initData reads the chip number and
 * an optional goods id from the Intent; a non-empty id makes the presenter load the stored record,
 * which getGoodsInfoSuccess copies into the form. A photo from the camera or gallery goes through
 * a crop activity into crop.jpg, and setPicToView copies it to a timestamped file whose path it
 * keeps. Upload checks three required fields, sends the photo first when one was saved, and only
 * then posts the field map. On success it opens SelectorLabelActivity with the returned id.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.BussinessInfoBean
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.helper.PictureUtil
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.EquipmentVacdinesContract
import com.zy.kotlinMvvm.ui.presenter.EquipmentVacdinesPresenter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_equipment_vacdines2.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 疫苗录入信息
 */
class EquipmentVacdinesActivity : MvpActivity<EquipmentVacdinesPresenter>(), EquipmentVacdinesContract.View, View.OnClickListener {

    /** 记录上传结果个数 */
    private var number = 0
    /** 图片网络地址 */
    private var iamge_url = ""
    /** 图片本地地址 */
    private var image_path = ""
    /** 芯片编号 */
    private var result = ""
    /** 设备id */
    private var id_2 = ""

    private var REQUEST_CODE = 1 // 请求码
    //请求相册
    private var REQUEST_IMAGE_GET = 2
    //请求相机
    private var REQUEST_IMAGE_CAPTURE = 3
    //请求截图
    private var REQUEST_SMALL_IMAGE_CUTTING = 4

    //定义图片文件名称
    private val IMAGE_FILE_NAME = "ic_luopan_img.jpg"

    override fun createPresenter(): EquipmentVacdinesPresenter {
        return EquipmentVacdinesPresenter()
    }

    /**
     * This layout supplies every et_vacdines_* field and image view that the synthetic import
     * reaches by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_equipment_vacdines2
    }

    override fun getTitleId(): Int {
        return R.id.tb_vacdines_title
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    /**
     * Each listener is this activity, so every tap arrives at onClick, which switches on the view
     * id.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 有效期
        et_vacdines_11.setOnClickListener(this)
        // 药号截止日期
        et_vacdines_23.setOnClickListener(this)
        // 批准日期
        et_vacdines_24.setOnClickListener(this)
        // 拍照
        iv_vacdines_photograph.setOnClickListener(this)
        // 删除图片
        iv_vacadines_delete.setOnClickListener(this)
        // 上传
        bt_upload_info.setOnClickListener(this)
    }

    override fun initData() {
        if (intent != null) {
            result = intent.getStringExtra("result")
            id_2 = intent.getStringExtra("goods_id")
        }
        // An empty goods id means no fetch and a blank form. Otherwise the presenter loads the
        // existing record and answers through getGoodsInfoSuccess or getGoodsInfoError.
        if (id_2 != "") {
            presenter.getGoodsInfo(id_2)
        }
    }

    override fun onClick(v: View?) {
        // v is nullable, so a null view matches no id and falls through to the empty else branch.
        when (v?.id) {
            // 有效期
            R.id.et_vacdines_11 -> { showSelectTime(11) }
            // 药号截止日期
            R.id.et_vacdines_23 -> { showSelectTime(23) }
            // 批准日期
            R.id.et_vacdines_24 -> { showSelectTime(24) }
            // 拍照
            R.id.iv_vacdines_photograph -> { showPhotoWindow() }
            // 删除图片
            R.id.iv_vacadines_delete -> {
                // The URL, the saved file and the view are reset, so upLoadInfo sends no image.
                iamge_url = ""
                image_path = ""
                iv_vacdines_photograph.setImageResource(R.mipmap.add_image)
                iv_vacadines_delete.visibility = View.GONE
            }
            // 上传
            R.id.bt_upload_info -> {
                // Nothing is sent until the required fields pass their checks.
                upLoadInfo()
            }
            else -> {}
        }
    }


    override fun getGoodsInfoError(msg: String) {

    }

    override fun getGoodsInfoSuccess(data: BussinessInfoBean) {
        // Only the nested data object is read; it fills the form and may set iamge_url.
        setVaccinesInfo(data.data)
    }

    /**
     * 获取通过相机或则相册得到的图片路径
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled, so a cancelled pick, photo or crop leaves the form and
        // image_path as they were.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_GET) {
                // For a gallery pick the result Intent carries the chosen image; PictureUtil turns
                // it into a Uri for the crop step.
                val picPath = PictureUtil.getImageUri(this, data)
                startPhotoZoom(picPath)
            } else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // The camera wrote to the file that imageCapture passed as EXTRA_OUTPUT, so the
                // Uri is rebuilt from that same name rather than read from data.
                val temp = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)
                //通过FileProvider创建一个content类型的Uri(android 7.0需要),这样拍的照片可以直接存到指定的文件中
                var picURI: Uri? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    picURI = FileProvider.getUriForFile(this@EquipmentVacdinesActivity, "lcom.zy.kotlinMvvm.fileprovider", temp)
                    Log.e("拍照相册回调", "picURI=$picURI")
                } else {
                    picURI = Uri.fromFile(temp)
                }
                startPhotoZoom(picURI)
            } else if (requestCode == REQUEST_SMALL_IMAGE_CUTTING) {
                // The crop activity wrote its output to crop.jpg, the EXTRA_OUTPUT set in
                // startPhotoZoom, so that file is read back here.
                val filepath = File(Environment.getExternalStorageDirectory(), "crop.jpg").path
                val imageUri = Uri.fromFile(File(filepath))
                setPicToView(imageUri)
            }
        }
    }

    /**
     * 上传信息之前先判断必填的3条信息是否为空
     */
    private fun upLoadInfo() {
        // The three required fields are checked in order, and the first empty one stops the upload
        // with its toast.
        if (et_vacdines_01.text.toString().isEmpty()) {
            toast("国家药品表识码不能为空！")
            return
        }
        if (et_vacdines_02.text.toString().isEmpty()) {
            toast("药品通用名称不能为空！")
            return
        }
        if (et_vacdines_07.text.toString().isEmpty()) {
            toast("制剂规格不能为空！")
            return
        }
        // An empty image_path means no photo was cropped and saved, so the record goes up with the
        // stored image's URL, if any. Otherwise the record is sent only after the image upload
        // succeeds, from postImageSuccess.
        if (image_path == "") {
            postUpLoadInfo(iamge_url)
        } else {
            Post_UPImage(image_path)
        }

    }

    /**
     * 上传疫苗信息
     */
    private fun postUpLoadInfo(image: String?) {
        // Keys are the server's field names. Every value is the field's current text, so an empty
        // optional field is sent as an empty string, not left out.
        val map: MutableMap<String, String> = HashMap()
        // result is the chip number from the launching Intent, so each record sent is tied to that
        // chip.
        map["chipNumber"] = result
        // The category is fixed at 6 for every record sent from this screen.
        map["deviceCategory"] = "6"
        map["ndiCode"] = et_vacdines_01.text.toString()
        map["cadn"] = et_vacdines_02.text.toString()
        map["eadn"] = et_vacdines_03.text.toString()
        map["dtn"] = et_vacdines_04.text.toString()
        map["drugBaseCode"] = et_vacdines_05.text.toString()
        map["productModel"] = et_vacdines_06.text.toString()
        map["prepSpec"] = et_vacdines_07.text.toString()
        map["productSpec"] = et_vacdines_08.text.toString()
        map["packRatio"] = et_vacdines_09.text.toString()
        map["packUnit"] = et_vacdines_10.text.toString()
        // term, drugNumEndDate and approvalDate hold the yyyy-MM-dd text written by the date
        // picker, or the text loaded from the stored record.
        map["term"] = et_vacdines_11.text.toString()
        map["nisStatus"] = et_vacdines_12.text.toString()
        map["vaccinationProgram"] = et_vacdines_13.text.toString()
        map["dosage"] = et_vacdines_14.text.toString()
        map["doseUnit"] = et_vacdines_15.text.toString()
        map["minPackUserNum"] = et_vacdines_16.text.toString()
        map["creditCode"] = et_vacdines_17.text.toString()
        map["factory"] = et_vacdines_18.text.toString()
        map["masterName"] = et_vacdines_19.text.toString()
        map["companyCode"] = et_vacdines_20.text.toString()
        map["cardType"] = et_vacdines_21.text.toString()
        map["drugNum"] = et_vacdines_22.text.toString()
        map["drugNumEndDate"] = et_vacdines_23.text.toString()
        map["approvalDate"] = et_vacdines_24.text.toString()
        map["gtinCode"] = et_vacdines_25.text.toString()
        map["influence"] = et_vacdines_26.text.toString()
        map["injectionSite"] = et_vacdines_27.text.toString()
        map["injectionTaboo"] = et_vacdines_28.text.toString()
        map["attention"] = et_vacdines_29.text.toString()
        map["adReac"] = et_vacdines_30.text.toString()
        map["attaPackType"] = et_vacdines_33.text.toString()
        // image is the URL returned by the image upload, or the stored URL kept in iamge_url; a
        // null becomes an empty string.
        map["medicalImage"] = image ?: ""

        Log.e("产品录入信息：", map.toString())
        // The presenter answers through upLoadVacdinesInfoSuccess or upLoadVacdinesInfoError.
        presenter.upLoadVacdinesInfo(map)
    }

    /**
     * 从获对象读取信息并且展示出来
     */
    fun setVaccinesInfo(data: BussinessInfoBean.DataBean) {
        // Each field falls back to an empty string when the bean value is null, so every field
        // gets a non-null string.
        et_vacdines_01.setText(if (data.ndiCode != null) data.ndiCode else "")
        et_vacdines_02.setText(if (data.cadn != null) data.cadn else "")
        et_vacdines_03.setText(if (data.eadn != null) data.eadn else "")
        et_vacdines_04.setText(if (data.dtn != null) data.dtn else "")
        et_vacdines_05.setText(if (data.drugBaseCode != null) data.drugBaseCode else "")

        et_vacdines_06.setText(if (data.productModel != null) data.productModel else "")
        et_vacdines_07.setText(if (data.prepSpec != null) data.prepSpec else "")
        et_vacdines_08.setText(if (data.productSpec != null) data.productSpec else "")
        // The bean property pcakRatio fills the field that postUpLoadInfo sends back under the key
        // packRatio.
        et_vacdines_09.setText(if (data.pcakRatio != null) data.pcakRatio else "")
        et_vacdines_10.setText(if (data.packUnit != null) data.packUnit else "")

        et_vacdines_11.setText(if (data.term != null) data.term else "")
        et_vacdines_12.setText(if (data.nisStatus != null) data.nisStatus else "")
        et_vacdines_13.setText(if (data.vaccinationProgram != null) data.vaccinationProgram else "")
        et_vacdines_14.setText(if (data.dosage != null) data.dosage else "")
        et_vacdines_15.setText(if (data.doseUnit != null) data.doseUnit else "")

        et_vacdines_16.setText(if (data.minPackUserNum != null) data.minPackUserNum else "")
        et_vacdines_17.setText(if (data.creditCode != null) data.creditCode else "")
        et_vacdines_18.setText(if (data.factory != null) data.factory else "")
        et_vacdines_19.setText(if (data.masterName != null) data.masterName else "")
        et_vacdines_20.setText(if (data.companyCode != null) data.companyCode else "")

        et_vacdines_21.setText(if (data.cardType != null) data.cardType else "")
        et_vacdines_22.setText(if (data.drugNum != null) data.drugNum else "")
        et_vacdines_23.setText(if (data.drugNumEndDate != null) data.drugNumEndDate else "")
        et_vacdines_24.setText(if (data.approvalDate != null) data.approvalDate else "")
        et_vacdines_25.setText(if (data.gtinCode != null) data.gtinCode else "")

        et_vacdines_26.setText(if (data.influence != null) data.influence else "")
        et_vacdines_27.setText(if (data.injectionSite != null) data.injectionSite else "")
        et_vacdines_28.setText(if (data.injectionTaboo != null) data.injectionTaboo else "")
        et_vacdines_29.setText(if (data.attention != null) data.attention else "")
        et_vacdines_30.setText(if (data.adReac != null) data.adReac else "")
        et_vacdines_33.setText(if (data.attaPackType != null) data.attaPackType else "")
        // The stored image is shown only when its URL is neither null nor empty, and it is loaded
        // into iv_photograph and kept to be sent again.
        if (data.image != null && data.image != "") {
            iamge_url = data.image
            val options = RequestOptions().placeholder(R.mipmap.image_fail_02).error(R.mipmap.image_fail_02).centerCrop()
            // The stored image goes into iv_photograph, while a new photo is shown in
            // iv_vacdines_photograph by setPicToView.
            Glide.with(this).load(data.image).apply(options).into(iv_photograph)
        }
    }

    /**
     * 上传图片失败
     */
    override fun postImageError(msg: String) {
        // number goes up by one in each of the four upload callbacks, whether it reports success
        // or failure.
        number++
        toast(msg)
    }

    /**
     * 上传图片成功
     */
    override fun postImageSuccess(postImageBean: PostImageBean) {
        // Only a successful image upload goes on to the record upload, using the URL the server
        // returned. After a failure the record is not sent, and the user must press upload again.
        number++
        postUpLoadInfo(postImageBean.url)
    }

    /**
     * 上传疫苗信息失败
     */
    override fun upLoadVacdinesInfoError(messages: String) {
        number++
        toast(messages)
    }

    /**
     * 上传疫苗信息成功
     */
    override fun upLoadVacdinesInfoSuccess(data: EquipmentModifyBean) {
        number++
        toast("上传成功")
        val intent = Intent(this, SelectorLabelActivity::class.java)
        // The id the server returned in data is passed on under new_equipment_id.
        intent.putExtra("new_equipment_id", data.data)
        startActivity(intent)
    }

    //选择时间
    private fun showSelectTime(code : Int) {

        //时间选择器
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        startDate.set(1900, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 12, 31)
        // The listener captures code, so one builder serves all three date fields and the pick
        // goes to whichever field opened it.
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View?) {//选中事件回调
                // Codes other than 11, 23 and 24 match no branch, and the pick is dropped.
                when(code) {
                    11 -> {//有效期
                        et_vacdines_11.setText(getTime(date))
                    }
                    23 -> {//药号截止日期
                        et_vacdines_23.setText(getTime(date))
                    }
                    24 -> {//批准日期
                        et_vacdines_24.setText(getTime(date))
                    }
                }

            }
        }).setType(booleanArrayOf(true,true,true, false, false, false))//分别对应年月日时分秒，只显示年月日
            .setLabel("年", "月", "日", "","","")
            .setCancelText("取消")
            .setSubmitText("确定")
            .setOutSideCancelable(false) //点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(true)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setDate(selectedDate)// 设置默认时间
            .isDialog(false)//是否显示为对话框样式
            .build()
        // The picker opens on today's date from selectedDate, whatever text the field already
        // holds.
        pvTime.show()
    }

    /**
     * 将 Date 类型数据格式为yyyy-MM-dd
     */
    fun getTime(date: Date): String {
        // A new formatter is built on each call with the device's default locale and time zone.
        // Month and day are zero-padded, so the result is always ten characters, such as
        // 2024-03-05.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * 弹出拍照对话框
     */
    private fun showPhotoWindow() {
        // A new dialog is built on each tap, pinned to the bottom and stretched to the screen
        // width. Each option closes it once it has acted.
        val dialog = Dialog(this, R.style.DialogTheme)
        val inflate = View.inflate(this, R.layout.photo_dialog, null)
        val tv_take_photo = inflate.findViewById<TextView>(R.id.tv_take_photo)
        val tv_take_pic = inflate.findViewById<TextView>(R.id.tv_take_pic)
        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        dialog.setContentView(inflate)
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()

        //拍照
        tv_take_photo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Taking a photo needs both camera and storage permission, because the picture is
                // written to external storage. If either is missing, only the request is made,
                // with code 300, and the camera does not open on this tap.
                if (ContextCompat.checkSelfPermission(this@EquipmentVacdinesActivity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this@EquipmentVacdinesActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                    //检查权限
                    ActivityCompat.requestPermissions(this@EquipmentVacdinesActivity, arrayOf(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        300)

                } else {
                    imageCapture()
                }
                // The dialog is dismissed on both branches, whether permission was requested or
                // the camera was opened.
                dialog.dismiss()
            }

        })
        tv_take_pic.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                if (ContextCompat.checkSelfPermission(this@EquipmentVacdinesActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                    // The gallery needs only storage permission, asked with code 200. The picker
                    // does not open on this tap.
                    ActivityCompat.requestPermissions(this@EquipmentVacdinesActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
                } else {
                    val getAlbum = Intent(Intent.ACTION_PICK)
                    getAlbum.type = "image/*"
                    // resolveActivity checks that some app can pick images, since starting an
                    // Intent that nothing handles throws ActivityNotFoundException.
                    if (getAlbum.resolveActivity(packageManager) != null) {
                        startActivityForResult(getAlbum, REQUEST_IMAGE_GET)
                    } else {
                        Toast.makeText(this@EquipmentVacdinesActivity, "打开相册失败", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.dismiss()
            }

        })
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })
    }

    /**
     * 当SDK 版本不低于24时，就是用FileProvider 将file 转换成 contentUri
     * 通过调用相机拍摄照片
     */
    private fun imageCapture() {
        // Every capture overwrites this one file in the root of external storage, and
        // onActivityResult rebuilds the same path to read it.
        val temp = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)
        var temp_uri: Uri? = null
        var captureIntent: Intent? = null
        //通过FileProvider创建一个content类型的Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //7.0 有了临时权限
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The same authority string is used in onActivityResult, so both places build the same
            // content Uri for this file.
            temp_uri = FileProvider.getUriForFile(this@EquipmentVacdinesActivity, "lcom.zy.kotlinMvvm.fileprovider", temp)
        } else {
            captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            temp_uri = Uri.fromFile(temp)
        }
        //直接将拍出的照片数据存入到指定路径
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri)
        Log.e("相机", "before take photo$temp_uri")
        // The result arrives in onActivityResult under REQUEST_IMAGE_CAPTURE, and the photo goes
        // on to the crop step.
        startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE)
    }

    /**
     * 裁剪然后存进sdcard
     */
    private fun startPhotoZoom(uri: Uri?) {
        Log.d("图片路径", "Uri = $uri")
        // Any crop.jpg left from an earlier crop is deleted first. If the crop app then writes
        // nothing, the decode in setPicToView fails and the earlier image stays.
        val file = File(Environment.getExternalStorageDirectory(), "crop.jpg")
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //设置输出的格式
        val cropUri = Uri.fromFile(file)
        // With return-data false the crop app writes a JPEG to cropUri rather than returning a
        // bitmap, which is why onActivityResult reads crop.jpg from disk.
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read grant lets the crop app open a FileProvider content Uri passed in from the
            // camera branch.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true) //黑边
        intent.putExtra("return-data", false) //不返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING)
        Log.e("图片裁剪后的路径", "cropUri = $cropUri")
    }

    /**
     * 将照片保存并显示到ImagView，显示删除键
     */
    fun setPicToView(uri: Uri?) {
        // The millisecond timestamp names the copy, so successive crops get different files under
        // /Icon and earlier copies stay on disk.
        val currentTime = System.currentTimeMillis()
        val filename = currentTime.toString()
        var bitmap: Bitmap? = null
        if (uri != null) {
            try {
                // use closes the stream after decoding. A missing stream or an image that can't be
                // decoded leaves bitmap null, and nothing is saved.
                bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // The copy is written, shown and stored in image_path only for a decoded image while
            // external storage is mounted. Otherwise image_path keeps its earlier value.
            if (bitmap != null && Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val dir = File(Environment.getExternalStorageDirectory() .toString() + "/Icon")
                if (!dir.exists()) {
                    // A failed mkdirs is only logged, and the code goes on to the write below.
                    val mkdirs = dir.mkdirs()
                    if (!mkdirs) {
                        Log.e("Photo", "in setPicToView->文件夹创建失败")
                    } else {
                        Log.e("Photo", "in setPicToView->文件夹创建成功")
                    }
                }
                val picFile = File(dir, "$filename.jpg")
                val picPath = picFile.path
                try {
                    // The bitmap is re-encoded as JPEG at quality 100, and use closes the stream
                    // even if compress throws.
                    FileOutputStream(picFile).use { fileOutputStream ->
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val options = RequestOptions().placeholder(R.mipmap.image_fail_03).error(R.mipmap.image_fail_02).centerCrop()
                Glide.with(this).load(picPath).apply(options).into(iv_vacdines_photograph)
                iv_vacadines_delete.visibility = View.VISIBLE
                // Storing the path is what makes upLoadInfo upload this file before it sends the
                // record.
                image_path = picPath
            }
        }
    }

    /**
     * 构建图片的 multipart 请求体并交给 presenter 上传
     */
    private fun Post_UPImage(filePath : String) {
        // filePath is the copy saved by setPicToView, which image_path held when upLoadInfo ran.
        val file = File(filePath)
        val mediaType = MediaType.parse("multipart/form-data")
        val builder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
        // The part is named file and carries the file's own name, for example a timestamp ending
        // in .jpg. Its body is the whole file, sent with the generic multipart/form-data type.
        builder.addFormDataPart("file",
            file.name,
            RequestBody.create(mediaType, file))
        val requestBody = builder.build()

        // The presenter answers through postImageSuccess, which goes on to postUpLoadInfo, or
        // through postImageError.
        presenter.postImage(requestBody)
    }

}
