/*
 * Callbacks that AccountLogoutCheckPresenter invokes after an error-free response: one receives
 * the checklist data, the other the phone-binding result used to start confirmation.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.AccountLogoutCheckBean
import com.meltavex.mobile.android.profile.model.AccountLogoutIsBindPhone

interface AccountLogoutCheckView : IBaseView {
    fun initData2View(successOb: AccountLogoutCheckBean?)
    fun startAccountLogoutConfirmActivity(successOb: AccountLogoutIsBindPhone)
}
