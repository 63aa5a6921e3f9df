/*
 * Shows the outcome of a real-name verification, driven by three values read from the launch
 * extras: status, fromType and errorMsg. initData reads them and then calls initPreview, which
 * picks the icon, headline, body text, bottom-button label and whether the extra link shows. The
 * back key and the bottom button share one exit path in onBackPressed, which sets the result for
 * the caller or opens another screen before finishing. The link exits separately, with its own
 * result extra.
 */
package com.meltavex.mobile.android.setting.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.databinding.ActivityVerifiedResultBinding
import com.meltavex.mobile.android.setting.presenters.VerifiedResultPresenter
import com.meltavex.mobile.android.setting.presenters.VerifiedResultView

/**
 * desc   : 认证结果页面
 */
@Keep
class VerifiedResultActivity : BaseViewBindingActivity<ActivityVerifiedResultBinding, VerifiedResultPresenter>(), VerifiedResultView, View.OnClickListener {

    // 结果类型： 0 认证通过，1认证失败，2审核中
    var status = 0

    // 结果文案
    var errorMsg = ""

    /**
     * Zero and non-zero change both the visibility of the tvVerifiedResultPeopleVerified link and
     * the result that onBackPressed sets.
     */
    var fromType = 0

    override fun getContentLayout(): Int = com.meltavex.mobile.android.R.layout.activity_verified_result

    /**
     * With no bundle, the fields keep their defaults of 0, "" and 0, so the page shows the passed
     * state with the link hidden.
     */
    override fun initData(extras: Bundle?) {
        extras?.let {
            fromType = it.getInt("fromType", 0)
            errorMsg = it.getString("errorMsg", "")
            status = it.getInt("status", 0)
        }
        initPreview()
    }

    /**
     * Example: status 1 with fromType 1 gives the failure icon, "认证失败", a "重新认证" button and a
     * visible link. Status 1 with fromType 0 gives the same page with the link gone.
     */
    override fun initPreview() {
        // 图片
        viewBinding?.ivVerifiedResultStatus?.setImageResource(
            when (status) {
                0 -> R.drawable.icon_verified_result_result_success
                1 -> R.drawable.icon_verified_result_result_failure
                else -> R.drawable.icon_verified_result_result_ing
            }
        )
        // 状态
        viewBinding?.tvVerifiedResultStatus?.text = when (status) {
            0 -> "实名认证已通过！"
            1 -> "认证失败"
            else -> "审核已提交"
        }
        // 提示内容
        viewBinding?.tvVerifiedResultContent?.text = if (errorMsg.isNotEmpty()) errorMsg else ""
        //底部按钮
        viewBinding?.btVerifiedResultBottom?.text = when (status) {
            0, 2 -> "返回个人中心"
            else -> "重新认证"
        }
        //第三方认证跳转
        viewBinding?.tvVerifiedResultPeopleVerified?.visibility = if (status == 0 || status == 2 || fromType == 0) View.GONE else View.VISIBLE
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("实名认证")
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.btVerifiedResultBottom?.setOnClickListener(this)
        viewBinding?.tvVerifiedResultPeopleVerified?.setOnClickListener(this)
    }

    /**
     * When fromType is 0, status 2 returns RESULT_OK and status 1 opens VerifiedInputInfoActivity.
     * Status 0 sets no result. Otherwise only status 0 returns RESULT_OK. Every branch then
     * finishes.
     */
    override fun onBackPressed() {
        if (fromType == 0) {
            when (status) {
                2 -> setResult(Activity.RESULT_OK, Intent())
                1 -> intent2Activity(VerifiedInputInfoActivity::class.java)
            }
        } else {
            if (status == 0)
                setResult(Activity.RESULT_OK, Intent())
        }
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 底部按钮
            com.meltavex.mobile.android.R.id.bt_verified_result_bottom -> {
                // The bottom button reuses the back logic, so its label and the exit action always
                // follow the same status.
                onBackPressed()
            }
            //第三方认证
            com.meltavex.mobile.android.R.id.tv_verified_result_people_verified -> {
                // This path adds a "status" extra of 1, while the back path sends an empty Intent,
                // so a caller can tell the two apart.
                val intent = Intent()
                intent.putExtra("status", 1)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVerifiedResultBinding {
        return ActivityVerifiedResultBinding.inflate(layoutInflater)
    }
}
