/*
 * Supplies both typed password entries, plus a success callback, to SetPwdPresenter.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface SetPwdView : IBaseView {
    val newPassword: String?
    val confirmPassword: String?
    fun showSetPwdSuccess()
}
