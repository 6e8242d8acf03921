/*
 * Lets the user choose how to attach a label to the equipment whose id arrives as
 * "new_equipment_id", and forwards that id together with type "1" to the chosen screen. One choice
 * opens NewNFCRead01Activity directly, while the other first requests the camera permission and
 * then opens ScanningBinding. The MVP base class gets its ReadNFCPresenter from createPresenter,
 * but this class makes no presenter calls.
 */
package com.zy.kotlinMvvm.ui.acti

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.helper.SysApplication
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.contract.ReadNFCContract
import com.zy.kotlinMvvm.ui.presenter.ReadNFCPresenter

class SelectorLabelActivity : MvpActivity<ReadNFCPresenter>(), ReadNFCContract.View, View.OnClickListener {

    /**
     * Empty until initView reads the extra, then forwarded unchanged to whichever screen is
     * chosen.
     */
    private var new_equipment_id: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_selector_label
    }

    override fun createPresenter(): ReadNFCPresenter {
        return ReadNFCPresenter()
    }

    override fun getTitleId(): Int {
        return R.id.tb_selector_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_nfc_01).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_nfc_02).setOnClickListener(this)

        if (intent != null) {
            new_equipment_id = intent.getStringExtra("new_equipment_id")
        }

    }


    /**
     * Registers with SysApplication through addActivity, as the scanner screen also does.
     */
    override fun initData() {
        SysApplication.getInstance().addActivity(this)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The NFC read screen opens with no permission request.
            R.id.ll_nfc_02 -> {
                var intent = Intent(this@SelectorLabelActivity, NewNFCRead01Activity::class.java)
                intent.putExtra("new_equipment_id", new_equipment_id)
                intent.putExtra("type", "1")

                startActivity(intent)
            }
            R.id.ll_nfc_01 -> {
                // The scanner needs the camera, so ScanningBinding opens only from hasPermission.
                // A denial only shows a toast, with quick selecting the message that asks for a
                // manual grant.
                XXPermissions.with(this)
                        .permission(Manifest.permission.CAMERA)
                        .request(object : OnPermission {

                            override fun hasPermission(granted: List<String>, isAll: Boolean) {

                                val intent = Intent(this@SelectorLabelActivity, ScanningBinding::class.java)
                                intent.putExtra("new_equipment_id", new_equipment_id)
                                intent.putExtra("type", "1")

                                startActivity(intent)

                            }

                            override fun noPermission(denied: List<String>, quick: Boolean) {
                                if (quick) {
                                    Toast.makeText(this@SelectorLabelActivity, "未获取到照相机权限，请手动授予", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(this@SelectorLabelActivity, "获取照相机权限失败，无法使用扫一扫", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })


            }
        }

    }

}
