package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.tokenmoney.utils.MoneyNetUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveExtInfoBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveExtInfoDataBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoBean
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoDataBean
import com.meltavex.mobile.android.videolive.rtc.TRTCLiveRoomImpl
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomDef
import com.meltavex.mobile.android.videolive.utils.VideoLiveGiftShowUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 视频直播间: 房间信息、扩展信息、我在房间里的资料、推拉流引擎、PK/连线、礼物与进场特效开关。
 *
 * 角色(roomRole): 1 主播(推流), 2 观众(看直播), 3 观众(看回放)。
 */
class VideoLivePresenter(context: Context?, baseView: VideoLiveView?) :
    BasePresenter<VideoLiveView>(context, baseView) {

    companion object {
        const val SP_GIFT_EFFECT_ENABLED = "video_live_gift_effect_enabled"
        const val SP_APPROACH_EFFECT_ENABLED = "video_live_approach_effect_enabled"
    }

    /** 房间信息, 进房或刷新后才有 */
    @JvmField
    var roomInfo: VideoLiveInfoDataBean? = null

    /** 房间扩展信息 */
    @JvmField
    var liveExtInfo: VideoLiveExtInfoDataBean? = null

    /** 1 主播推流中, 2 观众拉流中, 0 还没进房 */
    @JvmField
    var roomState = 0

    /** 推流/拉流引擎 */
    @JvmField
    var trtcBroadcast: TRTCLiveRoomImpl? = TRTCLiveRoomImpl

    @JvmField
    var liveRoomImpl: TRTCLiveRoomImpl? = TRTCLiveRoomImpl

    private var liveRoomId = 0L
    private var userType = 2
    private var shareType = -1
    private var myRoomUserInfo: VoiceLiveRoomUserInfoDataBean? = null
    private var mirrorEnabled = false
    private var topLayerShown = true
    private var activityPaused = false
    private var pauseTime = 0L
    private var likeCount = 0L
    private var pkState = 0
    private val blockedUserIds = ArrayList<Long>()
    private val giftShowUtils = VideoLiveGiftShowUtils()
    private val secondGiftShowUtils = VideoLiveGiftShowUtils()
    private val landscapeGiftShowUtils = VideoLiveGiftShowUtils()
    private val approachShowUtils = VideoLiveGiftShowUtils()

    /** 同 getLiveStatus(): 1 时本人是主播 */
    val status: Int
        get() = getLiveStatus()

    /**
     * 读启动参数: liveRoomId, userType(1 分享进入, 2 观众, 3 主播), shareType
     */
    fun parseExtras(extras: Bundle?) {
        if (extras == null) {
            return
        }
        liveRoomId = extras.getLong("liveRoomId", 0L)
        userType = extras.getInt("userType", 2)
        shareType = extras.getInt("shareType", -1)
    }

    fun getUserType(): Int = userType

    fun getShareType(): Int = shareType

    fun getLiveRoomId(): Long? = liveRoomId

    fun getRoomId(): Long? = liveRoomId

    fun getCurrentRoomId(): Long = liveRoomId

    /** 当前房间的 id(群消息、管理员、禁言都按房间 id 走) */
    fun getCurrentUserId(): Long? = liveRoomId

    fun getRoomUsersParam(): Long = liveRoomId

    fun getLiveInfo(): VideoLiveInfoDataBean? = roomInfo

    fun getVideoLiveInfo(): VideoLiveInfoDataBean? = roomInfo

    fun getVideoLiveInfoData(): VideoLiveInfoDataBean? = roomInfo

    fun getVideoLiveInfoBean(): VideoLiveInfoDataBean? = roomInfo

    fun getVideoLiveInfoDataBean(): VideoLiveInfoDataBean? = roomInfo

    fun getRoomInfo(): VideoLiveInfoDataBean? = roomInfo

    fun getTopLayerInfo(): VideoLiveInfoDataBean? = roomInfo

    fun getLiveExtInfo(): VideoLiveExtInfoDataBean? = liveExtInfo

    fun getLiveExtInfoData(): VideoLiveExtInfoDataBean? = liveExtInfo

    fun getLiveExtInfoBean(): VideoLiveExtInfoDataBean? = liveExtInfo

    /** 我在本房间的资料(等级、身份标识、是否绑定手机) */
    fun getRoomUserInfo(): VoiceLiveRoomUserInfoDataBean? = myRoomUserInfo

    fun getUserInfoData(): VoiceLiveRoomUserInfoDataBean? = myRoomUserInfo

    fun getCurrentUserInfo(): VoiceLiveRoomUserInfoDataBean? = myRoomUserInfo

    /** 直播类型, 视频直播间为 1 */
    fun getLiveType(): Int? = roomInfo?.liveType ?: 1

    /**
     * 1 主播, 2 观众看直播, 3 观众看回放(房间已下播且有回放地址)
     */
    fun getRoomRole(): Int {
        val info = roomInfo
        if (userType == 3 || (info != null && info.playerId != 0L && info.playerId == UserManager.getUserInfo().uid)) {
            return 1
        }
        if (info?.liveState != null && info.liveState != 0 && !info.playUrl.isNullOrEmpty()) {
            return 3
        }
        return 2
    }

    fun getLiveRoomType(): Int? = getRoomRole()

    fun getRoomType(): Int = getRoomRole()

    fun getPlayStatus(): Int = getRoomRole()

    /** 1 主播直播中, 2 观众, 5 回放 */
    fun getLiveStatus(): Int = when (getRoomRole()) {
        1 -> 1
        3 -> 5
        else -> 2
    }

    fun getRoomStatus(): Int = getLiveStatus()

    /** 3 为 PK 中 */
    fun getLiveRoomPKState(): Int = pkState

    fun setLiveRoomPKState(state: Int) {
        pkState = state
    }

    fun getTrtcRoom(): TRTCLiveRoomImpl? = trtcBroadcast

    fun getTrtcLiveRoom(): TRTCLiveRoomImpl? = liveRoomImpl

    fun getLiveRoom(): TRTCLiveRoomImpl? = liveRoomImpl

    fun getRtcRoom(): TRTCLiveRoomImpl? = liveRoomImpl

    fun isMirrorEnabled(): Boolean = mirrorEnabled

    fun setMirrorEnabled(enabled: Boolean) {
        mirrorEnabled = enabled
    }

    fun isTopLayerShown(): Boolean = topLayerShown

    fun setTopLayerShown(shown: Boolean) {
        topLayerShown = shown
    }

    fun getGiftShowUtils(): VideoLiveGiftShowUtils = giftShowUtils

    fun giftShowUtils(): VideoLiveGiftShowUtils = giftShowUtils

    fun secondGiftShowUtils(): VideoLiveGiftShowUtils = secondGiftShowUtils

    fun getLandscapeGiftShowUtils(): VideoLiveGiftShowUtils = landscapeGiftShowUtils

    fun getApproachShowUtils(): VideoLiveGiftShowUtils = approachShowUtils

    /** 礼物特效开关, 动效设置里改, 默认开 */
    fun isGiftEffectEnabled(): Boolean = SPUtil.getBoolean(SP_GIFT_EFFECT_ENABLED, true)

    fun setGiftEffectEnabled(enabled: Boolean) {
        SPUtil.putBoolean(SP_GIFT_EFFECT_ENABLED, enabled)
    }

    /** 进场特效开关, 默认开 */
    fun isApproachEffectEnabled(): Boolean = SPUtil.getBoolean(SP_APPROACH_EFFECT_ENABLED, true)

    fun setApproachEffectEnabled(enabled: Boolean) {
        SPUtil.putBoolean(SP_APPROACH_EFFECT_ENABLED, enabled)
    }

    fun getLikeCount(): Long = likeCount

    fun setLikeCount(count: Long) {
        likeCount = count
    }

    fun getBlockedUserIds(): ArrayList<Long> = blockedUserIds

    fun setActivityPaused(paused: Boolean) {
        activityPaused = paused
    }

    fun isActivityPaused(): Boolean = activityPaused

    fun setPauseTime(time: Long) {
        pauseTime = time
    }

    fun getPauseTime(): Long = pauseTime

    /** 登录用户: 房间信息、扩展信息、我在房间的资料、首充礼包与限时礼包 */
    fun requestLoginData() {
        refreshRoomInfo()
        requestExtInfo()
        requestMyRoomUserInfo()
        requestGiftBag(false)
    }

    /** 游客: 房间信息、扩展信息与游客礼包横幅 */
    fun requestGuestData() {
        refreshRoomInfo()
        requestExtInfo()
        requestGiftBag(true)
    }

    fun refreshRoomInfo() {
        LiveNetUtils.getVideoLiveInfo(liveRoomId, userType, 0, object : CommonResponseListener<VideoLiveInfoBean>() {
            override fun onSuccess(successOb: VideoLiveInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb) && successOb?.data != null) {
                    roomInfo = successOb.data
                    if (successOb.data.lineId != null && successOb.data.lineId!! > 0L) {
                        pkState = 3
                    }
                    baseView?.onLiveTypeChanged(getLiveType() ?: 1)
                    baseView?.showRoomUserInfo(myRoomUserInfo)
                    // a viewer's stream (live, or a replay with its address) starts once, when the room first comes
                    val role = getRoomRole()
                    if (roomState == 0 && (role == 3 || (role == 2 && (successOb.data.liveState ?: 0) == 0))) {
                        roomState = 2
                        baseView?.onUserLeft(null)
                    }
                    // the anchor's own room (opened by the pre-live page): camera preview, then the stream into the room
                    if (roomState == 0 && role == 1) {
                        roomState = 1
                        baseView?.hideLoading()
                        trtcBroadcast?.createRoom(TRTCLiveRoomDef.TRTCCreateRoomParam(successOb.data.title,
                            successOb.data.coverImgUrl, liveRoomId.toString()), null)
                    }
                } else {
                    baseView?.showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.onRequestError(-1, failureObj?.toString())
            }
        })
    }

    private fun requestExtInfo() {
        LiveNetUtils.getVideoLiveInfo(liveRoomId, userType, 1, object : CommonResponseListener<VideoLiveExtInfoBean>() {
            override fun onSuccess(successOb: VideoLiveExtInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb) && successOb?.data != null) {
                    liveExtInfo = successOb.data
                    baseView?.showEmptyState()
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun requestMyRoomUserInfo() {
        VoiceLiveRoomNetUtils.getRoomUserInfo(1, liveRoomId, UserManager.getUserInfo().uid, object : CommonResponseListener<VoiceLiveRoomUserInfoBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomUserInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    myRoomUserInfo = successOb?.data
                    baseView?.showRoomUserInfo(myRoomUserInfo)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun requestGiftBag(guest: Boolean) {
        MoneyNetUtils.getFirstChargeGiftBag(object : CommonResponseListener<FirstChargeGiftBagBean>() {
            override fun onSuccess(successOb: FirstChargeGiftBagBean?, result: String) {
                if (!ResponseUtils.getInstance().isNoError(successOb)) {
                    return
                }
                if (guest) {
                    baseView?.initUnLogInGiftBag(successOb)
                } else if (successOb?.data?.packType ?: 0 > 1) {
                    baseView?.initTimeLimit(successOb)
                } else {
                    baseView?.initFirstGiftBag(successOb)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    /** 礼包展示计时到点, 重新拉礼包 */
    fun onGiftBagTimerFinished() {
        requestGiftBag(!UserManager.isLogin())
    }

    /** 房间用户列表的一页 */
    fun requestRoomUserList(type: Int, roomId: Long, pageSize: Int) {
        VoiceLiveRoomNetUtils.getRoomUserList(type, roomInfo?.playerId ?: 0L, roomId, 1, pageSize, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.refreshRoomState()
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    /**
     * 关注/取关主播; relation 为当前关系, 0 或 2 时关注, 否则取关
     */
    fun changeUserRelation(relation: Int?) {
        val playerId = roomInfo?.playerId ?: return
        val follow = relation == null || relation == 0 || relation == 2
        MineNetUtils.updateRelation(1, liveRoomId, playerId, follow, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onRelationChanged(relation ?: 0)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj?.toString())
            }
        })
    }

    fun followAnchor(relation: Int?) {
        changeUserRelation(relation)
    }

    /**
     * 处理连线/PK 邀请; type 2 接受, 3 拒绝
     */
    fun handleLinePk(roomId: Long?, lineId: Long, type: Int) {
        LiveNetUtils.handleLiveLine(type, lineId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    if (type == 2) {
                        pkState = 3
                    }
                    baseView?.onLineLiveTypeChanged(type)
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj?.toString())
            }
        })
    }

    /** 主播关播 */
    fun stopLive() {
        LiveNetUtils.stopLiveRoom(liveRoomId, UserManager.getUserInfo().uid, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                releaseRoom()
                baseView?.showRoomClosed()
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj?.toString())
            }
        })
    }

    fun handleConfirm() {
        stopLive()
    }

    /** 离开房间(不关页面) */
    fun exitRoom() {
        LiveNetUtils.deleteRoomUser(liveRoomId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
        liveRoomImpl?.stopPlay(null)
        roomState = 0
    }

    /** 离开房间并关页面 */
    fun quitRoom() {
        exitRoom()
        baseView?.clearRoomState()
    }

    /** 停推/拉流, 放开引擎 */
    fun releaseRoom() {
        trtcBroadcast?.stopStream()
        liveRoomImpl?.stopPlay(null)
        roomState = 0
    }

    /**
     * 本房间的群自定义消息, 按 type 交给界面
     */
    fun handleNewMsg(message: V2TIMMessage?) {
        if (message == null || message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return
        }
        if (message.groupID != liveRoomId.toString()) {
            return
        }
        val data = message.customElem?.data ?: return
        val bean = try {
            Gson().fromJson(String(data), VoiceLiveRoomDiyEvenMsgBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        val view = baseView ?: return
        when (bean.type) {
            202, 1024 -> view.mobilizationAnnouncementByMsg(bean)
            1023 -> view.showKickMessage(bean)
            234 -> view.initCloseLive(bean)
            264 -> view.initRunwayInfo(bean)
            else -> view.handleCustomMessage(bean)
        }
        view.updateRoomInfoByMsg(bean.content)
    }
}
