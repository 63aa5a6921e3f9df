/*
 * Runs the first step of phone verification-code login. It keeps the get-code button enabled only
 * for an 11-character phone number, and it requires the agreement checkbox to be ticked before it
 * asks the presenter for a code or starts any third-party login. The presenter is built with this
 * activity as its view, so the view-interface overrides below (opening the second code page,
 * password login, visitor mode) are what it can drive. initData binds the agreement widgets
 * through AgreementUtils and shows the privacy dialog unless it was already accepted; onDestroy
 * releases that helper.
 */
package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.listeners.DiyTextWatcher
import com.obvadex.renren.android.lib.base.utils.FastClickUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.base.ThirdInit
import com.meltavex.mobile.android.databinding.ActivityLoginVerifyCodeFirstBinding
import com.meltavex.mobile.android.login.activitys.VisitorActivity
import com.meltavex.mobile.android.login.presenters.LoginVerifyCodeFirstPresenter
import com.meltavex.mobile.android.login.presenters.LoginVerifyCodeFirstView
import com.meltavex.mobile.android.loginfree.utils.AgreementUtils
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.mobile.android.ui.UserPrivacyProtocolDialog
import com.meltavex.util.hideKeyboard
import java.lang.ref.WeakReference

/**
 * 验证码登录第一页
 */
