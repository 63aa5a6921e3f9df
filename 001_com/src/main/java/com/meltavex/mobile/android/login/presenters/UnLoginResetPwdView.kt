/*
 * Callbacks the reset-password presenter uses to report a sent code or an image-code request.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface UnLoginResetPwdView : IBaseView {

    /**
     * 验证码发送 成功
     */
    fun onCodeSent(mobile: String)

    fun onImageCodeRequired()
}
