/*
 * Presents a menu of six entries that lead to camera-scanning and NFC-reading screens. Entries 01,
 * 05 and 06 request the CAMERA permission through XXPermissions before opening a scan screen.
 * Entries 02 and 03 first require checkGpsAndNfc to pass, then open the NFC read activities with
 * string extras, and entry 04 does nothing. The nfc_select field is written only by the options in
 * showSelectDialog, and onNewIntent reads it to decide whether to prompt the user.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ReadNFCContract
import com.zy.kotlinMvvm.ui.presenter.ReadNFCPresenter

@Suppress("DEPRECATION")
class ReadNFCActivity : MvpActivity<ReadNFCPresenter>(), ReadNFCContract.View, View.OnClickListener {
    /**
     * Holds 0 until an option in showSelectDialog sets it to 1, 2 or 3.
     */
    var nfc_select = 0
    override fun createPresenter(): ReadNFCPresenter {
        return ReadNFCPresenter();
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_read_nfc;
    }

    override fun initView(bundle: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_nfc_01).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.ll_nfc_02).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.ll_nfc_03).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.ll_nfc_04).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.ll_nfc_05).setOnClickListener(this);
        findViewById<LinearLayout>(R.id.ll_nfc_06).setOnClickListener(this);
    }

    override fun initData() {
    }

    override fun onClick(view: View?) {
        // If view is null, view?.id is null and no branch matches, so a click does nothing.
        when(view?.id){
            R.id.ll_nfc_01 -> {
                startScanningBinding()
            }
            R.id.ll_nfc_02 ->{
                // Returns without navigating if checkGpsAndNfc reports false.
                if(!checkGpsAndNfc()){
                    return
                }
                var intent = Intent(this, NewNFCRead01Activity::class.java)
                // Both extras are sent as strings, so the receiving screen gets "0" for each.
                intent.putExtra("new_equipment_id","0")
                intent.putExtra("type", "0")
                startActivity(intent)
            }
            R.id.ll_nfc_03 ->{
                if(!checkGpsAndNfc()){
                    return
                }
                var intent = Intent(this, NewNFCRead02Activity::class.java)
                // The type extra is sent as the string "3".
                intent.putExtra("type","3")
                startActivity(intent)
            }
            R.id.ll_nfc_04 ->{
            }
            R.id.ll_nfc_05 ->{
                // The numbers 5 and 6 tell the two scan entries apart and reach
                // ScanningVacdinesActivity as "5" and "6".
                startScanningBinding2(5)
            }
            R.id.ll_nfc_06 ->{
                startScanningBinding2(6)
            }
        }
    }


    /**
     * On grant, opens ScanningBinding with the same "0" extras that entry 02 sends. On denial, the
     * user gets a toast that depends on the quick flag.
     */
    private fun startScanningBinding() {
        //判断当前权限是否有
        XXPermissions.with(this).permission(Manifest.permission.CAMERA)
            .request(object : OnPermission {

                override fun hasPermission(granted: List<String>, isAll: Boolean) {
                    var intent = Intent(getActivity(), ScanningBinding::class.java)
                    intent.putExtra("new_equipment_id","0")
                    intent.putExtra("type","0")
                    this@ReadNFCActivity.startActivity(intent)
                }

                override fun noPermission(denied: List<String>, quick: Boolean) {
                    // When quick is true, the toast asks for a manual grant and the app's
                    // permission settings are opened. Otherwise only a failure toast is shown.
                    if (quick) {
                        toast("未获取到照相机权限，请手动授予")
                        XXPermissions.gotoPermissionSettings(this@ReadNFCActivity.getActivity())
                    }else {
                        toast("获取照相机权限失败，无法使用扫一扫")
                    }
                }
            })

    }


    /**
     * Works the same way as startScanningBinding, except that it targets ScanningVacdinesActivity
     * and passes only the number extra.
     */
    private fun startScanningBinding2(number:Int) {
        //判断当前权限是否有
        XXPermissions.with(this).permission(Manifest.permission.CAMERA)
            .request(object : OnPermission {

                override fun hasPermission(granted: List<String>, isAll: Boolean) {
                    var intent = Intent(getActivity(), ScanningVacdinesActivity::class.java)
                    intent.putExtra("number",number.toString())
                    this@ReadNFCActivity.startActivity(intent)
                }

                override fun noPermission(denied: List<String>, quick: Boolean) {
                    if (quick) {
                        toast("未获取到照相机权限，请手动授予")
                        XXPermissions.gotoPermissionSettings(this@ReadNFCActivity.getActivity())
                    }else {
                        toast("获取照相机权限失败，无法使用扫一扫")
                    }
                }
            })

    }



    /**
     * Tags delivered here are not read. The user is prompted to choose an operation only while
     * nfc_select is still 0, and any other value does nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        if (nfc_select == 0){
            toast("请选择需要读取的操作！")
        }

    }

    /**
     * Shows a cancellable bottom sheet with three options. Each option dismisses the sheet and
     * records 1, 2 or 3 in nfc_select, which stops the prompt in onNewIntent. Option 1 also opens
     * ScanningBinding.
     */
    fun showSelectDialog(){
        var select_dialog = Dialog(this, R.style.DialogTheme)
        var inflate = View.inflate(activity, R.layout.layout_nfc_activation,null)
        var tv_nfc_01 = inflate.findViewById<TextView>(R.id.tv_nfc_01)
        var tv_nfc_02 = inflate.findViewById<TextView>(R.id.tv_nfc_02)
        var tv_nfc_03 = inflate.findViewById<TextView>(R.id.tv_nfc_03)
        select_dialog.setContentView(inflate)
        var dialogWindow = select_dialog.window
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        }
        if (dialogWindow != null) {
            // A full-width bottom sheet.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        select_dialog.show()
        select_dialog.setCancelable(true);
        select_dialog.setCanceledOnTouchOutside(true);


        tv_nfc_01.setOnClickListener {
            select_dialog.dismiss()
            nfc_select = 1;
            val intent = Intent(this@ReadNFCActivity, ScanningBinding::class.java)
            // The extra carries the literal string "goods_id" rather than a record id.
            intent.putExtra("goods_id", "goods_id")
            this@ReadNFCActivity.startActivity(intent)
        }

        tv_nfc_02.setOnClickListener {
            select_dialog.dismiss()
            nfc_select = 2;
        }

        tv_nfc_03.setOnClickListener {
            select_dialog.dismiss()
            nfc_select = 3;
        }
    }

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return R.id.tb_read_title;
    }

}
