package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.databinding.ActivityForgetToResetPwdBinding
import com.meltavex.mobile.android.login.presenters.ForgetToResetPwdPresenter
import com.meltavex.mobile.android.login.presenters.ForgetToResetPwdView
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog
import com.meltavex.mobile.utils.Md5

/**
 * 忘记密码: 向传入的手机号("mobile")发短信验证码, 校验通过后用新密码重设。
 */
class ForgetToResetPwdActivity : BaseViewBindingActivity<ActivityForgetToResetPwdBinding, ForgetToResetPwdPresenter>(),
    ForgetToResetPwdView, View.OnClickListener {

    companion object {
        /** 重设密码的校验方式: 短信验证码 */
        private const val VERIFY_TYPE_SMS_CODE = 2

        fun start(context: Context?, bundle: Bundle) {
            context?.let {
                val intent = Intent(context, ForgetToResetPwdActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    private var mobile: String = ""

    override fun createPresenter(): ForgetToResetPwdPresenter {
        return ForgetToResetPwdPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityForgetToResetPwdBinding {
        return ActivityForgetToResetPwdBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("重设密码")
    }

    override fun initData(extras: Bundle?) {
        mobile = extras?.getString("mobile") ?: ""
        viewBinding?.tvForgetToResetPwdMobile?.text = mobile
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvForgetToResetPwdGetVerifyCode?.setOnClickListener(this)
        viewBinding?.tvForgetToResetPwdFinish?.setOnClickListener(this)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding?.tvForgetToResetPwdGetVerifyCode -> presenter?.sendVerifyCode(mobile, "", "")
            viewBinding?.tvForgetToResetPwdFinish -> {
                if (getVerifyCode().isEmpty() || getNewPassword().isEmpty()) {
                    T.show("请输入验证码和新密码")
                    return
                }
                presenter?.checkVerifyCode(mobile, getVerifyCode(), "")
            }
        }
    }

    private fun getVerifyCode(): String {
        return viewBinding?.etForgetToResetPwdVerifyCode?.text?.toString()?.trim() ?: ""
    }

    private fun getNewPassword(): String {
        return viewBinding?.etForgetToResetPwdNewPwd?.text?.toString() ?: ""
    }

    override fun onVerifyCodeSent(mobile: String) {
        CountDownTimerUtils(viewBinding?.tvForgetToResetPwdGetVerifyCode, 60000, 1000).start()
    }

    override fun onVerifyCodeChecked() {
        presenter?.resetPasswordByVerify(mobile, Md5.toMD5(getNewPassword()), getVerifyCode(), VERIFY_TYPE_SMS_CODE)
    }

    override fun onPasswordReset() {
        T.show("密码已重设")
        finish()
    }

    override fun showImgCodeRequired() {
        val dialog = LoginGraphicVerificationCodeDialog(this)
        dialog.show()
        dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {
            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                presenter?.sendVerifyCode(mobile, verificationCode, imgIck)
            }
        })
    }
}
