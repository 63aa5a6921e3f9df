/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, and can also
 * enter as a visitor, switch to password login, or use one of three third-party logins. Taps
 * arrive in onClick, which drops rapid repeat taps and forwards requests to the presenter. The
 * overridden view properties expose the current inputs and the agreement checkbox to the
 * presenter. The presenter's responses come back through the view callbacks below. When an image
 * code is required, the dialog sends the entered code back to either sendVerifyCode or
 * loginWithVerifyCode. agreementUtils is created in initData and released in onDestroy.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.listeners.DiyTextWatcher
import com.obvadex.renren.android.lib.base.managers.UserSettingManager
import com.obvadex.renren.android.lib.base.utils.CountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.FastClickUtils
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.utils.UMUtils
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.ActivityLoginVerifyCodeBinding
import com.meltavex.mobile.android.login.presenters.LoginVerifyCodePresenter
import com.meltavex.mobile.android.login.presenters.LoginVerifyCodeView
import com.meltavex.mobile.android.login.utils.AgreementUtils
import com.meltavex.mobile.android.login.views.LoginAgreeErrorTipPopupWindow
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog
import com.meltavex.mobile.android.profile.activitys.DebugConfigActivity
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.util.dpToPx
import com.meltavex.util.hideKeyboard
import java.lang.ref.WeakReference

@Keep
class LoginVerifyCodeActivity : BaseViewBindingActivity<ActivityLoginVerifyCodeBinding, LoginVerifyCodePresenter>(), LoginVerifyCodeView, View.OnClickListener {

    /**
     * Created in initData and cleared then nulled in onDestroy, so it exists only while the screen
     * is alive.
     */
    private var agreementUtils: AgreementUtils? = null

