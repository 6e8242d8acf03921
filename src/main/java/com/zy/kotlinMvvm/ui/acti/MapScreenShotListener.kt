/*
 * Receives the AMap screenshot, writes it as a PNG under external storage, and loads that file
 * with Glide into the report activity's iv_map_image view. The activity and request code are kept
 * so MapScreenShotGlideListener can continue the flow once the image is shown. Every failure path,
 * whether a null bitmap, an exception or an empty path, ends the activity's loading state and
 * shows the same toast.
 */
package com.zy.kotlinMvvm.ui.acti

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import com.amap.api.maps.AMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zy.kotlinMvvm.R
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class  MapScreenShotListener(
    internal val activity: ReportProductPdfActivity,
    internal val code: Int
) :
    AMap.OnMapScreenShotListener {

    /**
     * Only the two-argument overload does any work; this one ignores its bitmap.
     */
    override fun onMapScreenShot(bitmap: Bitmap?) {
    }

    override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {

        // The file name uses the time to the second, so two screenshots taken within the same
        // second write to the same path.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss")
        val buffer = StringBuffer()
        // A null bitmap ends the loading state with the same toast as a failed save.
        if (null == bitmap) {
            activity.showComplete()
            activity.toast("截取地图失败信息，无法保存pdf报告！")
            return
        }
        try {
            // 写入和加载使用同一个文件路径
            val filePath = Environment.getExternalStorageDirectory().path + "/test_" +
                    sdf.format(Date()) + ".png"
            val fos = FileOutputStream(filePath)
            // use closes the stream even if compress throws; the flush runs before that close.
            val compressed = fos.use {
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    fos
                ).also { fos.flush() }
            }
            val imageFile = File(filePath)

            // compressed only reports whether compression succeeded; the load below runs either way.
            if (compressed) {
                buffer.append("截屏成功, ")
            } else {
                buffer.append("截屏失败, ")
            }
            // Status only chooses the log wording: nonzero is logged as fully rendered, zero as
            // still showing grid tiles.
            if (status != 0) {
                buffer.append("地图渲染完成，截屏无网格")
            } else {
                buffer.append("地图未渲染完成，截屏有网格")
            }

            Log.e(
                "高德地图截图:  ",
                "$buffer, 位置为：${imageFile.path}"
            )
            Log.e(
                "地图控件尺寸",
                "${activity.map_width};${activity.map_heigit}"
            )

            if (imageFile.path.isNotEmpty()){
                val options = RequestOptions()
                    .placeholder(R.mipmap.image_fail_02).error(R.mipmap.image_fail_02)
                    .override(activity.map_width, activity.map_heigit).centerCrop()
                // The override makes Glide decode at the map view's recorded width and height, and
                // centerCrop fills that box, so the image takes the map's place.
                Glide.with(activity)
                    .load(imageFile.path)
                    .apply(options)
                    .listener(MapScreenShotGlideListener(this))
                    .into(activity.findViewById<ImageView>(R.id.iv_map_image))
            }else{
                activity.toast("截取地图失败信息，无法保存pdf报告！")
                activity.showComplete()
            }
        } catch (e: Exception) {
            // Any failure here, such as the output file failing to open, falls into this catch and
            // ends the loading state.
            Log.e("Exception", e.toString())
            activity.showComplete()
            activity.toast("截取地图失败信息，无法保存pdf报告！")
        }
    }


}
