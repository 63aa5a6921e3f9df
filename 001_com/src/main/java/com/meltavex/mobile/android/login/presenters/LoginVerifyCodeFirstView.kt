/*
 * Defines the callbacks a first-step login screen gives its presenter: navigation, the privacy and
 * third-party flows, and reading the typed phone number and agreement state.
 */
package com.meltavex.mobile.android.login.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface LoginVerifyCodeFirstView : IBaseView {
    //开始填写密码登录
    fun startLoginPwdActivity()

    //跳转访客首页
    fun startVisitorHomeActivity()

    //跳转填写验证码界面
    fun startLoginVerifyCodeSecondActivity(inputPhoneNumber: String?, needRegisterState: Int)

    //展示隐私协议
    fun showUserPrivacyProtocolDialog()

    /**
     * 第三方登录
     */
    fun startThirdLogin(loginType: Int)

    /**
     * 方法描述：获取当前输入的手机号
     */
    fun  getInputPhoneNumber():String?

    /**
     * 方法描述：获取当前是否同意用户隐私协议
     */
    fun getAgreementIsAgree():Boolean?
}
