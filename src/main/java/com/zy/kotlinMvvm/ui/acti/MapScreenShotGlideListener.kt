/*
 * Glide callback for the saved map screenshot shown on the report page, reaching all activity
 * state through the MapScreenShotListener it wraps. On failure it ends the loading state and
 * toasts. On success it hides the live map view, shows the image view, and starts a one-second
 * timer whose finish calls requestCemera with the listener's code.
 */
package com.zy.kotlinMvvm.ui.acti

import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import com.amap.api.maps.MapView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zy.kotlinMvvm.R

class MapScreenShotGlideListener(private val screenShotListener:MapScreenShotListener) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        screenShotListener.activity.showComplete()
        screenShotListener.activity.toast("截取地图失败信息，无法保存pdf报告！")
        // Returning false lets Glide carry on with its normal failure handling, so the error
        // drawable is still applied.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        this.screenShotListener.activity.findViewById<MapView>(R.id.pdf_map).visibility = View.GONE
        this.screenShotListener.activity.findViewById<ImageView>(R.id.iv_map_image).visibility = View.VISIBLE
        // The timer is kept in the activity's image_time. Because the interval (800 ms) is shorter
        // than the total (1000 ms), only onFinish does any work.
        this.screenShotListener.activity.image_time = object : CountDownTimer(1000, 800) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                this@MapScreenShotGlideListener.screenShotListener.activity.requestCemera(this@MapScreenShotGlideListener.screenShotListener.code)
            }

        }
        this.screenShotListener.activity.image_time?.start()
        // False lets Glide put the drawable into the image view itself.
        return false
    }

}
