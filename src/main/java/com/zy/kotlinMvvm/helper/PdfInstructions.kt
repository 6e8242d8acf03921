/*
 * Renders a laid-out view into a bitmap, saves it as a JPEG in the public Pictures directory and
 * registers it with MediaStore, returning the file or null. The application context saved by
 * completeDown stays in the companion, and deleteImage later uses it to remove a MediaStore row. A
 * private helper mails a file as an attachment and then posts an EventBus message.
 */
package com.zy.kotlinMvvm.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.teprinciple.mailsender.Mail
import com.teprinciple.mailsender.MailSender
import com.zy.kotlinMvvm.event.EventBusMessages
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import org.greenrobot.eventbus.EventBus

class PdfInstructions {
    companion object {
        var context: Context? = null

        /**
         * 生成PDF截图
         */
        fun completeDown(view: LinearLayout, activity: Activity, code: Int): File? {
            // deleteImage dereferences this with !!, so completeDown must run before it.
            context = activity.applicationContext
            val file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis().toString() + ".jpg"
            )
            // captureView needs a nonzero width and height, and createBitmap throws on an
            // unmeasured view. This call sits before the try block, so that exception is not
            // turned into null.
            val bitmap = captureView(view)
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                // save recycles the bitmap here, so the MediaStore insert decodes the image again
                // from the written file.
                if (save(bitmap, file, CompressFormat.JPEG, true)) {
                    MediaStore.Images.Media.insertImage(
                        activity.contentResolver, BitmapFactory.decodeFile(
                            file.absolutePath
                        ), file.name, null
                    )
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.setData(Uri.fromFile(file))
                } else {
                    return null
                }
                return file
            } catch (e: Exception) {
                return null
            }
        }


        fun captureView(view: View): Bitmap { //实现截屏
            val bitmap: Bitmap
            // RGB_565 has no alpha channel, and the white fill drawn first makes transparent parts
            // of the view come out white.
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            return bitmap
        }

        fun save(
            src: Bitmap,
            file: File,
            format: CompressFormat,
            recycle: Boolean
        ): Boolean {
            if (isEmptyBitmap(src)) return false
            var ret = false
            try {
                val os =
                    BufferedOutputStream(FileOutputStream(file))
                ret =
                    os.use { src.compress(format, 100, os) }
                // If opening the file or compress throws, control jumps to the catch and the
                // bitmap is not recycled.
                if (recycle && !src.isRecycled) src.recycle()
            } catch (e: Exception) {
                Log.e("Exception", e.toString())
            }
            return ret
        }

        fun isEmptyBitmap(src: Bitmap?): Boolean {
            // save returns false for null or zero-sized bitmaps without writing anything.
            return src == null || src.width == 0 || src.height == 0
        }

        private fun sendMailbox(
            filePath: String,
            file: File,
            activity: Activity,
            onMailSendListener: MailSender.OnMailSendListener? = null
        ) {
            val mail = Mail()
            mail.mailServerHost = "smtp.163.com"
            mail.mailServerPort = "465"
            mail.fromAddress = "sender@mail.example"
            mail.password = "YOUR_MAIL_AUTH_CODE" // 授权码

            mail.toAddress =
                arrayListOf<String>("recipient@mail.example")
            mail.subject = "PDF报告"
            mail.content = "PDF报告"
            mail.attachFiles = arrayListOf<File>(file)
            // The event is posted as soon as the mail is handed to MailSender, without waiting for
            // a delivery result.
            MailSender.getInstance().sendMail(mail)
            EventBus.getDefault().post(EventBusMessages("截图"))
        }

        fun deleteImage(file: File) {
            var filePath = StringBuilder()
            // Keeps the absolute path up to its first dot, so a dot in a directory name cuts the
            // path there. For 123.jpg with no earlier dot, the target becomes 123(1).jpg in the
            // same directory.
            val file1 =
                file.absoluteFile.toString().substring(0, file.absoluteFile.toString().indexOf("."))
            filePath.append(file1)
            filePath = filePath.append("(1)" + ".jpg")
            Log.e("file1", "" + filePath)
            // The MediaStore row is deleted only when such a file is on disk.
            if (fileIsExists(filePath.toString())) {
                val uri =
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                //通过Uri和selection来删除
                context!!.contentResolver.delete(
                    uri,
                    MediaStore.Images.Media.DATA + "=?",
                    arrayOf(filePath.toString())
                )
            }
        }

        fun fileIsExists(files: String): Boolean {
            return File(files).exists()
        }
    }

}
