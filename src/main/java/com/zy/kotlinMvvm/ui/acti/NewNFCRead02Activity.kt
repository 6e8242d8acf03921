/*
 * Reads the ID of a passive NFC tag, asks the presenter whether that chip is already bound, and
 * sends the user on based on the answer. onResume enables foreground dispatch using the static
 * adapter, pending intent, filters and tech list held on NFCTools, and onPause disables it, so
 * tags reach onNewIntent only while this screen is resumed. The is_read flag is shared by
 * onNewIntent and both presenter callbacks, so only one tag is handled at a time. A bound chip
 * opens a bottom-sheet dialog, and an unbound one goes straight to EquipmentModifyActivity with
 * the chip ID.
 */
package com.zy.kotlinMvvm.ui.acti

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.bean.CheckChipBindStatusBean
import com.zy.kotlinMvvm.helper.NFCTools
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ReadNFC02Contract
import com.zy.kotlinMvvm.ui.presenter.NewReadNFC02Presenter

class NewNFCRead02Activity: MvpActivity<NewReadNFC02Presenter>(), ReadNFC02Contract.View, View.OnClickListener{
    var type = "";
    /**
     * Set to false when a tag is taken up, and back to true on a read failure or in either
     * presenter callback. While it is false, further tags are ignored.
     */
    var is_read = true;
    /**
     * Holds the last tag ID read. The success path and the dialog's modify option pass it on as
     * wuyuan_id, and is_read keeps it from being overwritten while a check is pending.
     */
    private var nfc_id = "";
    override fun createPresenter(): NewReadNFC02Presenter {
        return NewReadNFC02Presenter();
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_nfcread;
    }

    override fun onResume() {
        super.onResume()
        // The platform allows foreground dispatch only while the activity is in the foreground,
        // which is why it is paired with disableForegroundDispatch in onPause.
        NFCTools.mNfcAdapter.enableForegroundDispatch(this, NFCTools.mPendingIntent, NFCTools.mIntentFilter, NFCTools.mTechList)
    }

    override fun onPause() {
        super.onPause()
        NFCTools.mNfcAdapter.disableForegroundDispatch(this)
    }

    override fun initView(bundle: Bundle?) {

        var titleBar = findViewById<TitleBar>(R.id.tb_new_read_title)
        titleBar.setTitle("扫描无源标签")
    }

    override fun initData() {
        SysApplication.getInstance().addActivity(this)
        // The NFCTools instance is built only for its constructor's effects and is not kept.
        NFCTools(this)
    }

    override fun onClick(view: View?) {
    }

    override fun getTitleId(): Int {
        return R.id.tb_new_read_title
    }

    override fun onNewIntent(intent: Intent?) {
        // is_read blocks handling a second tag while one is being processed
        if (is_read){
            is_read = false
            nfc_id = NFCTools.readNFCId(intent)
            if (nfc_id == null){
                toast("NFC读取失败")
                is_read = true
            }else{
                // The tag ID goes under the key chipNumber. The answer comes back through
                // ifBindWuyanSuccess or ifBindWuyanError.
                var BindWuyuanparams = HashMap<String, String>()
                BindWuyuanparams.put("chipNumber", nfc_id)
                presenter.ifBindWuyuan(BindWuyuanparams)
            }
        }
    }


    override fun ifBindWuyanError(msg: String) {
        // Reopens reading so the user can present another tag after the error toast.
        is_read = true
        toast(msg)
    }

    override fun ifBindWuyanSuccess(data: CheckChipBindStatusBean) {
        // Reset before routing so that a new tag can be read once the user returns to this screen.
        is_read = true
        // An already bound chip gets the options dialog, otherwise go straight to binding
        if (data.data.bindStatus != null && data.data.bindStatus != "0"){
            show_lable_isbind(data)
        }else{
            // Reached when bindStatus is null or "0", as for a fresh chip.
            var intent = Intent(this, EquipmentModifyActivity::class.java)
            intent.putExtra("wuyuan_id", nfc_id)
            startActivity(intent)
        }

    }


    /**
     * Shows a bottom sheet for a chip that is already bound. Every option dismisses it first:
     * option 01 opens ReportProductPdfActivity with the record's id as goods_id, option 03 opens
     * EquipmentModifyActivity with the same chip ID, and option 04 only closes the sheet.
     */
    fun show_lable_isbind(data: CheckChipBindStatusBean) {
        var select_dialog = Dialog(this, R.style.DialogTheme)
        var inflate = View.inflate(activity, R.layout.layout_nfc_activation_01, null)
        var tv_nfc_01 = inflate.findViewById<TextView>(R.id.tv_content_01)
        var tv_nfc_02 = inflate.findViewById<TextView>(R.id.tv_content_02)
        var tv_nfc_03 = inflate.findViewById<TextView>(R.id.tv_content_03)
        var tv_nfc_04 = inflate.findViewById<TextView>(R.id.tv_content_04)
        select_dialog.setContentView(inflate)
        var dialogWindow = select_dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        }
        if (dialogWindow != null) {
            // The sheet spans the full screen width and wraps its height.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        select_dialog.show()
        select_dialog.setCancelable(true);
        select_dialog.setCanceledOnTouchOutside(true);
        select_dialog.show()


        tv_nfc_01.setOnClickListener {
            select_dialog.dismiss()
            val intent = Intent(this@NewNFCRead02Activity, ReportProductPdfActivity::class.java)
            intent.putExtra("goods_id", data.data.id)
            this@NewNFCRead02Activity.startActivity(intent)
        }

        tv_nfc_03.setOnClickListener {
            select_dialog.dismiss()
            val intent = Intent(this@NewNFCRead02Activity, EquipmentModifyActivity::class.java)
            intent.putExtra("wuyuan_id", nfc_id)
            this@NewNFCRead02Activity.startActivity(intent)
        }

        tv_nfc_04.setOnClickListener {
            select_dialog.dismiss()
        }
    }

}