@Keep
class LoginVerifyCodeFirstActivity : BaseViewBindingActivity<ActivityLoginVerifyCodeFirstBinding,
        LoginVerifyCodeFirstPresenter>(), LoginVerifyCodeFirstView, View.OnClickListener {
    companion object {
        /**
         * Does nothing when context is null; otherwise copies every entry of bundle into the
         * intent's extras.
         */
        fun launch(context: Context?, bundle: Bundle) {
            if (context != null) {
                val intent = Intent(context, LoginVerifyCodeFirstActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }

        /**
         * 在新任务栈处打开
         */
        fun launchInNewTask(context: Context?, bundle: Bundle) {
            if (context != null) {
                val intent = Intent(context, LoginVerifyCodeFirstActivity::class.java)
                // NEW_TASK together with CLEAR_TASK empties any existing task, so this page
                // becomes its root and Back does not return to earlier screens; NEW_TASK also
                // permits starting from a non-activity context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Created in initData and released and nulled in onDestroy, so it is non-null only while the
     * activity is alive.
     */
    private var agreementUtils: AgreementUtils? = null

    override fun createPresenter(): LoginVerifyCodeFirstPresenter {
        return LoginVerifyCodeFirstPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginVerifyCodeFirstBinding {
        return ActivityLoginVerifyCodeFirstBinding.inflate(layoutInflater)
    }

    /**
     * 判断是否安装微信
     */
    private fun isInstallWeiXin(): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException when the WeChat package is not
            // installed, which is the only failure caught here.
            packageManager.getPackageInfo("com.tencent.mm", 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return false
        }
    }

    override fun getAgreementIsAgree(): Boolean? {
        // Yields null if the binding or checkbox is missing; callers test with != true, so null
        // counts as not agreed.
        return viewBinding?.includeLoginBottom?.cbIncludeLoginBottom?.isChecked
    }

    override fun getInputPhoneNumber(): String? {
        // Trimmed, so leading or trailing spaces do not count toward the 11-character check; null
        // when the binding is absent.
        return viewBinding?.etLoginVerifyCodeFirstPhone?.text?.toString()?.trim()
    }

    override fun initData(extras: Bundle?) {
        agreementUtils = AgreementUtils()
        // The activity is passed through a WeakReference, so the helper does not hold a strong
        // reference to it.
        agreementUtils?.initAgreement(
            viewBinding?.includeLoginBottom?.tvIncludeLoginBottom01,
            viewBinding?.includeLoginBottom?.tvIncludeLoginBottom02,
            WeakReference(this),
            viewBinding?.includeLoginBottom?.cbIncludeLoginBottom
        )
        //显示用户隐私协议
        showUserPrivacyProtocolDialog()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvLoginVerifyCodeFirst04?.setOnClickListener(this)
        viewBinding?.tvLoginVerifyCodeFirst05?.setOnClickListener(this)
        viewBinding?.tvLoginVerifyCodeFirst01?.setOnClickListener(this)
        viewBinding?.ivLoginVerifyCodeFirst01?.setOnClickListener(this)
        viewBinding?.tvLoginVerifyCodeFirst06?.setOnClickListener(this)
        viewBinding?.includeLoginBottom?.ivIncludeLoginBottom01?.setOnClickListener(this)
        viewBinding?.includeLoginBottom?.ivIncludeLoginBottom02?.setOnClickListener(this)
        viewBinding?.includeLoginBottom?.ivIncludeLoginBottom03?.setOnClickListener(this)
        // After each edit, shows the clear icon and enables the button only for a length of 11.
        // For example, an empty field hides the icon and disables the button, 10 digits show the
        // icon but keep the button disabled, and 11 enable it. Only length is checked, not digits.
        viewBinding?.etLoginVerifyCodeFirstPhone?.addTextChangedListener(object : DiyTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                val inputValue = getInputPhoneNumber()
                if (TextUtils.isEmpty(inputValue)) {
                    viewBinding?.ivLoginVerifyCodeFirst01?.visibility = View.GONE
                    viewBinding?.tvLoginVerifyCodeFirst04?.let {
                        it.isEnabled = false
                    }
                } else {
                    viewBinding?.ivLoginVerifyCodeFirst01?.visibility = View.VISIBLE
                    viewBinding?.tvLoginVerifyCodeFirst04?.let {
                        it.isEnabled = inputValue?.length == 11
                    }
                }
            }
        })
    }

    /**
     * Each branch is throttled per view by FastClickUtils. Every code request and third-party
     * login first checks the agreement and returns from onClick with a toast if it is not ticked.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_login_verify_code_first_01 -> {
                //删除输入框内容
                viewBinding?.etLoginVerifyCodeFirstPhone?.setText("")
            }
            R.id.tv_login_verify_code_first_04 -> {
                //获取验证码
                if (FastClickUtils.isNotFastClick(viewBinding?.tvLoginVerifyCodeFirst04)) {
                    // The keyboard is hidden before the agreement check, so it closes even when
                    // the request is then refused.
                    viewBinding?.etLoginVerifyCodeFirstPhone.hideKeyboard(this)
                    if (getAgreementIsAgree() != true) {
                        T.show("请阅读并同意相关协议")
                        return
                    }
                    // The presenter receives the trimmed number, not the raw field text.
                    presenter?.requestVerifyCode(getInputPhoneNumber(), 1)
                }
            }
            R.id.tv_login_verify_code_first_05 -> {
                //密码登录
                if (FastClickUtils.isNotFastClick(viewBinding?.tvLoginVerifyCodeFirst05)) {
                    startLoginPwdActivity()
                }
            }
            R.id.tv_login_verify_code_first_06 -> {
                //游客模式
                if (FastClickUtils.isNotFastClick(viewBinding?.tvLoginVerifyCodeFirst06)) {
                    startVisitorHomeActivity()
                }
            }
            R.id.iv_include_login_bottom_01 -> {
                //第三方登录
                if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivIncludeLoginBottom01)) {
                    if (getAgreementIsAgree() != true) {
                        T.show("请阅读并同意相关协议")
                        return
                    }
                    // Login types 0, 1 and 2 are passed unchanged to ThirdLoginActivity.launch;
                    // only type 2 gets the WeChat install check.
                    startThirdLogin(0)
                }
            }
            R.id.iv_include_login_bottom_02 -> {
                //第三方登录
                if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivIncludeLoginBottom02)) {
                    if (getAgreementIsAgree() != true) {
                        T.show("请阅读并同意相关协议")
                        return
                    }
                    startThirdLogin(1)
                }
            }
            R.id.iv_include_login_bottom_03 -> {
                //微信登录
                if (FastClickUtils.isNotFastClick(viewBinding?.includeLoginBottom?.ivIncludeLoginBottom03)) {
                    if (getAgreementIsAgree() != true) {
                        T.show("请阅读并同意相关协议")
                        return
                    }
                    // Runs after the agreement check, so a user without WeChat who has not agreed
                    // sees the agreement toast first.
                    if (!isInstallWeiXin()) {
                        T.show("您还没有安装微信哦")
                        return
                    }
                    startThirdLogin(2)
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The helper is released after super.onDestroy and then dropped so it cannot be reused.
        agreementUtils?.release()
        agreementUtils = null
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun showUserPrivacyProtocolDialog() {
        // Once SettingManager reports the protocol as accepted, the dialog is skipped; otherwise
        // it is shown every time initData runs.
        if (SettingManager.getInstance().isAgreeUserPrivacyProtocol) {
            return
        }
        val userPrivacyProtocolDialog = UserPrivacyProtocolDialog(this)
        userPrivacyProtocolDialog.setProtocolClickListener(object : UserPrivacyProtocolDialog.onClickListener() {
            // 同意
            override fun onConfirm() {
                // Third-party initialization uses the application instance, not this activity, so
                // it is not tied to this page's lifecycle.
                ThirdInit.initThird(RenrenApplication.instance)
            }

            // 取消
            override fun onCancel() {
                // Declining closes the login page, so login cannot continue without accepting.
                finish()
            }
        })
        userPrivacyProtocolDialog.show()
    }

    override fun startLoginPwdActivity() {
        intent2Activity(LoginPwdActivity::class.java)
    }

    override fun startLoginVerifyCodeSecondActivity(inputPhoneNumber: String?, needRegisterState: Int) {
        val bundle = Bundle()
        bundle.putString("phone", inputPhoneNumber)
        // A needRegisterState of 0 becomes isRegister = true; any other value, such as 1, becomes
        // false.
        bundle.putBoolean("isRegister", needRegisterState == 0)
        intent2Activity(LoginVerifyCodeSecondActivity::class.java, bundle)
    }

    override fun startThirdLogin(loginType: Int) {
        ThirdLoginActivity.launch(this, loginType)
    }

    override fun startVisitorHomeActivity() {
        val intent = Intent()
        // The flag is placed on a fresh Intent that VisitorActivity.start receives.
        intent.putExtra("showDesktopAfterLogin", true)
        VisitorActivity.start(this, intent, false)
    }

}
