/*
 * Scans a barcode or QR code with the camera, or decodes one from a gallery image, and hands the
 * text back to the caller as the "id" extra with RESULT_OK before finishing. The camera side is
 * set up in initData on the inherited captureHelper, and its result arrives in onResultCallback.
 * The gallery side runs in order: onClick, openAlbum asks for storage permissions, startPhotoCode
 * launches the picker, onActivityResult checks the request code, and parsePhoto decodes. result_p
 * is written by the decoding thread and then read in the UI-thread callback that follows it.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.king.zxing.CaptureActivity
import com.king.zxing.camera.FrontLightMode
import com.king.zxing.util.CodeUtils
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.utils.UriUtils

class ScanningReadActivity : CaptureActivity(), View.OnClickListener {
    //返回的结果。
    private var result_p:String?=""
    //相册请求码。
    val REQUEST_CODE_PHOTO=0x02

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化控件。
        initView()

        //初始化数据。
        initData()

        SysApplication.getInstance().addActivity(this)
    }

    private fun initView(){
        //当前界面的。
        findViewById<ImageView>(R.id.iv_title_return).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_add_byhand).setOnClickListener(this)

        findViewById<ImageView>(R.id.iv_open_album).setOnClickListener(this)


        //手动添加，隐藏按钮。
        findViewById<TextView>(R.id.tv_add_byhand).visibility=View.GONE
    }

    //初始化数据。
    //声音，振动，自动闪光灯，只扫码一次。
    private fun initData() {
        // Scanning is single-shot, and the preview does not restart after a decode. This fits
        // onResultCallback, which finishes the activity on the first non-null result.
        captureHelper
                .playBeep(true)
                .vibrate(true)

                .frontLightMode(FrontLightMode.AUTO)
                .tooDarkLux(45f)
                .brightEnoughLux(100f)

                .continuousScan(false)
                .autoRestartPreviewAndDecode(false)

    }

    //扫码返回结果时的回调。
    override fun onResultCallback(result:String?):Boolean {
        // A null result is ignored, but true is still returned in both cases.
        if (result!=null) {
            result_p=result

                // The launching intent is reused as the reply, so its original extras go back
                // together with "id".
                val intent=intent
                intent.putExtra("id", result)
                setResult(Activity.RESULT_OK, intent)

                finish()
        }
        return true
    }


    //相册选择后的回调结果。
    override fun onActivityResult(requestCode:Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and empty replies stop here, before the request code is checked.
        if (resultCode!=Activity.RESULT_OK||data==null) return

        if (requestCode==REQUEST_CODE_PHOTO) {
            parsePhoto(data)
        }
    }


    //监听。

    override fun onClick(v:View?) {
        when(v?.id) {
            R.id.iv_title_return -> {
                finish()
            }

            R.id.iv_open_album -> {
                openAlbum()
            }

        }
    }

    /**
     * 打开相册。
     */
    fun openAlbum() {
        XXPermissions
                .with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(object:OnPermission {
                    override fun noPermission(denied:MutableList<String>?, quick:Boolean) {

                        // The quick branch shows a message asking the user to grant the permission
                        // by hand; the other branch reports a plain failure.
                        if (quick) {
                            Toast.makeText(this@ScanningReadActivity,"未获取到相册权限，请手动授予", Toast.LENGTH_LONG).show()

                        } else {
                            Toast.makeText(this@ScanningReadActivity,"获取相册权限失败，无法使用无法打开相册", Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun hasPermission(granted:MutableList<String>?, all:Boolean) {
                        // The all flag is not checked, so the album opens even when only some
                        // permissions were granted.
                        startPhotoCode()
                    }
                })
    }

    /**
     * 打开相册
     */
    private fun startPhotoCode() {
        val innerIntent= Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // The chosen image comes back through onActivityResult under REQUEST_CODE_PHOTO.
        startActivityForResult(innerIntent, REQUEST_CODE_PHOTO )
    }


    /**
     * 子线程执行。
     */
    private fun asyncThread(runnable:Runnable) {
        // Each call starts a new thread.
        val tread = Thread(runnable)
        tread.start()
    }

    /**
     * 图片解码。
     */
    private fun parsePhoto(data:Intent) {
        val path=UriUtils.getImagePath(this, data)
        Log.d("ScanLog", "path:$path")
        // A null or empty path ends the flow without showing any message.
        if (TextUtils.isEmpty(path)) {
            return
        }
        //子线程处理。
        asyncThread(Runnable {
            // Decoding runs off the UI thread. A null result means no code was found, which leads
            // to the toast branch below.
            result_p=CodeUtils.parseCode(path)

            //需要runOnUiThread，在UI线程中更新 toast。
            runOnUiThread(Runnable {
                Log.d("ScanLog", "result:" + result_p)

                //直接返回。
                if (result_p!=null) {
                    // Returns the result the same way as onResultCallback.
                    val intent=intent
                    intent.putExtra("id", result_p)
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else {
                    // 没有发现二维码条形码
                    Toast.makeText(this,"无效数据！",Toast.LENGTH_SHORT).show()
                }
            })
        })
    }




    //闪光灯按钮ID。
    override fun getIvTorchId(): Int {
        return R.id.ivTorch
    }


    /**
     * 布局ID
     */
    override fun getLayoutId(): Int {
        // The base CaptureActivity inflates this layout, which must contain the ivTorch view.
        return R.layout.activity_scanning_binding
    }

}
