/*
 * Shows the user's profile page and routes its entries to other screens. The user name, the grade
 * and the mailbox flag are read from SPUtils, and these values decide the labels and which entries
 * are visible. The installed version name is read from the PackageManager. A tap on the update
 * entry fetches the server's version through ApiService, stores the result in fields, and then
 * runs ifUpApk, which compares it with the installed name. That comparison either opens the update
 * dialog or shows a toast.
 */
package com.zy.kotlinMvvm.ui.afragment

import android.app.Dialog
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.allen.library.RxHttpUtils
import com.allen.library.interceptor.Transformer
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.api.ApiService
import com.zy.kotlinMvvm.base.MyDataObsever
import com.zy.kotlinMvvm.bean.VersionBean
import com.zy.kotlinMvvm.helper.ActivityStackManager
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.mvp.MvpFragment
import com.zy.kotlinMvvm.ui.acti.AppSettingsActivity
import com.zy.kotlinMvvm.ui.acti.LoginActivity
import com.zy.kotlinMvvm.ui.acti.MailBoxBanningActivity
import com.zy.kotlinMvvm.ui.acti.MailBoxInfoActivity
import com.zy.kotlinMvvm.ui.acti.ModifySuperiorActivity
import com.zy.kotlinMvvm.ui.acti.ModifysubordinateActivity
import com.zy.kotlinMvvm.ui.contract.PersonalInfoContract
import com.zy.kotlinMvvm.ui.presenter.PersonalInfoPresenter
import com.zy.kotlinMvvm.widget.EvvmMsgDiago

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_personal_info.*

import listener.OnInitUiListener

import model.UiConfig
import model.UpdateConfig

import update.UpdateAppUtils

/**
 * Every clickable view registers this fragment as its listener in initView, so all taps go through
 * the single onClick dispatch.
 */
