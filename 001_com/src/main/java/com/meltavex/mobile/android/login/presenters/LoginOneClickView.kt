/*
 * Screen contract for one-click login. LoginOneClickPresenter calls only setAuthUiConfig and
 * createAuthContentView; the other methods cover navigation, agreement state and closing the page.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import android.view.View

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.rich.oauth.core.UIConfigBuild

interface LoginOneClickView : IBaseView {

    fun initPreview()

    fun setAuthUiConfig(uiConfig: UIConfigBuild?)

    fun createAuthContentView(context: Context, resId: Int): View

    fun getAgreementIsAgree(): Boolean

    /**
     * 关闭登录页面
     */
    fun finishLoginPage()

    fun onAuthCancel()

    fun startVisitorHomeActivity()

    fun startLoginPwdActivity()

    fun startThirdLogin(loginType: Int)
}
