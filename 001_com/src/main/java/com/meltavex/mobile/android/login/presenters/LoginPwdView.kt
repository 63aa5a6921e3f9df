/*
 * Declares what the password-login screen gives its presenter: typed account, password and
 * agreement state, plus dialog, animation and navigation hooks.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface LoginPwdView : IBaseView {

    val inputAccount:String?

    val inputPassword:String?

    val agreementIsAgree:Boolean?

    fun showForgotPasswordDialog()

    fun hideKeyboard()

    fun showAgreeProAnimation()

    fun showInputImgCodeDialog()

    fun startVisitorHomeActivity()

    fun startThirdLogin(loginType: Int)

    fun finishLogin()

}
