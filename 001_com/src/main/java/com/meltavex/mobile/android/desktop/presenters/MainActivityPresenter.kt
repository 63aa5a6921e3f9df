/*
 * Fetches the live configuration and applies it. A new nonzero SDK app id is written to both
 * Constants and AppConfig and triggers IM re-initialisation. The tourist switch is cached in
 * shared preferences. The force-update data goes to the view. A rejected response or a network
 * failure calls showConfigError instead, so the view hears exactly one outcome per fetch.
 */
package com.meltavex.mobile.android.desktop.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.config.Constants
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.AppConfig
import com.meltavex.mobile.android.profile.beans.LiveConfigBean
import com.meltavex.mobile.android.profile.utils.ProfileNetUtils
import com.meltavex.mobile.android.utils.IMLoginInIt
import com.meltavex.net.listeners.CommonResponseListener

class MainActivityPresenter(context: Context?, baseView: MainActivityView?) :
    BasePresenter<MainActivityView>(context, baseView) {
    fun fetchLiveConfig() {
        ProfileNetUtils.getLiveConfig(object : CommonResponseListener<LiveConfigBean>() {
            override fun onSuccess(successOb: LiveConfigBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    val oldAppId: Int = AppConfig.getTxSdkAppId()
                    val newAppId: Int = successOb!!.data.appId
                    // Example: stored id 5 and server id 7 update both copies. A server id of 0
                    // keeps the stored id. A server id equal to the stored one skips re-init.
                    if (newAppId != 0 && newAppId != oldAppId) {
                        // 更新直播sdkappId
                        Constants.TxSdkAppId = newAppId
                        AppConfig.setTxSdkAppId(newAppId)
                        // This runs only after both copies hold the new id.
                        IMLoginInIt.getInstance().init()
                    }
                    val touristSwitch = successOb.data.touristSwitch
                    // A null switch leaves any previously cached value unchanged.
                    if (touristSwitch != null) {
                        SPUtil.putInt("tourist_switch", touristSwitch)
                    }
                    baseView?.showForceUpdate(successOb.data.forceUpdate)
                } else {
                    baseView?.showConfigError()
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showConfigError()
            }
        })
    }
}
