package com.meltavex.mobile.android.profile.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile

/**
 * 个人/配置相关接口。每个请求从公共参数开始，sig 在其余参数之后计算，以 JSON 提交。
 */
object ProfileNetUtils {

    /**
     * 直播配置: IM/白板 app id、游客开关、版本更新提示
     */
    fun getLiveConfig(commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.getLiveConfig)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 激活客户端(启动页每个版本上报一次): 设备 id 与类型
     */
    fun sendActivity(deviceId: String?, type: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("deviceId", deviceId)
            addParams("type", type)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.activeClient)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }
}
