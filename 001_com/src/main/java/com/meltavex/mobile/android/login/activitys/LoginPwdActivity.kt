package com.meltavex.mobile.android.login.activitys

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CenterTipDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.login.presenters.LoginPwdPresenter
import com.meltavex.mobile.android.login.presenters.LoginPwdView
import com.meltavex.mobile.android.login.views.LoginGraphicVerificationCodeDialog
import com.meltavex.util.hideKeyboard

/**
 * 账号密码登录
 */
@Keep
class LoginPwdActivity : FragmentActivity(), LoginPwdView, View.OnClickListener {

    private var presenter: LoginPwdPresenter? = null
    private var accountView: EditText? = null
    private var passwordView: EditText? = null
    private var agreeView: CheckBox? = null

    override val inputAccount: String?
        get() = accountView?.text?.toString()?.trim()

    override val inputPassword: String?
        get() = passwordView?.text?.toString()

    override val agreementIsAgree: Boolean?
        get() = agreeView?.isChecked

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_pwd)
        presenter = LoginPwdPresenter(this, this)
        accountView = findViewById(R.id.et_login_pwd_account)
        passwordView = findViewById(R.id.et_login_pwd_password)
        agreeView = findViewById(R.id.cb_login_pwd_agree)
        findViewById<View>(R.id.tv_login_pwd_login)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_login_pwd_forget)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_login_pwd_visitor)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_include_login_bottom_01)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_include_login_bottom_02)?.setOnClickListener(this)
        findViewById<View>(R.id.iv_include_login_bottom_03)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login_pwd_login -> {
                hideKeyboard()
                presenter?.login("", "")
            }
            R.id.tv_login_pwd_forget -> showForgotPasswordDialog()
            R.id.tv_login_pwd_visitor -> startVisitorHomeActivity()
            R.id.iv_include_login_bottom_01 -> startThirdLoginIfAgreed(0)
            R.id.iv_include_login_bottom_02 -> startThirdLoginIfAgreed(1)
            R.id.iv_include_login_bottom_03 -> startThirdLoginIfAgreed(2)
        }
    }

    private fun startThirdLoginIfAgreed(loginType: Int) {
        if (agreementIsAgree != true) {
            showAgreeProAnimation()
            T.show("请阅读并同意相关协议")
            return
        }
        startThirdLogin(loginType)
    }

    override fun showForgotPasswordDialog() {
        CenterTipDialog(this)
            .setTip("忘记密码？可通过手机验证码重设密码")
            .setSubmitText("重设密码")
            .setCancelText("取消")
            .setShowCancel(true)
            .setSubmitClick(CenterTipDialog.ClickMenuListener {
                startActivity(Intent(this, UnLoginResetPwdActivity::class.java))
            })
            .show()
    }

    override fun hideKeyboard() {
        hideKeyboard(currentFocus ?: passwordView, this)
    }

    /**
     * 没勾选协议时协议区抖动提示
     */
    override fun showAgreeProAnimation() {
        findViewById<View>(R.id.ll_login_pwd_agreement)
            ?.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in))
    }

    /**
     * 多次输错后要求图形验证码, 提交后带上验证码重新登录
     */
    override fun showInputImgCodeDialog() {
        val dialog = LoginGraphicVerificationCodeDialog(this)
        dialog.show()
        dialog.setListener(object : LoginGraphicVerificationCodeDialog.OnLoginGraphicVerificationCodeDialogListener {
            override fun onVerificationCodeSubmit(verificationCode: String, imgIck: String) {
                presenter?.login(verificationCode, imgIck)
            }
        })
    }

    override fun startVisitorHomeActivity() {
        SPUtil.putString("start_visitor_home", "2")
        VisitorActivity.startVisitorActivity(this)
    }

    override fun startThirdLogin(loginType: Int) {
        ThirdLoginActivity.start(this, loginType)
    }

    override fun finishLogin() {
        finish()
    }

    override fun showRootLayoutStatus(status: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.hideProgressDialog()
        presenter?.unBindPresenter()
        presenter = null
    }
}
