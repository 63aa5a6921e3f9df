/*
 * Handles phone-number login: first requesting an SMS verify code, then logging in with it. Both
 * methods run the same phone check (non-empty, starts with "1", exactly 11 characters), show a
 * progress dialog, call LoginNetUtils and hide the dialog in both callbacks. A successful login
 * follows the same branches as the password login: restore dialog, or save and enter the main
 * screen. Error code 1128026 reopens the image-code dialog, flagged true after a code request and
 * false after a login attempt.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils
import com.meltavex.mobile.android.wxapi.LoginUtils
import com.meltavex.net.listeners.CommonResponseListener

class LoginVerifyCodePresenter(context: Context?, baseView: LoginVerifyCodeView?) :
    BasePresenter<LoginVerifyCodeView>(context, baseView) {

    /**
     * Takes the number as an argument, whereas loginWithVerifyCode reads it from the view. The
     * characters are not checked to be digits, so any 11-character string starting with 1 passes.
     * For example, "1234567890" (10 characters) passes the prefix check but stops at the length
     * check, and "22345678901" stops at the prefix check.
     */
    fun sendVerifyCode(inputPhoneNumber: String?, verificationCode: String, imgIck:String) {
        //规则校验
        if (inputPhoneNumber == null || inputPhoneNumber.isEmpty()) {
            T.show("请输入手机号")
            return
        }
        if (!inputPhoneNumber.startsWith("1")) {
            T.show("手机号格式错误")
            return
        }
        if (inputPhoneNumber.length != 11) {
            T.show("手机号格式错误")
            return
        }

        //接口请求
        showProgressDialog("获取中")
        LoginNetUtils.sendVerifyCode(inputPhoneNumber, verificationCode, imgIck, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()

                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    T.show("验证码已发送, 请注意查收")
                    getBaseView()?.getLoginVerifyCodeSuccess()
                } else {
                    // Error codes other than 1128026 are dropped without a message.
                    var errorCode = successOb?.errorCode
                    if (errorCode == 1128026) {
                        getBaseView()?.showInputImgCodeDialog(true)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /**
     * verificationCode and imgIck are forwarded unchanged and are separate from the code the user
     * typed, which is read from the view as inputVerifyCode. The checks run in order (phone, code,
     * agreement), and the first failure returns before any request is made.
     */
    fun loginWithVerifyCode(verificationCode: String, imgIck:String) {
        //规则校验
        val inputPhoneNumber = getBaseView()?.inputPhoneNumber
        if (inputPhoneNumber == null || inputPhoneNumber.isEmpty()) {
            T.show("请输入手机号")
            return
        }
        if (!inputPhoneNumber.startsWith("1")) {
            T.show("手机号格式错误")
            return
        }
        if (inputPhoneNumber.length != 11) {
            T.show("手机号格式错误")
            return
        }
        val verifyCode = getBaseView()?.inputVerifyCode
        if (verifyCode == null || verifyCode.isEmpty()) {
            T.show("请输入验证码")
            return
        }
        if (getBaseView()?.agreementIsAgree != true) {
            getBaseView()?.showAgreeProAnimation()
            return
        }
        showProgressDialog("登录中")

        val phoneNumber = inputPhoneNumber
        LoginNetUtils.loginWithVerifyCode(phoneNumber,
            verifyCode,
            verificationCode,imgIck, object : CommonResponseListener<LoginSuccessBean?>() {
                override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // A temporarySuicide value of 1 keeps the secret key in Constants and
                        // posts the restore dialog with the session key and uid. It returns before
                        // the account is saved.
                        if (successOb?.data!!.temporarySuicide == 1) {
                            Constants.m_secretKey = successOb.data.secretKey
                            RenrenApplication.getApplicationHandler().post(Runnable {
                                LoginUtils.showRestoreAccountDialog(
                                    successOb.data.temporarySuicideStr,
                                    successOb.data.sessionKey,
                                    successOb.data.uid
                                )
                            })
                            return
                        }
                        // The phone number becomes the saved account, and the password is stored
                        // as an empty string because no password was typed in this flow.
                        successOb.data.account = phoneNumber
                        successOb.data.pwd = ""
                        LoginSuccessUtils.saveAccountAndEnterMain(successOb, getContext())
                    } else {
                        if (successOb?.errorCode == 1128026) {
                            getBaseView()?.showInputImgCodeDialog(false)
                        }
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }
}
