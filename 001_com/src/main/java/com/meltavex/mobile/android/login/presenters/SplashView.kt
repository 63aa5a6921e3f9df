/*
 * Navigation and dialog hooks a splash screen view implements: main screen, agreement and login
 * guide.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface SplashView : IBaseView {

    fun startMainActivity()
    fun showAgreement()
    fun showLoginGuide()
}
