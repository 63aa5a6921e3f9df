/*
 * Presenter callbacks for a rejected verify code or a finished reset.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface LoginResetPwdView : IBaseView {
    fun showVerifyCodeError()

    fun showResetSuccess()
}
