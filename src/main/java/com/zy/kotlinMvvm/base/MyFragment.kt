/*
 * Fragment base that binds ButterKnife to the view created by UIFragment. On Lollipop and newer it
 * also sets the host activity's navigation bar colour. It forwards loading, complete, empty, error
 * and custom layout states to one StatusManager. Loading is shown against bindingActivity, and the
 * other states against the fragment's root view. checkGpsAndNfc checks NFC first and GPS second,
 * toasting only the first missing feature.
 */
package com.zy.kotlinMvvm.base

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import butterknife.ButterKnife
import butterknife.Unbinder
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.helper.GPS.LocationUtils
import com.zy.kotlinMvvm.helper.NfcUtil
import com.zy.kotlinMvvm.ohter.StatusManager

abstract class MyFragment<A : MyActivity> : UIFragment<A>() {
    /**
     * Binding for the current view; it lives from onCreateView until the next onCreateView or
     * onDestroy.
     */
    private var mButterKnife: Unbinder?=null
    
    private val toastList = ArrayList<String>()
    
    /**
     * Created with the fragment; the safe calls below do nothing if it is ever null.
     */
    private var mStatusManager: StatusManager?=StatusManager()
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=super.onCreateView(inflater, container, savedInstanceState)
        // Views are bound only when the parent created a view. An earlier view's binding is
        // released here, the last one in onDestroy.
        mButterKnife?.unbind()
        mButterKnife=view?.let { ButterKnife.bind(this, it) }
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // activity!! throws if the fragment is not attached to an activity at this point.
            activity!!.window.setNavigationBarColor(ContextCompat.getColor(activity!!, R.color.view_background_1))
        }
        return view
    }
    
    override fun initFragment() {
        super.initFragment()
    }
    
    override fun onResume() {
        super.onResume()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        if (mButterKnife != null) {
            mButterKnife!!.unbind()
        }
    }
    
    /**
     * 显示加载中
     */
    fun showLoading() {
        mStatusManager?.showLoading(bindingActivity)
    }
    /**
     * 显示完成 (隐藏加载框、显示主布局)
     */
    fun showComplete() {
        mStatusManager?.showComplete()
    }
    /**
     * 显示空的提示
     */
    fun showEmpty() {
        // view is null before onCreateView and after the view is destroyed, and it is passed on as
        // is.
        mStatusManager?.showEmpty(view)
    }
    /**
     * 显示错误提示
     */
    fun showError() {
        mStatusManager?.showError(view)
    }
    /**
     * 显示布局
     */
    fun showLayout(
        icon: Int,
        textId: Int
    ) {
        mStatusManager?.showLayout(view, icon, textId)
    }
    
    /**
     * 显示布局
     */
    fun showLayout(drawable: Drawable, hint: CharSequence) {
        mStatusManager?.showLayout(view, drawable, hint)
    }
    
    /**
     * 检测gps和nfc开关
     */
    protected fun checkGpsAndNfc(): Boolean {
        // Going by the toasts, 0 means the device has no NFC and 1 means NFC is switched off. Any
        // other value counts as NFC available. For example, 2 with GPS off shows the GPS toast and
        // returns false.
        when(NfcUtil.isOPen(activity)){
            0->{
                Toast.makeText(activity, "您的手机没有NFC功能， 不能使用", Toast.LENGTH_SHORT).show()//设备不支持NFC
                return false
            }
            1->{
                Toast.makeText(activity, "NFC功能未开启", Toast.LENGTH_SHORT).show()//未打开NFC开关
                return false
            }
            else->{
                // GPS is checked only after NFC passes, so at most one toast is shown per call.
                if (!LocationUtils.isOPen(activity)) {
                    Toast.makeText(activity, "GPS功能未开启", Toast.LENGTH_SHORT).show()
                    return false
                } else {
                    return true
                }
            }
        }
    }
}
