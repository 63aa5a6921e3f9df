/*
 * Launch screen that decides where the app goes next. onCreate fetches live config and also
 * reports the first launch of each app version. Only the config callback, on either success or
 * failure, moves on through showLoginGuide. A logged-in user with a stored account goes to
 * MainActivity, sometimes after a cached promo image with a skip countdown. Anyone else goes to
 * LoginOneClickActivity. The handler and runnable share countdown and are cancelled on skip, on
 * image tap or on destroy. startMainActivity forwards push-related extras.
 */
package com.meltavex.mobile.android.login.activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.dbs.ObjectBox
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.AppConfig
import com.meltavex.mobile.android.desktop.activitys.MainActivity
import com.meltavex.mobile.android.login.presenters.SplashView
import com.meltavex.mobile.android.profile.beans.LiveConfigBean
import com.meltavex.mobile.android.profile.utils.LogoutUtils
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.mobile.android.work.utils.WorkFileUtils
import com.meltavex.net.listeners.CommonResponseListener
import java.io.File

/**
 * @Desc App启动页
 */
class SplashActivity : FragmentActivity(), SplashView, View.OnClickListener {
    private var splashContainer: LinearLayout? = null
    private var splashBg: ImageView? = null
    private var skipView: TextView? = null
    /**
     * Stays "" unless the "ext" extra is exactly "messageType" or "notifyType". It is passed to
     * MainActivity as "imNotifyValue".
     */
    private var imNotifyKey: String = ""
    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so the
     * runnable runs on the main thread.
     */
    private val handler: Handler = Handler()
    private var countdown: Int = 3
    /**
     * First posted 1000 ms after the image appears. The label shows 2, 1 and then 0 at one-second
     * steps, and the next run finds 0 and opens MainActivity, about four seconds after the image
     * is shown.
     */
    private val runnable: Runnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            if (countdown == 0) {
                skipView?.text = "跳过 $countdown"
                handler.removeCallbacks(this)
                startMainActivity()
            } else {
                countdown--
                skipView?.text = "跳过 $countdown"
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        initViews()
        // Both requests start together, but navigation waits only on the live config response.
        requestLiveConfig()
        sendActivityRequest()
    }

