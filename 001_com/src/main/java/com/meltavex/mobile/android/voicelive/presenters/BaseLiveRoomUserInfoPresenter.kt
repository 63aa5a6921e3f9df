package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 直播间用户资料弹框的 presenter 基类: loadUserInfo 拉取某用户在房间里的资料, 成功后交给 onUserInfoLoaded;
 * 解绑时先回调 onDetachView(此时 baseView 还在), 再放开 view。
 */
open class BaseLiveRoomUserInfoPresenter<V : IBaseView>(context: Context?, baseView: V?) :
    BasePresenter<V>(context, baseView) {

    /** 拉取 targetUserId 在房间 roomId 里的资料; liveType 为房间类型 */
    fun loadUserInfo(liveType: Int, roomId: Any?, targetUserId: Any?) {
        VoiceLiveRoomNetUtils.getRoomUserInfo(liveType, roomId, targetUserId,
            object : CommonResponseListener<VoiceLiveRoomUserInfoBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomUserInfoBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        showRootLayoutStatus(1)
                        onUserInfoLoaded(successOb!!.data)
                    } else {
                        showRootLayoutStatus(3)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    showRootLayoutStatus(3)
                }
            })
    }

    /** 资料已拉到; 子类在这里交给 view */
    open fun onUserInfoLoaded(mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean) {
    }

    /** presenter 与 view 解绑前的回调 */
    open fun onDetachView() {
    }

    override fun unBindPresenter() {
        onDetachView()
        super.unBindPresenter()
    }
}
