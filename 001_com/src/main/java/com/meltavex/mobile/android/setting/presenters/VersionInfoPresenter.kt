package com.meltavex.mobile.android.setting.presenters

import android.content.Context
import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.setting.beans.VersionUpdateBean

/**
 * 版本信息页：向服务器查询是否有新版本，结果交给VersionInfoView
 */
class VersionInfoPresenter(context: Context?, baseView: VersionInfoView?) :
    BasePresenter<VersionInfoView>(context, baseView) {

    fun checkVersionUpdate() {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("sig", CommonManager.getActionLogSig(this))
            setUrl(NetWorkUrlConstantsForProfile.getUpdateInfo)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(object : CommonResponseListener<VersionUpdateBean>() {
            override fun onSuccess(successOb: VersionUpdateBean?, result: String) {
                // An error response or an empty body counts as a failed check.
                if (successOb != null && ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onVersionUpdateSuccess(successOb)
                } else {
                    baseView?.onVersionCheckError()
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.onVersionCheckError()
            }
        }))
    }
}
