/*
 * Lets the user edit a refrigeration device record tied to a chip number, prefilling the form from
 * the server and sending the edited fields back through the presenter. The chip number comes from
 * the launching intent and must be set before the lookup runs, because both the lookup and the
 * submit send it as "chipNumber". The device category picker, the date picker and the scan result
 * write into form fields and into equipment_select_id, which is the state read at submit time. The
 * photo path runs camera or gallery, then the system crop, then a JPEG saved under "Icon", then a
 * multipart upload, and the returned URL is kept in iamge_url. When the user submits, that URL is
 * added as "image" only if it is non-empty. Presenter results come back through the contract
 * callbacks, which show toasts, update the image view or open the next screen.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Activity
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

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.bean.EquipmentModifyBean
import com.zy.kotlinMvvm.bean.PostImageBean
import com.zy.kotlinMvvm.bean.SuperorDoctorBean
import com.zy.kotlinMvvm.helper.PictureUtil
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.EquipmentModifyContract
import com.zy.kotlinMvvm.ui.presenter.EquipmentModifyPresenter

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_equipment_modify.*

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Acts as the contract View that the presenter calls back into, and as the single click listener
 * for the form, routing each click by view id in onClick.
 */
class EquipmentModifyActivity : MvpActivity<EquipmentModifyPresenter>(), EquipmentModifyContract.View,
    View.OnClickListener {
    val TAG = "EquipmentModifyActivity"
    override fun createPresenter(): EquipmentModifyPresenter = EquipmentModifyPresenter()
    override fun statusBarDarkFont(): Boolean = false

    /**
     * Chip number taken from the "wuyuan_id" intent extra; stays empty until initData runs.
     */
    private var wuyuan_id = ""

    /**
     * Each of these seven views shares this activity as its listener, so its id must have a branch
     * in onClick for the tap to do anything.
     */
    override fun initView(savedInstanceState: Bundle?) {
        et_eq_05.setOnClickListener(this)
        et_eq_07.setOnClickListener(this)
        tv_equipment_select.setOnClickListener(this)
        bt_equipment_submin.setOnClickListener(this)
        bt_equipment_sao.setOnClickListener(this)
        iv_photograph.setOnClickListener(this)
        iv_delete_image.setOnClickListener(this)
        SysApplication.getInstance().addActivity(this)
    }

    override fun initData() {
        var intent = intent
        if (intent != null) {
            wuyuan_id = intent.getStringExtra("wuyuan_id")
        }
        // Runs after wuyuan_id is read, so the lookup sends the chip number from the intent rather
        // than the empty default.
        getwuyuanInfo();
    }

    /**
     * A null view, or an id with no branch here, matches nothing and the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //选择设备类型
            R.id.tv_equipment_select -> {
                showEquipment()
            }
            //选择时间
            R.id.et_eq_05 -> {
                showSelectTime()
            }
            //上传信息
            R.id.bt_equipment_submin -> {
                ifQualifiedContent()
            }
            //扫码识别
            R.id.bt_equipment_sao -> {
                // The scanner result comes back in onActivityResult under REQUEST_CODE and is read
                // from the "id" extra into et_eq_09.
                var intent = Intent(this@EquipmentModifyActivity, ScanningReadActivity::class.java)
                startActivityForResult(intent, REQUEST_CODE)
            }
            //拍照
            R.id.iv_photograph -> {
                showPhotoWindow();
            }
            //删除图片
            R.id.iv_delete_image -> {
                // Clearing the URL makes ifQualifiedContent leave out the "image" key, because it
                // only adds the key when the URL is non-empty.
                iamge_url = ""
                iv_photograph.setImageResource(R.mipmap.add_image)
                iv_delete_image.visibility=View.GONE;
            }
        }
    }

    /**
     * Request code 1 for the scanner; the photo flow uses 2, 3 and 4, so onActivityResult can tell
     * the results apart.
     */
    private var REQUEST_CODE = 1;
    /** 保存选择的上级管理医生 **/
    private var superorDoctor_id = 0;

    /**
     * 扫码及图片操作回调
     * @param requestCode Int
     * @param resultCode Int
     * @param data Intent?
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This branch does not check resultCode; on cancel the data or its "id" is usually absent,
        // so id stays null and et_eq_09 keeps its text.
        if (requestCode==REQUEST_CODE){
            var id: String? = null
            var bundle=data?.getExtras()
            if (data!=null&&bundle!=null){
                id=bundle.getString("id");
            }
            if (id != null){
                et_eq_09.setText(id);
            }
        }

        //用户取消选择图片
        if (resultCode == Activity.RESULT_OK) {
            //打开本地相册选择照片后回调
            if (requestCode == REQUEST_IMAGE_GET) {
                // 获取选择图片的Uri
                val picUri = PictureUtil.getImageUri(this, data)
                //进行图片裁剪
                startPhotoZoom(picUri)
            }
            //打开系统相机拍摄照片后回调
            else if (requestCode == REQUEST_IMAGE_CAPTURE) {
                //标记图片文件
                val picFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)
                //图片Uri
                val picUri: Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0及以上
                    picUri = FileProvider.getUriForFile(this, "lcom.zy.kotlinMvvm.fileprovider", picFile)
                    Log.e("拍照相册回调", "picURI=" + picUri)
                } else {
                    picUri = Uri.fromFile(picFile)
                }
                //进行图片裁剪
                startPhotoZoom(picUri)
            }
            //图片裁剪后回调
            else if (requestCode == REQUEST_SMALL_IMAGE_CUTTING) {
                // startPhotoZoom told the crop app to write to this same crop.jpg, so rebuilding
                // the file URI here reads that output back.
                val cropFile = File(Environment.getExternalStorageDirectory(), "crop.jpg");
                val cropUri: Uri? = Uri.fromFile(cropFile)
                // 获取裁剪内容的Uri，设置图片的 bitmap
                setPicToView(cropUri)
            }
        }
    }

    //获取单位信息
    private fun getwuyuanInfo() {
        // The lookup sends one parameter, the chip number, and the response fills the form through
        // setDataContent.
        var params = HashMap<String, String>();
        params["chipNumber"] = wuyuan_id;
        RxHttpUtils.createApi(ApiService::class.java).ifBindwuyuan(params).compose(Transformer.switchSchedulers())
            .subscribe(object : MyDataObsever<CheckChipBindStatusBean>() {
                override fun onSuccess(t: CheckChipBindStatusBean) {
                    // Only code 200 counts as success; any other code shows the server message,
                    // and a 200 with null data changes nothing.
                    if (t.code==200){
                        t.data?.let { setDataContent(it) }
                    }else{
                        toast(t.msg)
                    }
                }

                override fun onError(errorMsg: String) {
                    toast(errorMsg)
                }
            })
    }

    /**
     * deviceCategory strings "1" to "5" map to a label and to equipment_select_id 1 to 5, the same
     * numbering showEquipment produces; a null category falls back to 5, while any other string
     * leaves both unchanged, so the id can stay 0 and block submit. Every other field is written
     * only when the server value is non-null.
     */
    private fun setDataContent(data: CheckChipBindStatusBean.DataBean) {
        //装数设备的类型
        if (data.deviceCategory!=null){
            data?.deviceCategory.let {
                when (it) {
                    "1" -> {
                        tv_equipment_select.text = "冰箱";
                        equipment_select_id = 1;
                    }
                    "2" -> {
                        tv_equipment_select.text = "冰包";
                        equipment_select_id = 2;
                    }
                    "3" -> {
                        tv_equipment_select.text = "冷库";
                        equipment_select_id = 3;
                    }
                    "4" -> {
                        tv_equipment_select.text = "冷藏车";
                        equipment_select_id = 4;
                    }
                    "5" -> {
                        tv_equipment_select.text = "其他";
                        equipment_select_id = 5;
                    }
                    else -> {
                    }
                }
            }
        }else{
            tv_equipment_select.text = "其他";
            equipment_select_id = 5;
        }

        //责任人
        if (data.person!=null){
            et_eq_02.setText(data?.person)
        }
        if (data.brand!=null){
            et_eq_03.setText(data?.brand)
        }
        if (data.model!=null){
            et_eq_04.setText(data?.model)
        }
        if (data.useDate!=null){
            et_eq_05.setText(data?.useDate)
        }

        if (data?.checkDesc!=null){
            et_eq_06.setText(data?.checkDesc)
        }
        if (data?.companyName!=null){
            et_eq_07.setText(data?.companyName)
        }
        if (data?.address!=null){
            et_eq_11.setText(data?.address)
        }
        if (data?.productNum!=null){
            et_eq_08.setText(data?.productNum)
        }
        if (data?.productCode!=null){
            et_eq_09.setText(data?.productCode)
        }
        if (data?.remark!=null){
            et_eq_10.setText(data?.remark);
        }
    }

    /**
     * Holds the superior-doctor entries received from the presenter.
     */
    private val superorDoctorList = ArrayList<SuperorDoctorBean.DataBean>()

    /**
     * 获取上级医生失败
     * @param msg String
     */
    override fun SuperiorDoctorError(msg: String) {
        toast(msg);
    }

    /**
     * 获取上级医生信息回调
     * @param data SuperorDoctorBean
     */
    override fun SuperiorDoctorSuccess(data: SuperorDoctorBean) {
        // Each successful response appends its entries; a null or empty list adds nothing.
        if (data.data != null && data.data.size > 0) {
            superorDoctorList.addAll(data.data);
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_equipment_modify

    /** 保存选择的设备类型 **/
    private var equipment_select_id = 0;
    override fun getTitleId(): Int = R.id.tb_equipment_modify_title
    /**
     * 设备信息提交失败
     * @param msg String
     */
    override fun equipmentInfoPostError(msg: String) {
        toast(msg);
    }

    /**
     * 入册设备回调
     * @param data EquipmentModifyBean
     */
    override fun equipmentInfoPostSucess(data: EquipmentModifyBean) {
        // The id returned by the server is passed on as "new_equipment_id"; this activity stays on
        // the back stack.
        toast("上传成功")
        var intent = Intent(this, SelectorLabelActivity::class.java)
        intent.putExtra("new_equipment_id", data.data);
        startActivity(intent)
    }

    //获取图片服务用户端反馈的图片连接
    private var iamge_url = ""

    /**
     * 上传图片失败
     * @param msg String
     */
    override fun postImageError(msg: String) {
        toast(msg)
    }

    /**
     * 上传图片成功
     * @param postImageBean PostImageBean
     */
    override fun postImageSuccess(postImageBean: PostImageBean) {
        // Only a non-null URL is stored. Glide shows image_fail_03 while loading and image_fail_02
        // if loading fails, and the delete button appears so the user can clear the photo.
        if (postImageBean.url != null) {
            iamge_url = postImageBean.url;
            Log.e("image_url", iamge_url)
            var options = RequestOptions()
                .placeholder(R.mipmap.image_fail_03)//占位图
                .error(R.mipmap.image_fail_02)//失败图
                .centerCrop()//中心点缩放
            Glide.with(this).load(iamge_url).apply(options).into(iv_photograph)
            iv_delete_image.visibility=View.VISIBLE;
        }
    }

    /**
     * Checks category, responsible person, company and address in that order; the first empty one
     * shows its toast and stops the submit.
     */
    private fun ifQualifiedContent() {

        if (equipment_select_id == 0) {
            toast("请选择设备类型")
            return;
        }
        if (et_eq_02.text.toString().isEmpty()) {
            toast("请填写责任人");
            return;
        }
        if (et_eq_07.text.toString().isEmpty()) {
            toast("请选择归属上级");
            return;
        }
        if (et_eq_11.text.toString().isEmpty()) {
            toast("请添加地址");
            return;
        }

        if (et_eq_05.text.toString() == null){
            toast("请添加时间");
        }

        // Optional fields left blank are still sent as empty strings; "image" is the only key that
        // is added only when it has a value.
        var params = HashMap<String, String>();
        params["deviceCategory"] = equipment_select_id.toString()
        params["person"] = et_eq_02.text.toString();
        params["brand"] = et_eq_03.text.toString();
        params["model"] = et_eq_04.text.toString();
        params["useDate"] = et_eq_05.text.toString();
        params["checkDesc"] = et_eq_06.text.toString();
        params["companyName"] = et_eq_07.text.toString();
        params["productNum"] = et_eq_08.text.toString();
        params["productCode"] = et_eq_09.text.toString();
        params["remark"] = et_eq_10.text.toString();
        params["chipNumber"] = wuyuan_id;
        params["address"] = et_eq_11.text.toString();
        if (iamge_url!=""){
            params["image"] = iamge_url;
        }
        Log.e("设备信息", params.toString())
        // The presenter reports back through equipmentInfoPostSucess or equipmentInfoPostError.
        presenter.equipmentInfoPost(params);
    }


    /** 底部选择设备的提示框**/
    private fun showEquipment() {
        // List position defines the stored id as index plus one, matching the "1" to "5" strings
        // that setDataContent maps.
        val items = java.util.ArrayList<String>()
        items.add("冰箱")
        items.add("冰包")
        items.add("冷库")
        items.add("冷藏车")
        items.add("其他")
        //条件选择弹窗
        val pvOptions = OptionsPickerBuilder(this@EquipmentModifyActivity,
            OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                //选择时执行的方法
                tv_equipment_select.text = items[options1]
                // For example, choosing "冷库" at index 2 stores 3, which is the id setDataContent
                // gives category "3".
                equipment_select_id = options1 + 1;
            })
            .build<String>()
        pvOptions.setPicker(items)//设置数据
        pvOptions.show()
    }


    /** 底部提示框 获取时间[年月日]**/
    private fun showSelectTime() {
        // The picker opens on the current date, and the chosen date is written to et_eq_05 through
        // getTime.
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        //设置起始时间
        startDate.set(1900, 1, 1)
        //设置终止时间
        endDate.set(2100, 12, 31)
        //时间选择器
        val pvTime = TimePickerBuilder(this@EquipmentModifyActivity, OnTimeSelectListener { date, v ->
            //选中事件回调
            et_eq_05.setText(getTime(date))
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))//分别对应年月日时分秒
            .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
            .setCancelText("取消")//取消按钮文字
            .setSubmitText("确定")//确认按钮文字
            .setOutSideCancelable(false)//点击外部dismiss default true
            .isCyclic(true)//是否循环滚动
            .setSubmitColor(Color.BLUE)//确定按钮文字颜色
            .setCancelColor(Color.BLUE)//取消按钮文字颜色
            .setDate(selectedDate)// 如果不设置的话，默认是系统时间
            .isDialog(false)     // 是否显示为对话框样式
            .build()
        pvTime.show()
    }


    /**
     * Formats with the pattern "yyyy-MM-dd", meaning a four-digit year, then a two-digit month and
     * day joined by hyphens, in the default time zone; submit sends this text as "useDate".
     */
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }


    // 拍摄照片的文件名称
    private val IMAGE_FILE_NAME = "ic_luopan_img.jpg"

    /**
     * 本地SD卡选择图片 请求码
     */
    private var REQUEST_IMAGE_GET = 2

    /**
     * 系统相机拍摄图片 请求码
     */
    private var REQUEST_IMAGE_CAPTURE = 3

    /**
     * 图片小图裁剪 请求码
     */
    private var REQUEST_SMALL_IMAGE_CUTTING = 4

    /**
     * 相机、相册弹窗
     */
    private fun showPhotoWindow() {
        // Builds a full-width bottom sheet with take-photo, pick-photo and cancel actions, styled
        // by DialogTheme and slid in with main_menu_animStyle.
        val dialog = Dialog(
            this,
            R.style.DialogTheme
        )
        //填充对话框的布局
        val inflate = View.inflate(
            this,
            R.layout.photo_dialog,
            null
        )
        //初始化控件
        val tv_take_photo = inflate.findViewById(R.id.tv_take_photo) as TextView
        val tv_take_pic = inflate.findViewById(R.id.tv_take_pic) as TextView
        val tv_cancel = inflate.findViewById(R.id.tv_cancel) as TextView
        //将布局设置给Dialog
        dialog.setContentView(inflate)
        //获取当前Activity所在的窗体
        val dialogWindow = dialog.window
        //设置Dialog从窗体底部弹出
        dialogWindow?.setGravity(Gravity.BOTTOM)
        dialogWindow?.setWindowAnimations(R.style.main_menu_animStyle)
        // A full-width bottom sheet whose height fits its content.
        dialogWindow?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()//显示对话框


        // Capturing needs both CAMERA and WRITE_EXTERNAL_STORAGE; if either is missing, this tap
        // only requests them with code 300 and takes no photo.
        tv_take_photo.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                //判断相机是否授权成功
                if (ContextCompat.checkSelfPermission(
                        this@EquipmentModifyActivity,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(
                        this@EquipmentModifyActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@EquipmentModifyActivity,
                        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        300
                    )
                } else { //相机权限已经被允许了,向系统发送拍照指令
                    imageCapture()
                }
                // The sheet closes whether permission was requested or the camera was launched.
                dialog.dismiss()
            }

        })

        tv_take_pic.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (ContextCompat.checkSelfPermission(
                        this@EquipmentModifyActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) { //申请权限
                    // The gallery only needs storage access, requested here with code 200; this
                    // tap then opens nothing.
                    ActivityCompat.requestPermissions(
                        this@EquipmentModifyActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        200
                    )
                } else { //权限已被允许，直接从相册中选择照片
                    val intentFromGallery = Intent(Intent.ACTION_PICK)
                    intentFromGallery.type = "image/*" //设置类型为图片类型
                    // Checking for a handler first avoids launching an intent that no installed
                    // app can receive, which would throw; without one the user gets a toast.
                    if (intentFromGallery.resolveActivity(packageManager) != null) {
                        startActivityForResult(intentFromGallery, REQUEST_IMAGE_GET)
                    } else {
                        Toast.makeText(this@EquipmentModifyActivity, "打开相册失败", Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.dismiss()
            }

        })
        tv_cancel.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        })

    }

    /**
     * 系统拍摄照片
     */
    private fun imageCapture() {
        // 标记图片文件
        val picFile = File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)
        // 拍照意图
        var cameraIntent: Intent? = null
        // 指定图片uri
        var picUri: Uri? = null
        // Both branches build the same capture intent; they differ only in URI type and in the
        // read grant on 7.0 and up. The photo goes to IMAGE_FILE_NAME in the external storage
        // root, the path onActivityResult rebuilds for REQUEST_IMAGE_CAPTURE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0及以上
            cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // 临时添加一个拍照权限
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            picUri = FileProvider.getUriForFile(
                this,
                "lcom.zy.kotlinMvvm.fileprovider",
                picFile
            )
        } else {
            cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //MediaStore.EXTRA_OUTPUT参数不能少
            picUri = Uri.fromFile(picFile)
        }
        // EXTRA_OUTPUT makes the camera write the full-size photo to picUri instead of returning
        // only a thumbnail in the result intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri)
        Log.e("相机", "before take photo" + picUri)
        startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE)
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private fun startPhotoZoom(uri: Uri) {
        Log.d("图片路径", "Uri = $uri")
        // Any earlier crop.jpg is deleted first so an old crop is not read back if this crop
        // produces no file; a failed delete is only logged.
        val cropFile = File(Environment.getExternalStorageDirectory(), "crop.jpg")
        try {
            if (cropFile.exists()) {
                cropFile.delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With "return-data" false, the crop app writes its result to this file URI rather than
        // into the result intent, and onActivityResult reads it back under
        // REQUEST_SMALL_IMAGE_CUTTING.
        val out = Uri.fromFile(cropFile)
        val intent = Intent("com.android.camera.action.CROP")

        // 7.0存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the crop app read the content URI that FileProvider produced for a camera
            // photo.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        //设置源uri
        intent.setDataAndType(uri, "image/*")
        //设置结果数据输出
        intent.putExtra("crop", "true")
        //裁剪比例
        intent.putExtra("scale", true)
        //设置截图后返回数据，为true适应不同手机都能返回数据
        intent.putExtra("return-data", false)
        //设置截图存储uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out)
        //设置输出类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        //设置人脸识别
        intent.putExtra("noFaceDetection", true)
        //调取系统裁剪工具
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING)
        Log.e("图片裁剪后的路径", "cropUri = $out")
    }

    /**
     * 保存裁剪后的图片
     *
     * @param uri
     */
    fun setPicToView(uri: Uri?) {
        // 头像文件名称
        val img_name = System.currentTimeMillis().toString()
        // Decodes the cropped image, saves it as a JPEG named by the current millisecond time
        // under "Icon" in external storage, then uploads that file; a null uri or failed decode
        // stops before any save.
        if (uri != null) {
            //设置 bitmap
            var bitmap: Bitmap? = null
            try {
                val inputStream = contentResolver.openInputStream(uri)
                // If opening the stream or decoding fails, bitmap stays null and nothing is saved
                // or uploaded.
                bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // The saved copy is written only when external storage reports MEDIA_MOUNTED.
            val state = Environment.getExternalStorageState()
            if (bitmap != null && state == Environment.MEDIA_MOUNTED) {
                val picPath: String
                val iconDir =
                    File(Environment.getExternalStorageDirectory(), "Icon")
                if (!iconDir.exists()) {
                    // A failed mkdirs is only logged and execution goes on to the write below.
                    val isSuccess = iconDir.mkdirs()
                    if (!isSuccess) {
                        Log.e("Photo", "in setPicToView->文件夹创建失败")
                    } else {
                        Log.e("Photo", "in setPicToView->文件夹创建成功")
                    }
                }
                // For example, a save at millisecond time 1700000000000 writes
                // Icon/1700000000000.jpg, so each crop gets a new file instead of overwriting the
                // last one.
                picPath = File(iconDir, "$img_name.jpg").path
                try {
                    // Quality 100 is the highest JPEG setting; use closes the stream even when
                    // compress or flush throws, and that exception is caught and printed below.
                    FileOutputStream(File(picPath)).use { outputStream ->
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //上传头像
                Post_UPImage(picPath)
            }
        }
    }

    /**
     * Sends the file as one multipart form part named "file" with its own file name; the presenter
     * answers through postImageSuccess or postImageError.
     */
    private fun Post_UPImage(filePath: String) {
        val file = File(filePath)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart(
            "file", file.name,
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        )
        val requestBody: RequestBody = builder.build()
        presenter.postImage(requestBody);
    }

    private fun showSuperorDoctor() {
    }
}
