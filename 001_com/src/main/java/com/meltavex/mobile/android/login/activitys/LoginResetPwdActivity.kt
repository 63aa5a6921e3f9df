/*
 * Starts a password reset for the number passed in the "mobile" extra and shows that number
 * masked. The get-code button asks the presenter to reset with empty verification values. If the
 * presenter reports a verification error, a graphic verification dialog collects a code, which is
 * resent together with the stored mobile. On success, ForgetToResetPwdActivity opens with the same
 * mobile. A customer-service link opens a chat screen through ProviderUtils' jump provider.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.meltavex.mobile.android.databinding.ActivityLoginResetPwdBinding
import com.meltavex.mobile.android.login.presenters.LoginResetPwdPresenter
import com.meltavex.mobile.android.login.presenters.LoginResetPwdView
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog

class LoginResetPwdActivity: BaseViewBindingActivity<ActivityLoginResetPwdBinding, LoginResetPwdPresenter>(), LoginResetPwdView,
    View.OnClickListener{

    /**
     * Set from the extras in initData; every reset request and the next screen reuse it.
     */
    private var mobile = ""

    companion object{
        /**
         * A null context is ignored and nothing is started.
         */
        fun start(context: Context?, bundle: Bundle) {
            if (context != null) {
                val intent = Intent(context, LoginResetPwdActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginResetPwdBinding {
        return ActivityLoginResetPwdBinding.inflate(layoutInflater)
    }


    override fun createPresenter(): LoginResetPwdPresenter {
        return LoginResetPwdPresenter(this, this)
    }

    fun setMobile(mobile: String) {
        this.mobile = mobile
    }

    fun getMobile(): String {
        return this.mobile
    }


    /**
     * Each error opens a new dialog. Its listener repeats the reset with the stored mobile plus
     * the entered code and imgIck.
     */
    override fun showVerifyCodeError() {
        val dialog = LoginGraphicVerificationCodeDialog(this)
        dialog.show()
        dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {
            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                presenter?.resetPassword(getMobile(), verificationCode, imgIck)
            }
        })
    }

    override fun initData(extras: Bundle?) {
        // The extras must carry "mobile". It is stored before masking, so requests use the full
        // number.
        val mobile = extras?.getString("mobile")!!
        setMobile(mobile)
        if (!TextUtils.isEmpty(mobile) && mobile.isNotEmpty()) {
            // Keeps the first three characters and everything from index 7 on, so "13812345678"
            // displays as "138****5678".
            val string1 = mobile.substring(0, 3)
            val string2 = mobile.substring(7, mobile.length)
            val contactMobile = "$string1****$string2"
            viewBinding?.tvActivityLoginResetPwdMobile?.text = contactMobile
            // The get-code button background is tinted only when a mobile number is present.
            val drawable: GradientDrawable = viewBinding?.btnActivityLoginResetPwdGetSmsCode?.background as GradientDrawable
            drawable.setColor(ContextCompat.getColor(this, R.color.c_FF4C84FF))
        }
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.btnActivityLoginResetPwdGetSmsCode?.setOnClickListener(this)
        viewBinding?.tvActivityLoginResetPwdContractCustomer?.setOnClickListener(this)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.activity_login_reset_pwd
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("重置密码")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.meltavex.mobile.android.R.id.tv_activity_login_reset_pwd_contract_customer -> {
                // Passes fixed arguments to the jump provider to open the customer-service chat.
                ProviderUtils.getInstance().mJumpActivityProvider.jumpChatActivity(this, "2", "官方客服", "")
            }

            com.meltavex.mobile.android.R.id.btn_activity_login_reset_pwd_get_sms_code -> {
                // The first request sends empty code and imgIck values; if the presenter then
                // calls showVerifyCodeError, the retry supplies them.
                presenter?.resetPassword(getMobile(), "", "")
            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun showResetSuccess() {
        // Forwards the mobile under the same "mobile" key; this activity itself stays open.
        val bundle = Bundle()
        bundle.putString("mobile", mobile)
        ForgetToResetPwdActivity.start(this, bundle)
    }
}
