package com.meltavex.mobile.android.voicelive.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.requests.RequestParams
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig

/**
 * 语音房(及视频直播间管理)相关接口。每个请求从公共参数开始(带当前用户 id)，sig 在其余参数之后计算，
 * 以 JSON 提交。liveType 区分房间类型。
 */
object VoiceLiveRoomNetUtils {

    private val VOICE_ROOM = NetWorkUrlConfig.getBaseUrl(false) + "/voiceroom/v1/"

    private fun post(url: String, listener: CommonResponseListener<*>, vararg params: Pair<String, Any?>) {
        val requestParams: RequestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            for ((key, value) in params) {
                addParams(key, value)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }

    /** 直播间的游戏盒子 */
    fun getLiveGameBoxList(liveType: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getGameBoxList", listener, "liveType" to liveType)
    }

    /** 推荐房间列表(直播首页的语音房、游戏房标签页); category 1 语音房, 2 游戏房 */
    fun getRecommendRoomList(category: Int, offset: Int, limit: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getRecommendRoomList", listener, "category" to category, "offset" to offset, "limit" to limit)
    }

    /** 房间内的用户列表, 分页从 1 开始; playerId 为主播 id(没有时传 0) */
    fun getRoomUserList(liveType: Int, playerId: Any?, roomId: Any?, page: Int, sort: Int, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "getRoomUserList", listener,
            "liveType" to liveType, "playerId" to playerId, "roomId" to roomId, "page" to page, "sort" to sort
        )
    }

    /** 修改房间信息; 不改的项传空或 -1 */
    fun updateRoomInfo(
        roomId: Any?, notice: Any?, roomName: Any?, coverUrl: Any?, backgroundId: Any?, tagId: Any?, password: Any?,
        listener: CommonResponseListener<*>
    ) {
        post(
            VOICE_ROOM + "updateRoomInfo", listener,
            "roomId" to roomId, "notice" to notice, "roomName" to roomName, "coverUrl" to coverUrl,
            "backgroundId" to backgroundId, "tagId" to tagId, "password" to password
        )
    }