    private fun requestLiveConfig() {
        ProfileNetUtils.getLiveConfig(object : CommonResponseListener<LiveConfigBean>() {
            override fun onSuccess(successOb: LiveConfigBean?, result: String) {
                // The !! below relies on isNoError having accepted successOb.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val currentAppId = AppConfig.getTxSdkAppId()
                    val appId = successOb!!.data.appId
                    Constants.TxBoardSdkAppId = successOb.data.whiteboardAppId
                    // An appId of 0 leaves the current SDK id alone. Only a different non-zero id
                    // overwrites Constants and the stored config and reinitialises IM.
                    // whiteboardAppId is assigned on every no-error response.
                    if (appId != 0) {
                        if(appId != currentAppId) {
                            Constants.TxSdkAppId = appId
                            AppConfig.setTxSdkAppId(appId)
                            //刷新IM
                            IMLoginInIt.getInstance().init()
                        }
                    }
                    // The stored tourist switch is only updated when the server sends a non-null
                    // value.
                    successOb.data.touristSwitch?.let {
                        SPUtil.putInt("tourist_switch", it)
                    }
                }
                // The next step runs even when the response carried an error.
                showLoginGuide()
            }

            override fun onFailure(failureObj: Any?) {
                showLoginGuide()
            }
        })
    }

    private fun sendActivityRequest() {
        val version = AppConfig.getVersion()
        val cachedVersion =
            SPUtil.getString("welcome_screeen_activity_version", null)
        // Sends only when no version is cached or the cached one differs. For example, cached
        // "1.0" and current "1.1" sends, then caches "1.1". The cache is written only on a
        // no-error success, so a failed report is retried on the next launch.
        if (TextUtils.isEmpty(cachedVersion) || cachedVersion != version) {
            ProfileNetUtils.sendActivity(Variables.deviceId, 1, object :
                CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        SPUtil.putString(
                            "welcome_screeen_activity_version",
                            version
                        )
                    }
                }

                override fun onFailure(failureObj: Any?) {
                }
            })
        }
    }

    private fun parseIntentExtras() {
        //获取透传参数
        val stringExtra = intent.getStringExtra("ext")
        if (intent.extras != null) {
            val bundle = intent.extras
            val builder = StringBuilder()
            // The builder is never reset, so each log line repeats every earlier key/value pair.
            for (key in bundle!!.keySet()) {
                builder.append("key:" + key + "   value:" + intent.extras!!.get(key))
                L.d("推送数据", builder.toString())
            }
        }
        // Any other ext value leaves imNotifyKey unchanged.
        if (intent.extras != null && !TextUtils.isEmpty(stringExtra)) {
            when (stringExtra) {
                "messageType" -> {
                    imNotifyKey = "messageType"
                }

                "notifyType" -> {
                    imNotifyKey = "notifyType"
                }
            }
        }
    }

    fun initViews() {
        splashContainer = findViewById(R.id.ll_splash_container)
        splashBg = findViewById(R.id.iv_splash_bg)
        skipView = findViewById(R.id.tv_splash_skip)
        skipView?.setOnClickListener(this)
        splashBg?.setOnClickListener(this)
    }

    override fun showLoginGuide() {
        // Runs before any navigation, so imNotifyKey is set by the time startMainActivity reads
        // it.
        parseIntentExtras()
        if (UserManager.isLogin()) {
            val accountEntryBean = ObjectBox.getAccountById(UserManager.getUserInfo().uid)
            // The login flag is set but no stored account matches the uid, so the session is
            // logged out and the user is sent to one-click login.
            if (accountEntryBean == null) {
                LogoutUtils.logout(this)
                //没有已登录用户，跳转到一键登录页
                showAgreement();
                return;
            }
            Variables.saveLoginInfo(accountEntryBean)
            IMLoginInIt.getInstance().init()
            val picUrl = SPUtil.getString("init_display_picUrl", "")
            // The default "" is non-null, so this branch runs even with no saved URL. The suffix
            // is the text after the last dot: "pic.jpg" gives "jpg", and "" gives "".
            if (picUrl != null) {
                // If MainActivity reports itself already initialized, the promo image is skipped.
                if (!MainActivity.initialized) {
                    val nameSuffix = picUrl.substring(picUrl.lastIndexOf(".") + 1, picUrl.length)
                    val cachePathName =
                        WorkFileUtils.getFilePath("initDisplayImg",
                            "initDisplay", nameSuffix)!!
                    val file = File(cachePathName)
                    if (file.exists()) {
                        val endTime =
                            SPUtil.getLong("init_display_end_time", 0)
                        val beginTime = SPUtil.getLong(
                            "init_display_start_time",
                            0
                        )

                        val currentTime = System.currentTimeMillis()
                        // The window is inclusive at both ends. With both times at their default
                        // of 0, any current time is after the end, so the image is not shown.
                        if (currentTime <= endTime && currentTime >= beginTime) {
                            splashContainer?.visibility = View.VISIBLE
                            splashBg?.setImageURI(Uri.fromFile(file))
                            handler.postDelayed(runnable, 1000)
                        } else {
                            splashContainer?.visibility = View.GONE
                            startMainActivity()
                        }
                    } else {
                        //启动页图片出错，跳过启动页
                        splashContainer?.visibility = View.GONE
                        startMainActivity()
                    }
                } else {
                    splashContainer?.visibility = View.GONE
                    startMainActivity()
                }
            } else {
                splashContainer?.visibility = View.GONE
                startMainActivity()
            }
        } else {
            //没有已登录用户，跳转到一键登录页
            showAgreement();
        }
    }

    override fun showAgreement() {
        // Opens one-click login with an empty bundle and closes the splash.
        LoginOneClickActivity.start(this, Bundle())
        finish()
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_splash_skip) {
            // Cancelling first stops a pending countdown tick from opening MainActivity a second
            // time.
            handler.removeCallbacks(runnable)
            startMainActivity()
        } else if (v?.id == R.id.iv_splash_bg) {
            val displayType =
                SPUtil.getString("init_display_type", "")
            val displayGoto =
                SPUtil.getString("init_display_goto", "")
            // A tap acts only for type "1" with a non-empty target. Otherwise it is ignored and
            // the countdown continues. The web view is started after MainActivity, so it opens
            // above it.
            if ("1" == displayType && "" != displayGoto) {
                handler.removeCallbacks(runnable)
                startMainActivity()
                CommonWebViewActivity.start(this, displayGoto)
            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
    }

    override fun onDestroy() {
        // Removing the callback before destruction stops a queued tick from launching MainActivity
        // afterwards.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun startMainActivity() {
        // skipType and skipContent are forwarded only when skipType is non-empty. skipContent may
        // then still be null.
        val skipType = intent.getStringExtra("skipType")
        val skipContent = intent.getStringExtra("skipContent")
        val mainIntent = Intent(this, MainActivity::class.java)
        mainIntent.putExtra("imNotifyValue", imNotifyKey)
        L.d("推送数据", skipType + skipContent)
        if (!TextUtils.isEmpty(skipType)) {
            mainIntent.putExtra("skipType", skipType)
            mainIntent.putExtra("skipContent", skipContent)
            L.d("推送数据", skipType + "****" + skipContent)
        }
        if (intent.extras != null) {
            val extras = intent.extras
            val ext = extras?.getString("ext")
            if (ext != null && !TextUtils.isEmpty(ext)) {
                when (ext) {
                    "messageType" -> {}
                }
            }
        }
        // Finishing keeps the splash out of the back stack, so back from MainActivity does not
        // return here.
        startActivity(mainIntent)
        finish()
    }
}
