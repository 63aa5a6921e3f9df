package com.meltavex.mobile.android.live.util

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.requests.RequestParams
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForLive

/**
 * 直播(视频/语音直播间、连线 PK、开播)相关接口。每个请求从公共参数开始, 最后加 sig 再设地址,
 * 以 JSON 提交; 应答交给调用方的 CommonResponseListener。
 */
object LiveNetUtils {

    private val LIVE_BASE = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1"
    private val URL_TOP_TAG_LIST = "$LIVE_BASE/getTopTagList"
    private val URL_ADD_ROOM_USER = "$LIVE_BASE/addRoomUser"
    private val URL_ADD_REPLAY_ROOM_USER = "$LIVE_BASE/addReplayRoomUser"
    private val URL_WATCH_USER_LIST = "$LIVE_BASE/getWatchUserList"
    private val URL_ROOM_CONDITION = "$LIVE_BASE/getRoomCondition"

    private fun post(url: String, listener: CommonResponseListener<*>, vararg params: Pair<String, Any?>) {
        val requestParams: RequestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            for ((key, value) in params) {
                addParams(key, value)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }

    // ---- 直播间 ----

    /** 直播间信息 */
    @JvmStatic
    fun getLiveRoomInfo(roomId: Any, needPlayUrl: Boolean, needExtInfo: Boolean, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getSimpleRoomInfo, listener,
            "roomId" to roomId, "needPlayUrl" to needPlayUrl, "needExtInfo" to needExtInfo)
    }

    /** 直播间实时状态(心跳) */
    @JvmStatic
    fun getLiveRoomCondition(roomId: Any, visitorId: Any, gameId: Any, playerId: Any, pushState: Any, listener: CommonResponseListener<*>) {
        post(URL_ROOM_CONDITION, listener, "roomId" to roomId, "visitorId" to visitorId, "gameId" to gameId,
            "playerId" to playerId, "pushState" to pushState)
    }

    @JvmStatic
    fun getLiveRoomWatchUserList(roomId: Any, listener: CommonResponseListener<*>) {
        post(URL_WATCH_USER_LIST, listener, "roomId" to roomId)
    }

    /** 进入直播间 */
    @JvmStatic
    fun addRoomUser(roomId: Any, listener: CommonResponseListener<*>) {
        post(URL_ADD_ROOM_USER, listener, "roomId" to roomId)
    }

    /** 进入回放 */
    @JvmStatic
    fun addReplayRoomUser(roomId: Any, listener: CommonResponseListener<*>) {
        post(URL_ADD_REPLAY_ROOM_USER, listener, "roomId" to roomId)
    }

