package com.meltavex.mobile.android.setting.activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.ActivityVersionInfoBinding
import com.meltavex.mobile.android.setting.beans.VersionUpdateBean
import com.meltavex.mobile.android.setting.presenters.VersionInfoPresenter
import com.meltavex.mobile.android.setting.presenters.VersionInfoView
import com.meltavex.mobile.android.utils.Methods
import com.meltavex.util.getVersionName
import java.util.Calendar

/**
 * desc   : 版本信息
 */
class VersionInfoActivity : BaseViewBindingActivity<ActivityVersionInfoBinding, VersionInfoPresenter>(),
    VersionInfoView, View.OnClickListener {

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_version_info

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVersionInfoBinding {
        return ActivityVersionInfoBinding.inflate(layoutInflater)
    }

    override fun createPresenter() = VersionInfoPresenter(this, this)

    // 更新信息
    private var updateBean: VersionUpdateBean? = null

    /**
     * The static text is filled before the request starts, so it is visible while the check is
     * running.
     */
    override fun initData(extras: Bundle?) {
        initPreview()
        presenter?.checkVersionUpdate()
    }

    @SuppressLint("SetTextI18n")
    override fun initPreview() {
        viewBinding?.tvVersionInfoCopyright?.text = "Copyright©" + Calendar.getInstance().get(Calendar.YEAR) + "company.example"
        viewBinding?.tvVersionInfoVersion?.text = "V  " + getVersionName(this, packageName)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("版本信息")
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvVersionInfoTip?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //版本真新提示
            com.meltavex.mobile.android.R.id.tv_version_info_tip -> onVersionCheckError()
        }
    }

    //有新版本时弹出更新对话框
    override fun onVersionCheckError() {
        // Type 0 shows nothing. Type 1 passes an empty right key. Any other type takes both keys
        // from configInfo; for example, type 2 uses rightKey and leftKey as given.
        updateBean?.takeIf { it.type != 0 }?.let {
            val isTypeOne = updateBean?.takeIf { it.type == 1 }?.let { true } ?: false
            val dialog = IOSChooseDialog(
                this,
                updateBean?.info,
                if (isTypeOne) "" else updateBean?.configInfo?.rightKey,
                updateBean?.configInfo?.leftKey
            )
            // With back-key cancel and outside-touch cancel both off, the dialog only closes
            // through its items.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Showing is skipped once the activity is finishing. The listener is still attached,
            // but no choice can arrive without the dialog shown.
            if (!this.isFinishing) {
                dialog.show()
            }
            dialog.setOnItemClickListener { choice -> onUpdateChoice(this, choice) }
        }
    }

    //版本信息回调
    override fun onVersionUpdateSuccess(successOb: VersionUpdateBean) {
        // Three checks run on the same type. Type 0 hides the icon and shows "已是最新版本" in c_999999.
        // Any other type shows the icon and "有新版本   V<version>" in black.
        this.updateBean = successOb
        // 是否有新版本图标
        viewBinding?.ivVersionInfoNew?.visibility = this.updateBean?.takeIf { it.type == 0 }?.let { View.GONE } ?: View.VISIBLE
        // 版本号文字
        viewBinding?.tvVersionInfoTip?.text = this.updateBean?.takeIf { it.type == 0 }?.let { "已是最新版本" } ?: "有新版本   V${this.updateBean?.version}"
        // 版本号颜色
        viewBinding?.tvVersionInfoTip?.setTextColor(this.updateBean?.takeIf { it.type == 0 }?.let {
            ContextCompat.getColor(this, R.color.c_999999)
        } ?: Color.BLACK)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    companion object {
        /**
         * Only choice 100 acts, passing updateBean's url to Methods.openUrl. Any other value is
         * ignored.
         */
        private fun onUpdateChoice(imp: VersionInfoActivity, choice: Int) {
            when (choice) {
                100 -> Methods.openUrl(imp.updateBean?.url, imp)
            }
        }
    }
}
