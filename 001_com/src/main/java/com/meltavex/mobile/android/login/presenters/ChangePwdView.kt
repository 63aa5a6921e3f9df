/*
 * Password inputs read by ChangePwdPresenter, plus screen hooks; onChangePwdSuccess is the
 * callback it invokes.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface ChangePwdView : IBaseView {

    val oldPwd: String?

    val newPwd: String?

    val confirmPwd: String?

    fun initPreview()

    fun clearInputs()

    fun onChangePwdSuccess()
}