    /** 设置或取消房管; type 1 设置, 0 取消 */
    fun setRoomManager(presenterId: Any?, playerId: Any?, type: Any?, targetUserId: Any?, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "setRoomManager", listener,
            "presenterId" to presenterId, "playerId" to playerId, "type" to type, "targetUserId" to targetUserId
        )
    }

    fun getRoomMusicList(roomId: Any?, pageIndex: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getRoomMusicList", listener, "roomId" to roomId, "page" to pageIndex)
    }

    fun getManagerList(listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getManagerList", listener)
    }

    /** 本房间可设为主持的房管 */
    fun getHostManagerList(roomId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getHostManagerList", listener, "roomId" to roomId)
    }

    /** 把房管 targetUserId 设为本房间的主持 */
    fun updateHostManager(roomId: Any?, targetUserId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "updateHostManager", listener, "roomId" to roomId, "targetUserId" to targetUserId)
    }

    /** 当前用户的余额 */
    fun getUserAmount(listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getUserAmount", listener)
    }

    /** 把用户踢出房间 */
    fun kickUserOutOfRoom(liveType: Int, targetUserId: Any?, playerId: Any?, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "kickUser", listener,
            "liveType" to liveType, "targetUserId" to targetUserId, "playerId" to playerId
        )
    }

    /** 排班信息 */
    fun getSchedulingInfo(targetUserId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getSchedulingInfo", listener, "targetUserId" to targetUserId)
    }

    /** 收藏或取消收藏房间 */
    fun setRoomFavor(roomId: String?, favor: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "setRoomFavor", listener, "roomId" to roomId, "favor" to favor)
    }

    /** 禁言; time 为时长 */
    fun silenceUser(liveType: Int, time: Any?, playerId: Any?, targetUserId: Any?, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "silenceUser", listener,
            "liveType" to liveType, "time" to time, "playerId" to playerId, "targetUserId" to targetUserId
        )
    }

    /** 拉黑或解除 */
    fun setUserBlocked(liveType: Int, playerId: Any?, targetUserId: Any?, addBlackList: Any?, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "setUserBlocked", listener,
            "liveType" to liveType, "playerId" to playerId, "targetUserId" to targetUserId, "addBlackList" to addBlackList
        )
    }

    fun getVoiceRoomInfo(roomId: String?, liveType: Int, isEnter: Boolean, isReconnect: Boolean, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "getRoomInfo", listener,
            "roomId" to roomId, "liveType" to liveType, "isEnter" to isEnter, "isReconnect" to isReconnect
        )
    }

    fun requestRoomInfoExt(type: Int, roomType: Any?, roomId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getRoomInfoExt", listener, "type" to type, "roomType" to roomType, "roomId" to roomId)
    }

    /** 某用户在直播间里的资料(等级、身份标识、与我的关系) */
    fun getRoomUserInfo(liveType: Int, roomId: Any?, targetUserId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getRoomUserInfo", listener, "liveType" to liveType, "roomId" to roomId, "targetUserId" to targetUserId)
    }

    /** 房间榜单; rankType 为榜单种类, dateType 为时间段(0 日榜, 1 周榜), recordId 为某一场的记录 */
    fun getRoomRankList(liveType: Int?, roomId: Any?, recordId: Any?, rankType: Int, dateType: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getRoomRankList", listener, "liveType" to liveType, "roomId" to roomId, "recordId" to recordId,
            "rankType" to rankType, "dateType" to dateType)
    }

    /** 礼物面板的礼物列表 */
    fun getGiftList(liveType: Int, roomId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getGiftList", listener, "liveType" to liveType, "roomId" to roomId)
    }

    /** 送礼; receiverIds 为收礼人 id, 逗号分隔 */
    fun sendGift(liveType: Int, roomId: Any?, giftId: Any?, giftCount: Int, receiverIds: String, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "sendGift", listener,
            "liveType" to liveType, "roomId" to roomId, "giftId" to giftId, "giftCount" to giftCount, "receiverIds" to receiverIds
        )
    }

    fun getVoiceHostInfo(hostId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getHostInfo", listener, "hostId" to hostId)
    }

    fun getFavorRoomPage(pageIndex: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getFavorRoomList", listener, "page" to pageIndex)
    }

    fun getFavorRoomSummary(listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getFavorRoomSummary", listener)
    }

    fun getRoomBackgroundList(listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getBackgroundList", listener)
    }

    /** 语音直播中心的功能列表 */
    fun getVoiceLiveCenterFeatureList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConfig.getBaseUrl(false) + "/common/v1/feature/voicelivecenter", listener)
    }

    /** 禁言列表 */
    fun getStopTalkList(roomId: Any?, pageIndex: Int, liveType: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getSilenceList", listener, "roomId" to roomId, "page" to pageIndex, "liveType" to liveType)
    }

    /** 麦位状态 */
    fun updateSeatStatus(roomId: Any?, seatType: Any?, seatIndex: Any?, targetUserId: Any?, liveType: Int, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "updateSeatStatus", listener,
            "roomId" to roomId, "seatType" to seatType, "seatIndex" to seatIndex, "targetUserId" to targetUserId,
            "liveType" to liveType
        )
    }

    /** 解除禁言等用户状态; type 0 为解除 */
    fun setUserMute(liveType: Int, type: Int, roomId: Any?, targetUserId: Any?, listener: CommonResponseListener<*>) {
        post(
            VOICE_ROOM + "setUserMute", listener,
            "liveType" to liveType, "type" to type, "roomId" to roomId, "targetUserId" to targetUserId
        )
    }

    /** 你画我猜开始(status 1)或中途结束(2) */
    fun updateGameStatus(roomId: Any?, liveType: Int, status: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "updateGameStatus", listener, "roomId" to roomId, "liveType" to liveType, "status" to status)
    }

    /** 你画我猜: 选词(index 为可选词里的位置); index 为 -1 时换一批词 */
    fun chooseGameWord(roomId: Any?, index: Int, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "chooseGameWord", listener, "roomId" to roomId, "index" to index)
    }

    /** 你画我猜的得分榜 */
    fun getGameBoardResultScoreList(roomId: Any?, listener: CommonResponseListener<*>) {
        post(VOICE_ROOM + "getGameBoardScoreList", listener, "roomId" to roomId)
    }
}
