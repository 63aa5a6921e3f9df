package com.meltavex.mobile.android.setting.activitys

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.AppConfig
import com.meltavex.mobile.android.databinding.ActivityAboutRenrenBinding
import com.meltavex.mobile.android.service.ServiceProvider
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.mobile.utils.ConstantUrls
import java.net.URLEncoder
import java.util.Calendar

@Keep
class AboutRenRenActivity : BaseViewBindingActivity<ActivityAboutRenrenBinding, NullPresenter>(), View.OnClickListener {

    @SuppressLint("SetTextI18n")
    override fun initData(extras: Bundle?) {
        viewBinding?.copyright?.text =
            "Copyright©2008-" + Calendar.getInstance().get(Calendar.YEAR)
        // The version row shows the version name with a "V" in front of it, for example "V1.2.3".
        viewBinding?.title05?.text = "V" + AppConfig.getVersionName()
    }

    override fun initListener() {
        super.initListener()
        // Every row uses this activity as its listener, so onClick must tell the rows apart by
        // their view id.
        viewBinding?.title01?.setOnClickListener(this)
        viewBinding?.title02?.setOnClickListener(this)
        viewBinding?.title03?.setOnClickListener(this)
        viewBinding?.title04?.setOnClickListener(this)
        viewBinding?.title05?.setOnClickListener(this)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("关于星光秀场")
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_about_renren
    }

    override fun onClick(v: View?) {
        // A null view or an id that matches none of the five rows does nothing.
        when (v?.id) {
            R.id.tv_about_renren_title01 -> {
                CommonWebViewActivity.openUrl(this,"http://events.example/common/views/app/userProtocol.html")
            }
            R.id.tv_about_renren_title02 -> {
                CommonWebViewActivity.openUrl(this,"http://events.example/common/staticfile/userPrivacyProtocol.html")
            }
            R.id.tv_about_renren_title03 -> {
                val securityUrl = ConstantUrls.SECURITY_URL
                CommonWebViewActivity.openUrl(this, securityUrl)
            }
            R.id.tv_about_renren_title04 -> {
                gotoFeedBack()
            }
            R.id.tv_about_renren_title05 -> {
                intent2Activity(VersionInfoActivity::class.java)
            }
        }
    }

    private fun gotoFeedBack() {
        val ticket = com.obvadex.renren.android.lib.base.managers.UserManager.getUserInfo().ticket
        // The model, SDK level and release are joined with hyphens into a single mode value, for
        // example "ABC-30-11".
        val mode = Build.MODEL
        val sdkVersion = Build.VERSION.SDK
        val release = Build.VERSION.RELEASE
        val ver = AppConfig.getVersionName()
        val uid = com.obvadex.renren.android.lib.base.managers.UserManager.getUserInfo().uid
        // The user name is URL-encoded as UTF-8 so that spaces or non-ASCII characters stay valid
        // inside the query string. The other values are placed into the query as they are.
        val name = URLEncoder.encode(
            com.obvadex.renren.android.lib.base.managers.UserManager.getUserInfo().user_name.toString(),
            "UTF-8"
        )
        val session_key = ServiceProvider.sessionKey
        val secret_key = ServiceProvider.secretKey
        val feedbackUrl =
            "https://events.example/common/staticfile/liveFeedback.html?c=8000097&sid=$ticket&mode=$mode-$sdkVersion-$release&ver=$ver&stage=client&device=android_concept&uid=$uid&name=$name&session_key=$session_key&secret_key=$secret_key"
        CommonWebViewActivity.openUrl(this, feedbackUrl)
    }

    /**
     * The base class uses the binding made here; the viewBinding fields that initData and
     * initListener read come from it.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityAboutRenrenBinding {
        return ActivityAboutRenrenBinding.inflate(layoutInflater)
    }

}
