/*
 * Declares what the phone-login screen supplies (phone number, SMS code, agreement state) and the
 * dialogs and navigation its presenter can trigger. The Boolean of showInputImgCodeDialog tells a
 * code request from a login attempt.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface LoginVerifyCodeView : IBaseView {
    fun getLoginVerifyCodeSuccess()
    fun showInputImgCodeDialog(isSendSmsCode:Boolean)
    fun startLoginPwdActivity()
    fun startLoginVerifyCodeSecondActivity(inputPhoneNumber: String?, needRegisterState: Int)

    fun startVisitorHomeActivity()
    fun startThirdLogin(loginType: Int)

    val agreementIsAgree: Boolean?
    fun showAgreeProAnimation()

    val inputPhoneNumber: String?
    val inputVerifyCode: String?

    fun showDebugUrlConfig()
}
