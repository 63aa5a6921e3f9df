/*
 * Runs the privacy and security settings screen. On start it asks the presenter for the home-page
 * config and shows it on a switch. Turning the switch on saves immediately. Turning it off first
 * asks for confirmation in a dialog, and cancelling puts the switch back. The other rows open the
 * feed shield list, the blacklist, a web page for phone binding, or ask the presenter for the
 * verification status.
 */
package com.meltavex.mobile.android.profile.activitys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.Keep

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityPrivacySettingBinding
import com.meltavex.mobile.android.profile.model.IndexConfigBean
import com.meltavex.mobile.android.profile.presenters.PrivacySettingPresenter
import com.meltavex.mobile.android.profile.presenters.PrivacySettingView
import com.meltavex.mobile.android.webview.InnerWebViewFragment

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
class PrivacySettingActivity : BaseViewBindingActivity<ActivityPrivacySettingBinding, PrivacySettingPresenter>(), PrivacySettingView,
    View.OnClickListener {

    override fun createPresenter(): PrivacySettingPresenter {
        return PrivacySettingPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPrivacySettingBinding {
        return ActivityPrivacySettingBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_privacy_setting
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("隐私与安全")

    }

    override fun initData(extras: Bundle?) {
        presenter?.loadIndexConfig()

    }

    override fun initIndexConfigData2View(successOb: IndexConfigBean) {
        // A configChoose of 0 shows the switch as on, and any other value shows it as off.
        refreshIndexConfig(successOb.data.configChoose == 0)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvPrivacySettingFeed?.setOnClickListener(this)
        viewBinding?.tvPrivacySettingBlackList?.setOnClickListener(this)
        viewBinding?.tvPrivacySettingPhoneBind?.setOnClickListener(this)
        viewBinding?.tvPrivacySettingVerified?.setOnClickListener(this)

    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun refreshIndexConfig(isOpen: Boolean) {
        // The listener is detached while isChecked is set, so a change made by code does not save
        // or open the dialog. It is reattached afterwards to handle only user taps.
        viewBinding?.switchPrivacySettingIndex?.setOnCheckedChangeListener(null)
        viewBinding?.switchPrivacySettingIndex?.isChecked = isOpen
        viewBinding?.switchPrivacySettingIndex?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked){
                presenter?.setIndexConfig(true)
            }else{
                // Turning the switch off does not save anything yet. The dialog decides whether to
                // save or revert.
                showTipDialog()
            }
        }
    }

    private fun showTipDialog() {
        IOSChooseDialog(this,
            "关闭后他人将无法访问您主页的直播相关功能和动态，但不影响您在新鲜事中发布的动态，确定关闭吗？",
            "再想想",
            "确定").apply {
            setOnItemClickListener { position: Int ->
              if (position==100){
                  presenter?.setIndexConfig(false)
              }else{
                  refreshIndexConfig(true)
              }
            }
        }.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_privacy_setting_feed -> intent2Activity(PersonalFeedShieldListActivity::class.java)
            R.id.tv_privacy_setting_black_list -> intent2Activity(PersonalBlackListActivity::class.java)
            R.id.tv_privacy_setting_phone_bind -> {
                // Opens the phone-binding page in the in-app web view, with the current user's uid
                // added as the id parameter.
                InnerWebViewFragment.show(
                    this,
                    "https://safe.account.example/redirect/3g/bindmobile?id=${UserManager.getUserInfo().uid}"
                )
            }
            R.id.tv_privacy_setting_verified -> {
                // Only asks the presenter to load the status. What happens next depends on the
                // presenter's result.
                presenter?.loadLiveVideoVerifyStatus()
            }
        }
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }
}
