package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfo
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveGiftShowUtils
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 游戏类语音房 presenter 的基类: loadRoomInfo 拉取房间信息(留在这里并交给 view 的 updateRoomInfo)和我在房间里的资料;
 * 本房间里我屏蔽的用户由 setUserBlocked 维护。
 */
open class BaseGameVoiceLiveRoomPresenter<V : IBaseGameVoiceLiveRoomView>(context: Context?, baseView: V?) :
    BasePresenter<V>(context, baseView) {

    private var roomInfo: VoiceRoomInfoBean? = null
    private var myUserInfo: VoiceLiveRoomUserInfoDataBean? = null
    private val blockedUserIds = ArrayList<Long>()
    private val giftShowUtils = VideoLiveGiftShowUtils()
    private val bigGiftShowUtils = VideoLiveGiftShowUtils()

    /** 进场与小礼物的特效 */
    fun getGiftShowUtils(): VideoLiveGiftShowUtils = giftShowUtils

    /** 有动效的礼物的特效 */
    fun getBigGiftShowUtils(): VideoLiveGiftShowUtils = bigGiftShowUtils

    /** 当前房间信息; 到达前为 null */
    fun getRoomInfo(): VoiceRoomInfoBean? {
        return roomInfo
    }

    /** 我在本房间里的资料(角色等); 到达前为 null */
    fun getMyUserInfo(): VoiceLiveRoomUserInfoDataBean? {
        return myUserInfo
    }

    /** 本房间里我屏蔽的用户 id */
    fun getBlockedUserIds(): ArrayList<Long> {
        return blockedUserIds
    }

    /** 进房(isEnter)或重连(isReconnect)时拉取房间信息; 失败时根布局显示加载失败 */
    fun loadRoomInfo(roomId: Long, liveType: Int, isEnter: Boolean, isReconnect: Boolean) {
        VoiceLiveRoomNetUtils.getVoiceRoomInfo(roomId.toString(), liveType, isEnter, isReconnect,
            object : CommonResponseListener<VoiceRoomInfo>() {
                override fun onSuccess(successOb: VoiceRoomInfo?, result: String) {
                    val info = successOb?.data?.roomInfo
                    if (!ResponseUtils.getInstance().isNoError(successOb) || info == null) {
                        baseView?.showRootLayoutStatus(3)
                        return
                    }
                    roomInfo = info
                    baseView?.showRootLayoutStatus(1)
                    baseView?.updateRoomInfo(info)
                    loadMyUserInfo()
                    onRoomInfoLoaded(info)
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }
            })
    }

    /** 房间信息到达(进房)后, 子类在这里进 IM 群和音频房间 */
    open fun onRoomInfoLoaded(info: VoiceRoomInfoBean) {
    }

    /** 拉取我在当前房间里的资料 */
    fun loadMyUserInfo() {
        val info = roomInfo ?: return
        VoiceLiveRoomNetUtils.getRoomUserInfo(info.liveType, info.roomId, UserManager.getUserInfo().uid,
            object : CommonResponseListener<VoiceLiveRoomUserInfoBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomUserInfoBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        myUserInfo = successOb?.data
                    }
                }

                override fun onFailure(failureObj: Any?) {
                }
            })
    }

    /** 在本房间屏蔽(add 为 true)或解除屏蔽 targetUserId; 成功后更新屏蔽名单 */
    fun setUserBlocked(targetUserId: Long, add: Boolean) {
        val info = roomInfo ?: return
        showProgressDialog(if (add) "屏蔽中..." else "解除屏蔽中")
        VoiceLiveRoomNetUtils.setUserBlocked(info.liveType, info.owner, targetUserId, add,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (!ResponseUtils.getInstance().isNoError(successOb)) {
                        return
                    }
                    blockedUserIds.remove(targetUserId)
                    if (add) {
                        blockedUserIds.add(targetUserId)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }
}
