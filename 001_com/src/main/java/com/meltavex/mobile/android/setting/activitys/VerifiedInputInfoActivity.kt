package com.meltavex.mobile.android.setting.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityPeopleVerifiedInputInfoBinding
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 实名认证: 填写真实姓名与身份证号后提交, 结果交给 VerifiedResultActivity 显示
 * (提交成功为审核中 status 2, 被拒绝为 status 1 并带上原因)
 */
class VerifiedInputInfoActivity : BaseViewBindingActivity<ActivityPeopleVerifiedInputInfoBinding, NullPresenter>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, VerifiedInputInfoActivity::class.java)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context) {
            start(context)
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPeopleVerifiedInputInfoBinding {
        return ActivityPeopleVerifiedInputInfoBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int = R.layout.activity_people_verified_input_info

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("实名认证")
    }

    override fun initData(extras: Bundle?) {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                refreshSubmit()
            }
        }
        viewBinding?.etVerifiedName?.addTextChangedListener(watcher)
        viewBinding?.etVerifiedIdCard?.addTextChangedListener(watcher)
        viewBinding?.btVerifiedSubmit?.setOnClickListener { submit() }
        refreshSubmit()
    }

    private fun refreshSubmit() {
        val name = viewBinding?.etVerifiedName?.text?.toString()?.trim().orEmpty()
        val idCard = viewBinding?.etVerifiedIdCard?.text?.toString()?.trim().orEmpty()
        viewBinding?.btVerifiedSubmit?.isEnabled = name.isNotEmpty() && idCard.length == 18
    }

    private fun submit() {
        val name = viewBinding?.etVerifiedName?.text?.toString()?.trim().orEmpty()
        val idCard = viewBinding?.etVerifiedIdCard?.text?.toString()?.trim().orEmpty()
        val dialog = CommonProgressDialog.makeDialog(this, "提交中...")
        dialog.show()
        ProfileNetUtils.applyVerify(name, idCard, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                dialog.dismiss()
                if (successOb == null) {
                    T.show("提交失败, 请稍后重试")
                    return
                }
                val intent = Intent(this@VerifiedInputInfoActivity, VerifiedResultActivity::class.java)
                intent.putExtra("fromType", 0)
                if (successOb.errorCode == 0) {
                    intent.putExtra("status", 2)
                } else {
                    intent.putExtra("status", 1)
                    intent.putExtra("errorMsg", successOb.errorMsg)
                }
                startActivity(intent)
                finish()
            }

            override fun onFailure(failureObj: Any?) {
                dialog.dismiss()
                T.show("提交失败：${failureObj?.toString()}")
            }
        })
    }
}
