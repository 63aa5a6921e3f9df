/*
 * Inputs and result callbacks that a bind-mobile screen supplies to BindMobilePresenter.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface BindMobileView : IBaseView {
    fun getMobile(): String?

    fun getVerifyCode(): String?

    fun onBindSuccess()

    fun startCountTime()

    fun showInputImgCodeDialog()
}
