package com.meltavex.mobile.android.wxapi

import android.text.TextUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.CenterTipDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.login.utils.LoginNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 登录时账号在注销冷静期: 提示用户, 同意后恢复账号, 恢复后需重新登录
 */
object LoginUtils {

    @JvmStatic
    fun showRestoreAccountDialog(tip: String?, sessionKey: String?, uid: Long) {
        val activity = RenrenApplication.getCurrentActivity()
        if (activity == null || activity.isFinishing) {
            return
        }
        CenterTipDialog(activity)
            .setTip(if (TextUtils.isEmpty(tip)) "账号处于注销冷静期，是否恢复账号？" else tip)
            .setSubmitText("恢复账号")
            .setCancelText("取消")
            .setShowCancel(true)
            .setSubmitClick(CenterTipDialog.ClickMenuListener {
                LoginNetUtils.restoreAccount(sessionKey, uid, object : CommonResponseListener<BaseResponseBean>() {
                    override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                        if (ResponseUtils.getInstance().isNoError(successOb)) {
                            T.show("账号已恢复，请重新登录")
                        } else {
                            T.show(successOb?.errorMsg ?: "恢复失败")
                        }
                    }

                    override fun onFailure(failureObj: Any?) {
                        T.show("恢复失败")
                    }
                })
            })
            .show()
    }
}
