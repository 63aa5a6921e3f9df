/*
 * Callbacks the second-step presenter and screen share: restart the countdown, render the hint,
 * confirm exit.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface LoginVerifyCodeSecondView : IBaseView {

    //开始倒计时计数器
    fun startCountDown()

    //展示html
    fun initPreview()

    fun showExitConfirmDialog()
}