class PersonalInfoFragment : MvpFragment<PersonalInfoPresenter>(), PersonalInfoContract.View
    ,View.OnClickListener
{

    override fun createPresenter(): PersonalInfoPresenter {
        return PersonalInfoPresenter()
    }

    // Read from SPUtils in initData; when it is empty the greeting falls back to "HI VVM".
    var user_name:String=""
    // Latest version name returned by the server; it stays empty until getVersonInfoApk succeeds.
    var version_name:String=""
    var apk_url:String=""
    // Installed version name, set by getAppVersionInfo during initData; ifUpApk compares it with
    // version_name.
    var verson_name:String=""

    override fun statusBarDarkFont(): Boolean {
        return false
    }

    // The navigation bar colour is applied again on every resume, and only on API 21 and above,
    // where Window.navigationBarColor exists.
    override fun onResume() {
        super.onResume()
        // 修改导航栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity!!.window.navigationBarColor = ContextCompat.getColor(activity!!, R.color.view_background_1)
        }
    }

    // Returns the opposite of the base class setting.
    override fun isStatusBarEnabled(): Boolean {
        return !super.isStatusBarEnabled()
    }

    companion object {
        fun newInstance(): PersonalInfoFragment {
            return PersonalInfoFragment()
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_personal_info
    }

    override fun initView(savedInstanceState: Bundle?)
    {

        // An "operator" grade shows only the superior entry, and every other grade, including a
        // missing one, shows only the subordinate entry, so exactly one of the two is visible.
        if (SPUtils["USER_GRADE",""]=="operator"){
            my_fp_superior.visibility=View.VISIBLE
            my_fp_subordinate.visibility=View.GONE
        }else{
            my_fp_superior.visibility=View.GONE
            my_fp_subordinate.visibility=View.VISIBLE
        }
        my_img_head.setOnClickListener(this)
        my_sb_explain.setOnClickListener(this)
        my_btn_exit.setOnClickListener(this)
        my_fp_superior.setOnClickListener(this)
        my_fp_subordinate.setOnClickListener(this)
        my_sb_up_apk.setOnClickListener(this)
        my_fp_mailbox.setOnClickListener(this)
        my_sb_settings.setOnClickListener(this)

    }

    override fun initData() {
        user_name= SPUtils["USER_NAME",""].toString()
        if (user_name==""){
            my_tv_name.setText("HI VVM")
        }else{
            my_tv_name.setText("HI $user_name")
        }
        // An empty "mailbox" value counts as unbound; onClick checks the same key to pick the
        // mailbox screen.
        if (SPUtils["mailbox",""]==""){
            tv_mailbox_state.setText("未绑定")
        }else{
            tv_mailbox_state.setText("已绑定")
        }
        // Must run before any update check, because ifUpApk relies on verson_name being filled in
        // here.
        getAppVersionInfo()
    }

    override fun onComplete() {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onLoading() {

    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.my_btn_exit->{//退出
                EvvmMsgDiago.Builder(activity)
                    .setTitle("您确定要退出吗")
                    .setConfirm("确定")
                    .setCancel("取消")
                    .setListener(object : EvvmMsgDiago.OnListener {
                        override fun onCancel(dialog: Dialog) {
                        }

                        // LoginActivity is started before the stored data is cleared, and every
                        // activity except LoginActivity is then finished, so the login screen is
                        // the only one left.
                        override fun onConfirm(dialog: Dialog) {
                            startActivity(LoginActivity::class.java)
                            SPUtils.logout()
                            ActivityStackManager.getInstance().finishAllActivities(LoginActivity::class.java)

                        }
                    }).show()

            }
            R.id.my_img_head->{//头像

            }
            R.id.my_fp_superior->{//上级用户
                startActivity(ModifySuperiorActivity::class.java)
            }
            R.id.my_fp_subordinate->{//修改下级用户

                startActivity(ModifysubordinateActivity::class.java)
            }
            R.id.my_sb_explain->{//说明

            }
            R.id.my_sb_settings->{//应用设置
                startActivity(AppSettingsActivity::class.java)
            }
            R.id.my_sb_up_apk->{//版本更新
                getVersonInfoApk()
            }
            R.id.my_fp_mailbox->{
                // Opens the binding screen when no mailbox is stored, and the info screen
                // otherwise.
                if (SPUtils["mailbox",""]==""){
                    startActivity(MailBoxBanningActivity::class.java)
                }else{
                    startActivity(MailBoxInfoActivity::class.java)
                }
            }
        }
    }

    //获取 versionName
    private  fun  getAppVersionInfo() {
        val pm: PackageManager? = activity?.packageManager
        // A null activity or PackageManager leaves pi null, and then versionName.toString() gives
        // the text "null" rather than an empty string.
        var pi: PackageInfo? = pm?.getPackageInfo(getActivity()?.getPackageName(), 0)
        pi?.versionCode
            verson_name = pi?.versionName.toString()
        tv_sb_versioninfo.setText("V" + verson_name)
    }

    private fun getVersonInfoApk(){
        // The request sends the single parameter os = "1".
        val infoMap: MutableMap<String, String> = HashMap()
        infoMap["os"] ="1"
        RxHttpUtils.createApi(ApiService::class.java).getVersionInfo(infoMap)
            .compose(Transformer.switchSchedulers()).subscribe(object :
                MyDataObsever<VersionBean>() {
                override fun onError(errorMsg: String) {
                    Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show()
                }
                override fun onSuccess(t: VersionBean) {
                    // Only code 200 stores the version and URL and continues to ifUpApk; any other
                    // code shows the server's msg as a toast, and a transport error shows
                    // errorMsg.
                    if (t.code == 200) {
                        version_name = t.data.version
                        apk_url = t.data.url
                        ifUpApk()
                    } else {
                        Toast.makeText(activity, t.msg, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }

    private fun  ifUpApk(){
        //用于更新android版本
       if (verson_name==""&&version_name==""){
           Toast.makeText(activity, "获取最新版本信息失败!",Toast.LENGTH_LONG).show()
       }else{
           // Compares by exact string equality, not by version order. For example, installed
           // "1.0.2" and server "1.0.3" open the dialog, while "1.0.3" and "1.0.3" show the
           // up-to-date toast.
           if (verson_name!=version_name){
               // The dialog uses the custom layout dialog_up_apk_layout, downloads from apk_url,
               // and shows the title "V" followed by the server version; its UI init callback does
               // nothing.
               UpdateAppUtils.getInstance()
                   .uiConfig(UiConfig("CUSTOM", R.layout.dialog_up_apk_layout))
                   .setOnInitUiListener(object:OnInitUiListener{
                       override fun onInitUpdateUi(view: View?, updateConfig: UpdateConfig, uiConfig: UiConfig) {
                       }
                   })
                   .apkUrl(apk_url)
                   .updateTitle("V"+version_name)
                   .update()
           }else{
               Toast.makeText(activity, "当前已是最新版本!",Toast.LENGTH_LONG).show()
           }
       }
    }

    private fun versionJudgment(data: VersionBean.DataBean) {

    }
}