    /**
     * 微信是否安装
     */
    private fun isInstallWeiXin(): Boolean {
        // getPackageInfo throws NameNotFoundException when the package is absent, so the method
        // reaches return true only when the lookup succeeds.
        try {
            packageManager.getPackageInfo("com.tencent.mm", 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 显示错误信息弹窗
     */
    private fun showErrorDialog() {
        // Nothing is shown when the setting is off or no message is stored.
        if (!SettingManager.getInstance().isLoginErrorTipEnabled()) return
        val loginActivityErrorTipMsg = UserSettingManager.loginActivityErrorTipMsg
        if (loginActivityErrorTipMsg.isEmpty()) return
        // The message becomes the dialog body, and "知道了" is its only button text.
        val iosChooseDialog = IOSChooseDialog(this, loginActivityErrorTipMsg, "", "知道了")
        // The dialog is shown only while the activity is not finishing, but the listeners below
        // are attached either way.
        if (!isFinishing) {
            iosChooseDialog.show()
        }
        // Both a button click and a dismissal clear the stored message, so once the user has seen
        // it, a later launch does not show it again.
        iosChooseDialog.setOnItemClickListener {
            UserSettingManager.loginActivityErrorTipMsg = ""
        }
        iosChooseDialog.setOnDismissListener {
            UserSettingManager.loginActivityErrorTipMsg = ""
        }
    }

    /**
     * Returns null when the binding is gone; callers test it with == true, so null is treated as
     * not agreed.
     */
    override val agreementIsAgree: Boolean? get() {
        return viewBinding?.cbAgreement?.isChecked
    }

    /**
     * Returns the text with surrounding spaces trimmed, so " 12 " becomes "12", and
     * whitespace-only input becomes empty.
     */
    override val inputPhoneNumber: String? get() {
        return viewBinding?.etPhoneNumber?.text?.toString()?.trim()
    }

    override val inputVerifyCode: String? get() {
        return viewBinding?.etVerifyCode?.text?.toString()?.trim()
    }

    override fun getLoginVerifyCodeSuccess() {
        //启动发送短信验证码倒计时
        val countDownTimerUtils = CountDownTimerUtils(viewBinding?.tvGetVerifyCode, 60000, 1000)
        countDownTimerUtils.start()
    }

    override fun initData(extras: Bundle?) {
        agreementUtils = AgreementUtils()
        agreementUtils?.initAgreement(viewBinding?.tvAgreement, WeakReference(this), viewBinding?.cbAgreement)
        showErrorDialog()
        // The visitor entry shows only when the stored value is 0; a missing key falls back to 1,
        // which hides it.
        viewBinding?.tvVisitor?.visibility = if (SPUtil.getInt("tourist_switch", 1) == 0) View.VISIBLE else View.GONE
        showDebugUrlConfig()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.run {
            tvVisitor.setOnClickListener(this@LoginVerifyCodeActivity)
            tvGetVerifyCode.setOnClickListener(this@LoginVerifyCodeActivity)
            tvLogin.setOnClickListener(this@LoginVerifyCodeActivity)
            tvPwdLogin.setOnClickListener(this@LoginVerifyCodeActivity)
            ivClearPhoneNumber.setOnClickListener(this@LoginVerifyCodeActivity)
            ivClearVerifyCode.setOnClickListener(this@LoginVerifyCodeActivity)
            tvDebugConfig.setOnClickListener(this@LoginVerifyCodeActivity)
            includeLoginBottom.ivWeibo.setOnClickListener(this@LoginVerifyCodeActivity)
            includeLoginBottom.ivQQ.setOnClickListener(this@LoginVerifyCodeActivity)
            includeLoginBottom.ivWeChat.setOnClickListener(this@LoginVerifyCodeActivity)
            includeLoginBottom.tvLoginQuestion.setOnClickListener(this@LoginVerifyCodeActivity)
            // Each clear icon follows its field's trimmed text: it hides when the field is empty
            // or holds only spaces, and appears otherwise.
            etPhoneNumber.addTextChangedListener(object : DiyTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)
                    ivClearPhoneNumber.visibility = if (TextUtils.isEmpty(inputPhoneNumber)) View.GONE else View.VISIBLE
                }
            })
            etVerifyCode.addTextChangedListener(object : DiyTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    super.afterTextChanged(editable)
                    ivClearVerifyCode.visibility = if (TextUtils.isEmpty(inputVerifyCode)) View.GONE else View.VISIBLE
                }
            })
        }
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed here, does nothing.
        when (v?.id) {
            R.id.iv_login_verify_code_01 -> {
                viewBinding?.etPhoneNumber?.setText("")
            }
            R.id.iv_login_verify_code_02 -> {
                viewBinding?.etVerifyCode?.setText("")
            }
            R.id.tv_login_verify_code_07 -> {
                // FastClickUtils gates each action here so that rapid double taps on the same view
                // do not fire it twice.
                if (FastClickUtils.isNotFastClick(viewBinding?.tvVisitor)) {
                    UMUtils.onEvent("login_app_visitor")
                    startVisitorHomeActivity()
                }
            }
            R.id.tv_login_verify_code_08 -> {
                if (FastClickUtils.isNotFastClick(viewBinding?.tvGetVerifyCode)) {
                    hideKeyboard(viewBinding?.etVerifyCode, this)
                    UMUtils.onEvent("login_app_getcode")
                    // The first request sends empty image-code values; if the presenter asks for
                    // an image code, showInputImgCodeDialog calls this again with the entered code
                    // and imgIck.
                    presenter?.sendVerifyCode(inputPhoneNumber, "", "")
                }
            }
            R.id.tv_login_verify_code_09 -> {
                intent2Activity(DebugConfigActivity::class.java)
            }
            R.id.tv_login_verify_code_04 -> {
                if (FastClickUtils.isNotFastClick(viewBinding?.tvLogin)) {
                    // The code and phone number are not passed here; the two empty strings stand
                    // for no image code, as in the send path.
                    presenter?.loginWithVerifyCode("", "")
                }
            }
            R.id.tv_login_verify_code_05 -> {
                if (FastClickUtils.isNotFastClick(viewBinding?.tvPwdLogin)) {
                    UMUtils.onEvent("login_app_ID")
                    startLoginPwdActivity()
                }
            }
            R.id.iv_include_login_bottom_01 -> {
                if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivWeibo)) {
                    // Each third-party login needs the agreement box checked; otherwise the shake
                    // and hint from showAgreeProAnimation are shown. The login types used are 0, 1
                    // and 2 for the three buttons.
                    if (agreementIsAgree == true) {
                        UMUtils.onEvent("login_app_weibo")
                        startThirdLogin(0)
                    } else {
                        showAgreeProAnimation()
                    }
                }
            }
            R.id.iv_include_login_bottom_02 -> {
                if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivQQ)) {
                    if (agreementIsAgree == true) {
                        //qq
                        UMUtils.onEvent("login_app_QQ")
                        startThirdLogin(1)
                    } else {
                        showAgreeProAnimation()
                    }
                }
            }
            R.id.iv_include_login_bottom_03 -> {
                if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivWeChat)) {
                    if (agreementIsAgree == true) {
                        //微信
                        if (!isInstallWeiXin()) {
                            T.show("您还没有安装微信哦")
                            return
                        }
                        UMUtils.onEvent("login_app_wechat")
                        startThirdLogin(2)
                    } else {
                        showAgreeProAnimation()
                    }
                }
            }
            R.id.tv_include_login_bottom_01 -> {
                LoginQuestionActivity.start(this, Bundle())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear runs before the field is nulled, because after nulling the instance can no longer
        // be reached.
        agreementUtils?.clear()
        agreementUtils = null
    }

    /**
     * 播放一个抖动动画
     */
    override fun showAgreeProAnimation() {
        // One loaded animation is started on both the checkbox and the agreement text, so they
        // shake together.
        val animation = AnimationUtils.loadAnimation(this, com.rich.oauth.R.anim.umcsdk_anim_shake)
        viewBinding?.cbAgreement?.startAnimation(animation)
        viewBinding?.tvAgreement?.startAnimation(animation)
        //展示提示气泡
        val context = this
        // The hint pops up 600 ms after the shake starts, through the application handler. That
        // handler can outlive the screen, which is why the finishing check comes first.
        RenrenApplication.getApplicationHandler().postDelayed({
            if (context.isFinishing) return@postDelayed
            val authorityPop = LoginAgreeErrorTipPopupWindow(context)
            // The offsets move the popup 8 dp left and 50 dp up from its normal drop-down spot
            // under the checkbox.
            authorityPop.showAsDropDown(viewBinding?.cbAgreement, dpToPx(-8), dpToPx(-50))
        }, 600)
    }

    /**
     * isSendSmsCode decides where the entered code goes: true resends the SMS request, false
     * retries the login.
     */
    override fun showInputImgCodeDialog(isSendSmsCode: Boolean) {
        val dialog = LoginGraphicVerificationCodeDialog(this)
        dialog.show()
        dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {
            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                if (isSendSmsCode) {
                    presenter?.sendVerifyCode(inputPhoneNumber, verificationCode, imgIck)
                } else {
                    presenter?.loginWithVerifyCode(verificationCode, imgIck)
                }
            }
        })
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun showDebugUrlConfig() {
    }

    /**
     * finish removes this screen, so pressing back from password login does not return here.
     */
    override fun startLoginPwdActivity() {
        intent2Activity(LoginPwdActivity::class.java)
        finish()
    }

    override fun startLoginVerifyCodeSecondActivity(inputPhoneNumber: String?, needRegisterState: Int) {

    }

    override fun startThirdLogin(loginType: Int) {
        ThirdLoginActivity.start(this, loginType)
    }

    override fun startVisitorHomeActivity() {
        // Stores "2" under "start_visitor_home" before opening the visitor screen.
        SPUtil.putString("start_visitor_home", "2")
        VisitorActivity.start(this)
    }
    override fun createPresenter(): LoginVerifyCodePresenter {
        // The activity is passed as both constructor arguments.
        return LoginVerifyCodePresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginVerifyCodeBinding {
        return ActivityLoginVerifyCodeBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_login_verify_code
    }
}
