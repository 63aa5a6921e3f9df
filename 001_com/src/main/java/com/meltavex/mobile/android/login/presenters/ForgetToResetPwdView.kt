/*
 * Results that ForgetToResetPwdPresenter reports back, one per request outcome, plus the
 * image-code prompt.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface ForgetToResetPwdView : IBaseView {

    fun onVerifyCodeSent(mobile: String)

    fun onVerifyCodeChecked()

    fun onPasswordReset()

    fun showImgCodeRequired()
}
