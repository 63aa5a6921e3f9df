/*
 * Validates the password-login form, sends it to the server and routes the response. login reads
 * the account, password and agreement state from the view and stops at the first check that fails.
 * It then shows a progress dialog and calls LoginNetUtils.login with the password passed through
 * Md5.toMD5. A successful response either opens the restore-account dialog or saves the account
 * and enters the main screen. Error code 1128026 instead asks the view for an image code.
 */
package com.meltavex.mobile.android.login.presenters

import android.content.Context
import android.text.TextUtils
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.StringUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.login.beans.LoginSuccessBean
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.mobile.android.login.utils.LoginSuccessUtils
import com.meltavex.mobile.android.wxapi.LoginUtils
import com.meltavex.mobile.utils.Md5
import com.meltavex.net.listeners.CommonResponseListener

class LoginPwdPresenter(context: Context?, baseView: LoginPwdView?) : BasePresenter<LoginPwdView>(context, baseView) {

    /**
     * verificationCode and imgIck are forwarded to the request unchanged. Each view value is read
     * through a fresh getBaseView() call, so a detached view yields nulls, and
     * TextUtils.isEmpty(null) is true, so the first check stops the flow.
     */
    fun login(verificationCode: String, imgIck: String) {
        val baseView = getBaseView()
        val account = baseView?.inputAccount
        val baseView1 = getBaseView()
        val password = baseView1?.inputPassword
        val baseView2 = getBaseView()
        val agreeIsAgree = baseView2?.agreementIsAgree
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            T.show("请输入账号和密码")
            return
        }

        if (StringUtils.isHaveChinese(account!!)) {
            T.show("账号不能包含中文字符")
            return
        }
        if (StringUtils.isHaveChinese(password!!)) {
            T.show("密码不能包含中文字符")
            return
        }
        // A null agreement value counts as not agreed, because only an exact true passes.
        if (agreeIsAgree != true) {
            getBaseView()?.showAgreeProAnimation()
            return
        }

        showProgressDialog("登录中")
        // Only the hashed value goes to the server. The plain password is kept in password1 and
        // stored with the account after success.
        val md5Psw = Md5.toMD5(password)
        val account1 = account
        val password1 = password
        LoginNetUtils.login(account, md5Psw, verificationCode, imgIck, object :
            CommonResponseListener<LoginSuccessBean?>() {
            override fun onSuccess(successOb: LoginSuccessBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // A temporarySuicide value of 1 stores the secret key in Constants and posts
                    // the restore dialog through the application handler, returning before the
                    // account is saved. Any other value takes the normal save path.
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
                    successOb.data.account = account1
                    successOb.data.pwd = password1
                    LoginSuccessUtils.saveAccountAndEnterMain(successOb, getContext())
                } else {
                    // Other error codes produce no message here, only the hidden progress dialog.
                    if (successOb?.errorCode == 1128026) {
                        getBaseView()?.showInputImgCodeDialog()
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }
}
