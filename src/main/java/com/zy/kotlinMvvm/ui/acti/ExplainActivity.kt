/*
 * Hosts a WebView under a "使用说明" title. initView hides the scroll bars, sets the web settings and
 * attaches MyWebViewClient, and initData then loads a URL. MyWebViewClient keeps http and https
 * navigation inside the same WebView, drops other schemes, and cancels loads that hit certificate
 * errors. It reports failure through showError and completion through showComplete.
 * MyWebChromeClient is declared, but this class never attaches it.
 */
package com.zy.kotlinMvvm.ui.acti

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hjq.bar.TitleBar
import com.zy.kotlinMvvm.R
import com.zy.kotlinMvvm.base.MyActivity

class ExplainActivity : MyActivity() {

    /**
     * Both callbacks have empty bodies, so progress and page-title changes produce no visible
     * effect.
     */
    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

        }
        override fun onReceivedTitle(view: WebView, title: String?) {

        }
    }

    private inner class MyWebViewClient : WebViewClient() {

        // 只在页面的 WebView 中加载 http/https 链接，其他链接不处理
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            // A URL with no scheme makes scheme null, and the !! then throws a
            // NullPointerException.
            val scheme = uri.scheme!!.toLowerCase()
            if (scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)) {
                //使用WebView加载显示url
                findViewById<WebView>(R.id.web_view).loadUrl(url)
            }
            // Returning true tells WebView the app handled the URL. For http or https the loadUrl
            // above does the navigation, and any other scheme, such as tel: or mailto:, is
            // ignored.
            return true
        }
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            showError()
        }

        override fun onPageFinished(view: WebView, url: String) {
            showComplete()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            handler.cancel() // 证书有误时不继续加载
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun getTitleId(): Int {
        return R.id.tv_web_title
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TitleBar>(R.id.tv_web_title).title = "使用说明"
        findViewById<WebView>(R.id.web_view).isVerticalScrollBarEnabled = false                             //隐藏垂直滚动条
        findViewById<WebView>(R.id.web_view).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.web_view).webViewClient = MyWebViewClient()
        val settings = findViewById<WebView>(R.id.web_view).settings

        settings.setAllowFileAccess(true) //是否允许访问文件
        settings.javaScriptEnabled = true //开启JavaScript脚本
        settings.setGeolocationEnabled(true) //是否允许使用地理位置

        settings.setSavePassword(true) //是否保存密码

        settings.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load http subresources. The property only exists from
                // Lollipop onward, hence the version check.
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW //支持http图片和https混合显示
            }
        }
        // Passes false below KitKat, so on those versions images are not fetched automatically.
        settings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)//Android 4.4及以上自动加载图片
    }

    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl("")
    }
}
