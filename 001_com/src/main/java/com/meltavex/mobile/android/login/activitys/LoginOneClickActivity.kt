package com.meltavex.mobile.android.login.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.login.presenters.LoginOneClickPresenter
import com.meltavex.mobile.android.login.presenters.LoginOneClickView
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.core.RichAuth
import com.rich.oauth.core.UIConfigBuild

/**
 * 一键登录: 运营商取号成功后打开授权页, 取到token后由presenter登录;
 * 取号失败或用户选其他方式时转到验证码登录
 */
@Keep
class LoginOneClickActivity : FragmentActivity(), LoginOneClickView, View.OnClickListener {
    companion object {
        fun start(context: Context?, bundle: Bundle) {
            if (context != null) {
                val intent = Intent(context, LoginOneClickActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }

    private var presenter: LoginOneClickPresenter? = null
    private var authUiConfig: UIConfigBuild? = null
    private var agreementChecked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginOneClickPresenter(this, this)
        initPreview()
    }

    /**
     * 预取号: 成功才配置并打开授权页
     */
    override fun initPreview() {
        RichAuth.getInstance().preLogin(this, object : PreLoginCallback {
            override fun onPreLoginSuccess() {
                presenter?.configAuthUi()
            }

            override fun onPreLoginFailure(errorMessage: String?) {
                startLoginVerifyCodeActivity()
            }
        })
    }

    override fun setAuthUiConfig(uiConfig: UIConfigBuild?) {
        authUiConfig = uiConfig
        agreementChecked = uiConfig?.protocolSelected == true
        RichAuth.getInstance().login(this, object : TokenCallback {
            override fun onTokenSuccessResult(token: String?, carrier: String?) {
                presenter?.showProgressDialog("登录中")
                presenter?.loginByOneClick(token, carrier)
            }

            override fun onTokenFailureResult(error: String?) {
                startLoginVerifyCodeActivity()
            }

            override fun onOtherLoginWayResult() {
                startLoginVerifyCodeActivity()
            }

            override fun onCheckboxChecked(checked: Boolean) {
                agreementChecked = checked
            }

            override fun onBackPressedListener() {
                onAuthCancel()
            }
        }, uiConfig)
    }

    override fun createAuthContentView(context: Context, resId: Int): View {
        val contentView = LayoutInflater.from(context).inflate(resId, null)
        contentView.findViewById<View>(R.id.tv_login_one_click_01)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_login_one_click_02)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.tv_login_one_click_03)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.iv_include_login_bottom_01)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.iv_include_login_bottom_02)?.setOnClickListener(this)
        contentView.findViewById<View>(R.id.iv_include_login_bottom_03)?.setOnClickListener(this)
        return contentView
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_login_one_click_01 -> {
                //其他手机号登录
                startLoginVerifyCodeActivity()
            }
            R.id.tv_login_one_click_02 -> {
                //密码登录
                startLoginPwdActivity()
            }
            R.id.tv_login_one_click_03 -> {
                //游客模式
                startVisitorHomeActivity()
            }
            R.id.iv_include_login_bottom_01 -> startThirdLoginIfAgreed(0)
            R.id.iv_include_login_bottom_02 -> startThirdLoginIfAgreed(1)
            R.id.iv_include_login_bottom_03 -> startThirdLoginIfAgreed(2)
        }
    }

    private fun startThirdLoginIfAgreed(loginType: Int) {
        if (!getAgreementIsAgree()) {
            val tip = authUiConfig?.checkTipText
            T.show(if (TextUtils.isEmpty(tip)) "请阅读并同意相关协议" else tip)
            return
        }
        startThirdLogin(loginType)
    }

    override fun getAgreementIsAgree(): Boolean {
        return agreementChecked
    }

    private fun startLoginVerifyCodeActivity() {
        LoginVerifyCodeFirstActivity.launch(this, intent.extras ?: Bundle())
        finishLoginPage()
    }

    override fun finishLoginPage() {
        RichAuth.getInstance().closeOauthPage()
        finish()
    }

    override fun onAuthCancel() {
        finishLoginPage()
    }

    override fun startVisitorHomeActivity() {
        SPUtil.putString("start_visitor_home", "2")
        VisitorActivity.startVisitorActivity(this)
    }

    override fun startLoginPwdActivity() {
        startActivity(Intent(this, LoginPwdActivity::class.java))
        finishLoginPage()
    }

    /**
     * loginType: 0 微博, 1 QQ, 2 微信
     */
    override fun startThirdLogin(loginType: Int) {
        ThirdLoginActivity.start(this, loginType)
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
