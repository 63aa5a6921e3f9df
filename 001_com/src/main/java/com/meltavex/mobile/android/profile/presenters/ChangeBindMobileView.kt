package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

/**
 * 更换绑定手机号页面: 输入的新手机号与验证码, 发码后的倒计时, 图形验证码弹框, 换绑成功
 */
interface ChangeBindMobileView : IBaseView {
    val verifyCode: String
    val phone: String
    fun showInputImgCodeDialog()
    fun startCountTime()
    fun changeBindMobileSuccess()
}