    /** 离开直播间 */
    @JvmStatic
    fun deleteRoomUser(roomId: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.leaveVideoLive, listener, "roomId" to roomId)
    }

    /** 直播间扩展信息(结束页等) */
    @JvmStatic
    fun getVideoLiveInfo(roomId: Any, userType: Any, type: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getLiveExtInfo, listener, "roomId" to roomId, "userType" to userType, "type" to type)
    }

    /** 直播列表顶部的标签 */
    @JvmStatic
    fun requestLiveTopTagList(page: Any, pageSize: Any, listener: CommonResponseListener<*>) {
        post(URL_TOP_TAG_LIST, listener, "page" to page, "pageSize" to pageSize)
    }

    // ---- 开播 / 结束 ----

    /** 开播权限 */
    @JvmStatic
    fun getVideoLivePermission(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.permission, listener)
    }

    /** 实名认证状态 */
    @JvmStatic
    fun getLiveVideoVerifyUser(type: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.verifyUser, listener, "type" to type)
    }

    /** 上一场直播的信息(开播前页面) */
    @JvmStatic
    fun fetchLastLiveInfo(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getLastLiveInfo, listener)
    }

    /** 开播标签 */
    @JvmStatic
    fun getLiveTagList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getLiveTagList, listener)
    }

    /** 创建直播间 */
    @JvmStatic
    fun createLiveRoom(title: String?, coverImgUrl: String?, imgWidth: Any, imgHeight: Any, ip: String?,
                       location: String?, tagId: String?, operatorId: Any, playerId: Any,
                       listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.createLiveRoom, listener, "title" to title, "coverImgUrl" to coverImgUrl,
            "imgWidth" to imgWidth, "imgHeight" to imgHeight, "ip" to ip, "location" to location,
            "tagId" to tagId, "operatorId" to operatorId, "playerId" to playerId)
    }

    /** 开播（视频直播开播前页面）：只带标题、封面、位置和标签 */
    @JvmStatic
    fun createLiveRoom(title: String?, coverImgUrl: String?, location: String?, tagId: String?,
                       listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.createLiveRoom, listener, "title" to title, "coverImgUrl" to coverImgUrl,
            "location" to location, "tagId" to tagId)
    }

    /** 结束直播 */
    @JvmStatic
    fun stopLiveRoom(roomId: Any, userId: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.closeVideoLive, listener, "roomId" to roomId, "userId" to userId)
    }

    /** 修改直播间公告 */
    @JvmStatic
    fun updateRoomNotice(backgroundId: Any, content: String?, playerId: Any, roomId: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.addLiveNotice, listener, "backgroundId" to backgroundId, "content" to content,
            "playerId" to playerId, "roomId" to roomId)
    }

    /** 公告背景图列表 */
    @JvmStatic
    fun getNoticeBackgroundList(page: Any, pageSize: Any, playerId: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getNoticeBackGround, listener, "page" to page, "pageSize" to pageSize,
            "playerId" to playerId)
    }

    // ---- 连线 / PK ----

    /** 可邀请连线的主播 */
    @JvmStatic
    fun getRecommendPkUserList(page: Any?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getLineRoomList, listener, "page" to page)
    }

    /** 邀请主播连线 */
    @JvmStatic
    fun inviteRecommendPkUser(targetPlayerId: Any?, targetRoomId: Any?, roomId: Any?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.inviteLineLive, listener, "targetPlayerId" to targetPlayerId,
            "targetRoomId" to targetRoomId, "roomId" to roomId)
    }

    /** 接受/拒绝/结束连线 */
    @JvmStatic
    fun handleLiveLine(type: Any?, lineId: Any?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.handleLineLive, listener, "type" to type, "lineId" to lineId)
    }

    /** 当前连线 */
    @JvmStatic
    fun getCurrentLiveLineInfo(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getCurrLiveLine, listener)
    }

    /** 在连线中发起 PK */
    @JvmStatic
    fun startPk(guestId: Any, lineId: Any, pkType: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.startPk, listener, "guestId" to guestId, "lineId" to lineId, "pkType" to pkType)
    }

    /** PK 月榜 */
    @JvmStatic
    fun getPkRankList(page: Any, type: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getPKRankList, listener, "page" to page, "type" to type)
    }

    /** PK 战绩 */
    @JvmStatic
    fun getPkRecordBoardList(page: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getVideoPKList, listener, "page" to page)
    }

    // ---- 配置 / 助手 / 会员 ----

    /** 首页展示等隐私开关 */
    @JvmStatic
    fun getIndexConfig(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getBasicConfig, listener, "key" to "index_config")
    }

    @JvmStatic
    fun setIndexConfig(isOpen: Boolean, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.setPrivacy, listener, "key" to "index_config", "value" to if (isOpen) 1 else 0)
    }

    /** 读取一组开关配置中的一项 */
    @JvmStatic
    fun getSwitchInfo(group: String, key: String, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getBasicConfig, listener, "group" to group, "key" to key)
    }

    /** 宝箱助手信息 */
    @JvmStatic
    fun getGameAssistantInfo(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getUserGameAssistantInfo, listener)
    }

    /** 开通宝箱助手 */
    @JvmStatic
    fun openGameAssistant(type: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getPayGameAssistant, listener, "type" to type)
    }

    /** 直播会员商品 */
    @JvmStatic
    fun getVipProductList(type: Any, platform: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.getLiveVipProductList, listener, "type" to type, "platform" to platform)
    }

    /** 直播会员下单 */
    @JvmStatic
    fun createTokenOrder(productId: Any, payWay: Any, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.buildVipOrder, listener, "productId" to productId, "payWay" to payWay)
    }
}
