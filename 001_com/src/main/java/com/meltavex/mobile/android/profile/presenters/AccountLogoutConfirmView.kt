/*
 * Screen callbacks for the confirmation step; cancelAccountSuccess follows an error-free
 * cancellation.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface AccountLogoutConfirmView : IBaseView {
    fun initBottomButton()
    fun cancelAccountSuccess()
}
