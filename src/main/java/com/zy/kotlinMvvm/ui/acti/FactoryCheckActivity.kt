/*
 * Shows the check record for one device, identified by the "result" intent extra, which initData
 * sends as the "imei" parameter of getFactoryCheck. A reply with code 200 fills seven labels
 * through setFactoryInfo and hands chipDtoList to the list adapter. Any other code, or a request
 * error, ends in a toast. The media player is created in initData before the request, so the
 * warning sound in setFactoryInfo can play; onPause pauses it and onDestroy releases it. The title
 * bar's right button copies the shown IMEI and ICCID labels to the clipboard.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.ClipData
import android.content.ClipboardManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.adapter.FactoryListAdapter
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.FactoryCheckBean
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.FactoryCheckContract
import com.zy.kotlinMvvm.ui.presenter.FactoryCheckPresenter

class FactoryCheckActivity : MvpActivity<FactoryCheckPresenter>(), FactoryCheckContract.View, View.OnClickListener {

    /**
     * Device identifier read from the intent; while it is empty, initData sends no request and the
     * screen stays unfilled.
     */
    var result: String = ""
    override fun createPresenter(): FactoryCheckPresenter {
        return FactoryCheckPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_factory_check
    }

    override fun getTitleId(): Int {
        return R.id.tb_factory_title
    }

    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null) {
            mediaPlayer?.pause()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. skips the call when initData never created a player.
        mediaPlayer?.release()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val titleBar = findViewById(R.id.tb_factory_title) as TitleBar

        titleBar.setOnTitleBarListener(object: OnTitleBarListener{
            override fun onLeftClick(view: View) {
                finish()
            }

            override fun onTitleClick(view: View) {

            }

            override fun onRightClick(view: View) {
                if(findViewById<TextView>(R.id.tv_01).text.toString().let { it != null }
                    && findViewById<TextView>(R.id.tv_04).text.toString().let { it != null }){
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies whatever the labels currently show, in the form "IMEI: <tv_04>", a
                    // CRLF, then "ICCID: <tv_01>", so an "N/A" placeholder set by setFactoryInfo
                    // is copied as is.
                    val clipData = ClipData.newPlainText("simple text", "IMEI: " + findViewById<TextView>(R.id.tv_04).text.toString() + "\r\n" + "ICCID: " + findViewById<TextView>(R.id.tv_01).text.toString())
                    clipboardManager!!.setPrimaryClip(clipData)
                    toast("已复制")
                }
            }
        })
    }

    var adapter:FactoryListAdapter? = null

    var mediaPlayer: MediaPlayer? = null

    override fun onClick(v: View?) {

    }

    override fun initData() {
        result = if (intent != null) {
            // The caller must put a "result" string extra; without it, the !! throws a
            // NullPointerException here.
            intent.getStringExtra("result")!!
        }else{
            ""
        }
        val linearLayoutManager = LinearLayoutManager(this)
        adapter = FactoryListAdapter(this)
        findViewById<RecyclerView>(R.id.rv_list_layout).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_list_layout).adapter = adapter
        // Created before the request is sent, so the player already exists when a warning reply
        // arrives.
        mediaPlayer = MediaPlayer.create(this, R.raw.niyouyigexyfyhe)

        if("" != result){
            var map=HashMap<String,String>()
            map.put("imei",result)
            // The callbacks below update views directly and rely on the library's scheduler
            // transformer for the thread switch.
            RxHttpUtils.createApi(ApiService::class.java)
                .getFactoryCheck(map)
                .compose(Transformer.switchSchedulers())
                .subscribe(object : MyDataObsever<FactoryCheckBean>(){
                    override fun onError(errorMsg: String) {
                        getFactoryCheckError(errorMsg)
                    }

                    override fun onSuccess(data: FactoryCheckBean) {
                        // Success is judged by the code field in the body, not by the HTTP status;
                        // any other value shows msg, or a fixed fallback text when msg is null.
                        if(200 == data.code)
                        {
                            getFactoryCheckSuccess(data)
                            Log.e("FactoryCheckBean",data.data.toString())
                        }
                        else
                        {
                            getFactoryCheckError(data.msg ?: "请求失败！")
                            Log.e("FactoryCheckBeanFail","${data.data}")
                        }

                    }
                })
        }
    }

    override fun getFactoryCheckError(messages: String) {
        toast(messages)
    }

    /**
     * Two separate try blocks, so a failure filling the labels still lets the list be filled, and
     * each failure shows its own toast; a null data field fails both and gives two toasts.
     */
    override fun getFactoryCheckSuccess(data: FactoryCheckBean) {
        try {
            setFactoryInfo(data.data!!)
        }catch (e:Exception){
            toast("获取信息异常！")
        }

        try {
            adapter?.setData(data.data!!.chipDtoList)
        }catch (e:Exception){
            toast("获取温度信息异常！")
        }
    }

    /**
     * Each empty field is shown as "N/A"; otherwise a unit is appended to some fields, e.g. power
     * "3.7" becomes "3.7v" and idel "30" becomes "30秒".
     */
    private fun setFactoryInfo(data: FactoryCheckBean.DataBean){
        findViewById<TextView>(R.id.tv_01).text = if("" == data.iccid) "N/A" else data.iccid
        findViewById<TextView>(R.id.tv_02).text = if("" == data.idel) "N/A" else data.idel + "秒"
        findViewById<TextView>(R.id.tv_03).text = if("" == data.power) "N/A" else data.power + "v"
        findViewById<TextView>(R.id.tv_04).text = if("" == data.imei) "N/A" else data.imei
        findViewById<TextView>(R.id.tv_05).text = if("" == data.signal) "N/A" else data.signal
        findViewById<TextView>(R.id.tv_06).text = if("" == data.pickDateTime) "N/A" else data.pickDateTime
        findViewById<TextView>(R.id.tv_07).text = if("" == data.version) "N/A" else  data.version

        // Warning flag: play the alert sound and vibrate for two seconds
        if("1" == data.warning) {
            mediaPlayer?.start()
            val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // Vibration runs only on API 26 and above; older devices only play the sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE))

            }
        }
    }

    /**
     * Returning false selects light status bar text for this screen.
     */
    override fun statusBarDarkFont(): Boolean {
        return false
    }

}
