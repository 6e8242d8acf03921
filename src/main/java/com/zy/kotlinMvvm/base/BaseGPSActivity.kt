/*
 * Asks for coarse and fine location permission on every resume and keeps the result in flag, and
 * on every start looks up a best location and saves it. Because onStart runs before onResume, each
 * start's location lookup happens before that start's permission check. The lookup asks
 * LocationUtils for a location under a high-power, fine-accuracy, altitude-needing Criteria and,
 * when one comes back, stores it as "lat,lng" under "LOCATION" in SPUtils. The layout and title
 * ids return 0 and the view hooks are empty.
 */
package com.zy.kotlinMvvm.base

import android.Manifest
import android.content.pm.PackageManager
import android.location.Criteria
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import com.zy.kotlinMvvm.helper.GPS.LocationUtils
import com.zy.kotlinMvvm.helper.SPUtils
import com.zy.kotlinMvvm.mvp.MvpActivity
import com.zy.kotlinMvvm.ui.presenter.MainPresenter

open class BaseGPSActivity : MvpActivity<MainPresenter>() {
    override fun getLayoutId(): Int { return 0 }
    override fun initView(savedInstanceState: Bundle?) {}
    override fun initData() {}
    override fun createPresenter(): MainPresenter {return MainPresenter()}
    override fun getTitleId(): Int {return 0}
    
    override fun onStart() {
        super.onStart()
        getBasetLocation()//定位
    }
    
    override fun onResume() {
        super.onResume()
        initPermission()
    }
    
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.size > 0) {
            if (requestCode==1) {
                // Request code 1 is the one passed in initPermission. The grant entries follow the
                // request order, coarse then fine, so flag is true only when both were granted.
                flag=(grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED)
            }
        }
    }
    private var flag=false//是否授权

    private fun initPermission() {//初始化定位权限
        // Below API 23 location permissions are granted at install time, so no runtime request is
        // made.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )==PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )==PackageManager.PERMISSION_GRANTED
            ) {
                flag=true
            } else {
                // The answer arrives later, in onRequestPermissionsResult, with request code 1.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1
                )//  申请获取系统定位的权限
            }
        } else {
            flag=true
        }
    }
    
    private fun getBasetLocation() {
        // 定位条件
        val criteria=Criteria()
        criteria.powerRequirement=Criteria.POWER_HIGH//设置功耗要求
        criteria.isAltitudeRequired=true//设置是否需要获取海拔信息
        criteria.bearingAccuracy=Criteria.ACCURACY_MEDIUM//设置方位精度
        criteria.accuracy=Criteria.ACCURACY_FINE
        val bestLocation=LocationUtils.getBestLocation(this, criteria)
        bestLocation?.let {
            // Saved as "latitude,longitude", for example 31.2 and 121.5 become "31.2,121.5". A
            // null result leaves the earlier stored value in place.
            SPUtils.put("LOCATION", "${it.latitude},${it.longitude}")
            Log.e("BaseNfcActivity",
                "best location: lat==${it.latitude} lng==${it.longitude}")
            
        }
    }
}
