package com.meltavex.mobile.android.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity

/**
 * 通用网页页: 打开 intent 里 "url" 的网页, 页内链接在本页打开, 返回键先回退网页历史。
 */
class CommonWebViewActivity : FragmentActivity() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = WebView(this)
        webView = view
        val settings = view.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.defaultTextEncodingName = "UTF-8"
        view.webViewClient = WebViewClient()
        view.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title)
                }
            }
        }
        val ruleUrl = intent.getStringExtra(EXTRA_RULE_URL)
        if (TextUtils.isEmpty(ruleUrl)) {
            setContentView(view)
        } else {
            // 带规则入口: 右上角"规则"打开规则页
            val root = android.widget.FrameLayout(this)
            root.addView(view)
            val rule = android.widget.TextView(this)
            rule.text = "规则"
            val padding = (12 * resources.displayMetrics.density).toInt()
            rule.setPadding(padding, padding, padding, padding)
            rule.setOnClickListener { start(this, ruleUrl) }
            root.addView(rule, android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP or android.view.Gravity.END))
            setContentView(root)
        }
        val url = intent.getStringExtra(EXTRA_URL)
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        view.loadUrl(url!!)
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_RULE_URL = "ruleUrl"

        /**
         * 打开网页, 页面右上角带"规则"入口打开 ruleUrl
         */
        @JvmStatic
        fun startWithRule(context: Context?, url: String?, ruleUrl: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_RULE_URL, ruleUrl)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 打开网页; context 不是 Activity 时以新任务打开, context 为 null 时什么也不做
         */
        @JvmStatic
        fun start(context: Context?, url: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * 打开网页, 同 start
         */
        @JvmStatic
        fun openUrl(context: Context?, url: String?) {
            start(context, url)
        }
    }
}
