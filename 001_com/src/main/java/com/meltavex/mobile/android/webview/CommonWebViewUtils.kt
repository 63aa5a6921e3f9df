package com.meltavex.mobile.android.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * 弹框里 H5 页的 WebView 设置: 开启 JS 与 DOM 存储, 页内链接在本 WebView 打开, 加载进度显示在进度条
 * (或加载中视图)上; 页面选择文件时以 action 205 交给回调, 回调拿到 ValueCallback 后给出所选文件。
 */
object CommonWebViewUtils {

    /** 页面要选择文件(图片) */
    const val ACTION_CHOOSE_FILE = 205

    interface OnWebViewActionListener {
        fun onWebViewAction(action: Int, data: Any?, valueCallback: ValueCallback<Array<Uri>>?)
    }

    @JvmStatic
    fun initWebView(webView: WebView?, progressBar: ProgressBar?, context: Context?, jsInterface: Any?, listener: OnWebViewActionListener?) {
        setupWebView(webView, progressBar, context, jsInterface, listener)
    }

    /**
     * @param loadingView 进度条时显示进度, 其他视图在加载中显示、加载完隐藏
     * @param jsInterface 给页面调用的对象, 以 "android" 为名注入; 为 null 时不注入
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    @JvmStatic
    fun setupWebView(webView: WebView?, loadingView: View?, context: Context?, jsInterface: Any?, listener: OnWebViewActionListener?) {
        if (webView == null || context == null) {
            return
        }
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.defaultTextEncodingName = "UTF-8"
        jsInterface?.let { webView.addJavascriptInterface(it, "android") }
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (loadingView is ProgressBar) {
                    loadingView.progress = newProgress
                }
                loadingView?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                if (listener == null) {
                    return false
                }
                listener.onWebViewAction(ACTION_CHOOSE_FILE, fileChooserParams, filePathCallback)
                return true
            }
        }
    }
}
