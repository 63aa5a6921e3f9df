package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveAgreementBinding

/**
 * 开播协议弹框: 显示服务端给的协议标题与正文。同意时回调 mOnButtonClickListener(clickType 1), 不同意只关闭。
 */
class LiveAgreementDialog(val title: String?, val content: String?) :
    BaseDialogFragment<DialogLiveAgreementBinding, NullPresenter>(), View.OnClickListener {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveAgreementBinding {
        return DialogLiveAgreementBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_live_agreement
    }

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getHeightRatio(): Float {
        return 0.6f
    }

    override fun initData(extras: Bundle?) {
        // 协议必须点按钮确认, 点外部不关闭
        isCancelable = false
        viewBinding?.tvDialogLiveAgreementTitle?.text = title
        viewBinding?.tvDialogLiveAgreementContent?.text = content
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvDialogLiveAgreementCancel?.setOnClickListener(this)
        viewBinding?.tvDialogLiveAgreementConfirm?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dialog_live_agreement_cancel -> dismiss()
            R.id.tv_dialog_live_agreement_confirm -> {
                dismiss()
                mOnButtonClickListener?.onButtonClick(null, 1)
            }
        }
    }
}
