package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.model.AccountLogoutIsBindPhone
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 更换绑定手机号: 给新手机号发验证码(需要时带图形验证码), 再用验证码换绑
 */
class ChangeBindMobilePresenter(context: Context, baseView: ChangeBindMobileView) : BasePresenter<ChangeBindMobileView>(context, baseView) {

    fun sendVerifyCode(phone: String, imgIck: String, imgCode: String) {
        if (phone.isEmpty()) {
            T.show("请输入手机号")
            return
        }
        showProgressDialog("发送中...")
        ProfileNetUtils.getNewBindMobileVerifyCode(phone, imgIck, imgCode, object : CommonResponseListener<AccountLogoutIsBindPhone>() {
            override fun onSuccess(successOb: AccountLogoutIsBindPhone?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.startCountTime()
                    T.show("发送成功")
                } else if (successOb?.errorCode == 1098042) {
                    // 需要图形验证码
                    getBaseView()?.showInputImgCodeDialog()
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    fun changeBindMobile() {
        val view = getBaseView() ?: return
        showProgressDialog("绑定中...")
        ProfileNetUtils.bindNewMobile(view.phone, view.verifyCode, object : CommonResponseListener<AccountLogoutIsBindPhone>() {
            override fun onSuccess(successOb: AccountLogoutIsBindPhone?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    getBaseView()?.changeBindMobileSuccess()
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }
}
