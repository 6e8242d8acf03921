/*
 * Shows a three-image intro banner and leaves it for MainActivity by three routes: the enter
 * button's click listener, the banner's enter/skip delegate, or a long enough left swipe on the
 * last page. Each route goes through gohome, which stores 1 under "loginFrequency" before passing
 * the MainActivity intent to startActivityFinish. initData wires the banner images, the swipe
 * listener and the delegate in that order.
 */
package com.zy.kotlinMvvm.ui.acti

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner
import cn.bingoogolapple.bgabanner.BGALocalImageSize

import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity
import com.zy.kotlinMvvm.helper.SPUtils

import me.jessyan.autosize.utils.ScreenUtils

class GuideActivity : MyActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_guide
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_guide_enter).setOnClickListener(this)
    }

    var role:String? = null
    override fun initData() {
        role = intent.getStringExtra("roleKey")
        processLogic()
        setListener()
        setEnterSkipViewIdAndDelegate()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_guide_enter ->{
                gohome()
            }
        }
    }

    private fun processLogic(){
        val banner_guide_background = findViewById<BGABanner>(R.id.banner_guide_background)!!
        // The size object tells the banner how large to decode the three local images that follow.
        val bgalocalImageSize = BGALocalImageSize(1080, 1920, 320f, 640f);
        banner_guide_background.setData(bgalocalImageSize, ImageView.ScaleType.CENTER_CROP, R.mipmap.banner_1, R.mipmap.banner_2, R.mipmap.banner_3);
    }

    private fun setListener(){
        val banner_guide_background = findViewById<BGABanner>(R.id.banner_guide_background)!!
        banner_guide_background.viewPager.setOnTouchListener(object: View.OnTouchListener{
            // startX is set on each press; startX2 keeps the first move position seen while the
            // last page is current and stands in as the start point on release when startX is
            // still zero.
            internal var startX=0f
            private var startX2=0f
            internal var endX=0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when(event.action){
                    MotionEvent.ACTION_DOWN ->{
                        startX = event.rawX
                    }
                    MotionEvent.ACTION_MOVE ->{
                        if(banner_guide_background.currentItem == (banner_guide_background.itemCount -1) && startX2 == 0f){
                            startX2 = event.rawX
                        }
                    }
                    MotionEvent.ACTION_UP ->{
                        if(startX ==0f){
                            startX = startX2
                        }
                        endX = event.rawX
                        // Index 0 of the returned size is the screen width in pixels.
                        val screenWidth = ScreenUtils.getScreenSize(applicationContext)[0]

                        // On the last page, a left swipe longer than a fifth of the screen leaves the guide
                        if(banner_guide_background.currentItem == (banner_guide_background.itemCount -1)){
                            // Cleared so the next gesture on the last page records a fresh
                            // fallback start point.
                            startX2=0f

                            // Integer division sets the threshold, e.g. width 1080 gives 216; a
                            // swipe from x 900 to 600 covers 300, which passes, so the guide is
                            // left.
                            if(startX-endX>= (screenWidth/5)){
                                gohome()
                            }
                        }
                    }
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works.
                return false
            }

        })
    }

    fun setEnterSkipViewIdAndDelegate(){
        val banner_guide_background = findViewById<BGABanner>(R.id.banner_guide_background)!!
        // Registers btn_guide_enter with the banner, and the delegate below runs when it is
        // tapped.
        banner_guide_background.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter,0,object:BGABanner.GuideDelegate{
            override fun onClickEnterOrSkip() {
                findViewById<Button>(R.id.btn_guide_enter).visibility = View.VISIBLE
                gohome()
            }
        })
    }

    fun gohome(){
        SPUtils.put("loginFrequency", 1)
        startActivityFinish(Intent(this,MainActivity::class.java))
    }

}
