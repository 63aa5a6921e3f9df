/*
 * Callbacks for the verification screen; startCountTime and showInputImgCodeDialog are triggered
 * by getVerifyCode results in the presenter.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface AccountLogoutVerifyView : IBaseView {
    fun loutResult()
    fun getVerifyCode(): String
    fun initPreview()
    fun startCountTime()
    fun showInputImgCodeDialog()
}
