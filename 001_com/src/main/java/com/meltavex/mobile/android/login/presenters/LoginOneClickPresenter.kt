/*
 * Sets up and completes a one-click login. configAuthUi builds a UIConfigBuild for the
 * authorization page and hands it to the view. loginByOneClick sends a token and carrier to
 * LoginNetUtils.oneClickLogin. It then either saves the account and enters the main screen or, for
 * an account flagged temporarySuicide, stores its secret key and offers a restore dialog. The
 * progress dialog is overridden so it attaches to the application class's current activity.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import android.graphics.Color

import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils
import com.meltavex.mobile.android.wxapi.LoginUtils
import com.meltavex.net.listeners.CommonResponseListener
import com.rich.oauth.core.UIConfigBuild

class LoginOneClickPresenter(context: Context?, baseView: LoginOneClickView?) :
    BasePresenter<LoginOneClickView>(context, baseView) {

    /**
     * 配置一键登录UI
     */
    fun configAuthUi() {
        // The layout values are raw numbers handed to the builder. The number field, login button
        // and privacy text sit at increasing Y offsets of 236, 268 and 367, so moving one may mean
        // shifting the others.
        val uiConfigBuild = UIConfigBuild.Builder()
        val context = getContext()
        // With no context the content view is null; otherwise the view builds it from the given
        // layout id.
        uiConfigBuild.setAuthContentView(if (context == null) null else baseView?.createAuthContentView(context, R.layout.activity_login_one_click_bg))
        uiConfigBuild.setStatusBar(Color.TRANSPARENT, false)
        uiConfigBuild.setFitsSystemWindows(false)
        //手机号码配置
        uiConfigBuild.setNumberColor(Color.BLACK)
        uiConfigBuild.setNumberSize(15, true)
        uiConfigBuild.setNumberOffsetX(0)
        uiConfigBuild.setNumFieldOffsetY(236)
        //登录按钮配置
        uiConfigBuild.setLoginBtnBg(com.obvadex.renren.android.lib.base.R.drawable.bg_login_pwd_login)
        uiConfigBuild.setLoginBtnText("一键登录")
        uiConfigBuild.setLoginBtnTextSize(13)
        uiConfigBuild.setLoginBtnTextBold(false)
        uiConfigBuild.setLoginBtnWidth(400)
        uiConfigBuild.setLoginBtnHight(84)
        uiConfigBuild.setLoginBtnTextColor(Color.WHITE)
        uiConfigBuild.setLogBtnOffsetY(268)
        uiConfigBuild.setLogBtnMarginLeft(42)
        uiConfigBuild.setLogBtnMarginRight(42)
        //用户协议配置
        uiConfigBuild.setProtocolSelected(false)
        uiConfigBuild.setCheckTipText("请先勾选同意后再登录")
        //第一个协议
        uiConfigBuild.setProtocol(
            "示例直播用户协议",
            "http://agreement.example/common/views/app/userProtocol.html"
        )
        //第二个协议
        uiConfigBuild.setSecondProtocol(
            "用户隐私协议",
            "http://agreement.example/common/staticfile/userPrivacyProtocol.html"
        )
        //协议配置
        uiConfigBuild.setPrivacyContentText("我已认真阅读、理解并同意示例直播用户协议、用户隐私协议、\$\$运营商条款\$\$未成年人需在监护人的指导下使用本APP")
        //隐私书名号
        uiConfigBuild.setPrivacyBookSymbol(true)
        //开启协议震动
        uiConfigBuild.setPrivacyAnimationBoolean(true)
        //设置协议颜色
        uiConfigBuild.setPrivacyColor(Color.parseColor("#656FEE"), Color.parseColor("#9FA2B6"))
        uiConfigBuild.setPrivacyOffsetY(367)
        uiConfigBuild.setPrivacyTextSize(11)
        uiConfigBuild.setPrivacyMarginLeft(42)
        uiConfigBuild.setPrivacyMarginRight(42)
        //隐私协议是否重心居中
        uiConfigBuild.setIsGravityCenter(false)
        uiConfigBuild.setCheckBoxLocation(0)
        uiConfigBuild.setCheckBoxImageWidth(12)
        uiConfigBuild.setCheckBoxImageheight(12)
        baseView?.setAuthUiConfig(uiConfigBuild.build())
    }

    /**
     * 一键登录
     */
    fun loginByOneClick(token: String?, carrier: String?) {
        LoginNetUtils.oneClickLogin(token, carrier, object : CommonResponseListener<LoginSuccessBean?>() {
            override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val data = successOb!!.data
                    // A temporarySuicide value of 1 leads to account restore instead of entering
                    // the main screen; any other value, including 0, logs in normally.
                    if (data.temporarySuicide == 1) {
                        //自杀了
                        Constants.m_secretKey = successOb.data.secretKey
                        // 提示恢复账号
                        RenrenApplication.getApplicationHandler()
                            .post(Runnable {
                                LoginUtils.showRestoreAccountDialog(
                                    successOb.data.temporarySuicideStr,
                                    successOb.data.sessionKey,
                                    successOb.data.uid
                                )
                            })
                    } else {
                        LoginSuccessUtils.saveAccountAndEnterMain(successOb, context)
                    }
                } else {
                    // No case of the when acts on error_code, so an error reply ends with only the
                    // dialog hidden.
                    val error_code = successOb?.error_code
                    when (error_code) {
                        else -> {}
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Builds the dialog on the application's current activity and stores it in
     * commonProgressDialog. When that activity is finishing, nothing is shown or stored.
     */
    override fun showProgressDialog(tip: String) {
        if (!RenrenApplication.getCurrentActivity().isFinishing()) {
            val progressDialog = CommonProgressDialog.makeDialog(RenrenApplication.getCurrentActivity(), "登录中")
            progressDialog.show()
            this.commonProgressDialog = progressDialog
        }
    }
}
