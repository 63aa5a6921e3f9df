package com.meltavex.mobile.android.videolive.utils

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.requests.RequestParams
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForLive

/**
 * 视频直播首页、预告、回放、榜单与直播结束相关接口。每个请求从公共参数开始(带当前用户 id)，
 * sig 在其余参数之后计算，以 JSON 提交。
 */
object VideoLiveHomeNetUtils {

    private val LIVE_VIDEO = NetWorkUrlConfig.getBaseUrl(false) + "/livevideo/v1/"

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

    /** 首页 banner 等运营位 */
    fun fetchHomeList(clientType: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getHomeVoList", listener, "clientType" to clientType)
    }

    /** 热门直播间; type 1 已登录, 0 游客 */
    fun fetchHotRooms(offset: Int, limit: Int, type: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getHotRoomList", listener, "offset" to offset, "limit" to limit, "type" to type)
    }

    fun getHotRoomList(offset: Int, limit: Int, type: Int, listener: CommonResponseListener<*>) {
        fetchHotRooms(offset, limit, type, listener)
    }

    /** 关注主播的直播预告 */
    fun fetchNotices(size: Int, page: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getLiveNoticeList", listener, "size" to size, "page" to page)
    }

    /** 直播间成员总榜 */
    fun getRoomRankList(roomId: Long, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getRoomRankList", listener, "roomId" to roomId)
    }

    /** 直播间游戏玩家榜 */
    fun getRoomGameRankList(roomId: Long, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getRoomGameRankList", listener, "roomId" to roomId)
    }

    /** 首页顶部分类标签 */
    fun fetchRoofTags(categoryId: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getRoofTagList", listener, "categoryId" to categoryId)
    }

    /** 话题下的直播间 */
    fun fetchTopicList(limit: Int, offset: Int, topicId: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getTopicRoomList", listener, "limit" to limit, "offset" to offset, "topicId" to topicId)
    }

    /** 我发布的直播预告 */
    fun fetchMyNotices(size: Int, page: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getMyLiveNoticeList", listener, "size" to size, "page" to page)
    }

    fun deleteMyNotice(noticeId: Long, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "deleteLiveNotice", listener, "noticeId" to noticeId)
    }

    fun deleteNoticeRequest(noticeId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "deleteLiveNotice", listener, "noticeId" to noticeId)
    }

    fun markNoticeRead(noticeId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "readLiveNotice", listener, "noticeId" to noticeId)
    }

    fun markAllNoticesRead(listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "readAllLiveNotice", listener)
    }

    /** 发布直播预告; notifyFans 是否通知粉丝 */
    fun publishLiveNotice(notifyFans: Any?, startTime: Any?, title: Any?, listener: CommonResponseListener<*>) {
        post(
            NetWorkUrlConstantsForLive.addLiveNotice, listener,
            "notifyFans" to notifyFans, "startTime" to startTime, "title" to title
        )
    }

    /** 我关注的正在直播的主播 */
    fun fetchFollowList(limit: Int, offset: Int, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getFollowLiveList", listener, "limit" to limit, "offset" to offset)
    }

    /** 直播回放 */
    fun fetchPlayBacks(limit: Int, offset: Int, uid: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getPlayBackList", listener, "limit" to limit, "offset" to offset, "hostId" to uid)
    }

    fun deletePlayBack(roomId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "deletePlayBack", listener, "roomId" to roomId)
    }

    /** 主播结束直播 */
    fun endLive(roomId: Any?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForLive.closeVideoLive, listener, "roomId" to roomId)
    }

    /** 踢出观众; type 0 为本场 */
    fun kickPlayer(roomId: Any?, type: Int, playerId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "kickPlayer", listener, "roomId" to roomId, "type" to type, "playerId" to playerId)
    }

    fun unblockPlayer(roomId: Any?, type: Int, playerId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "unKickPlayer", listener, "roomId" to roomId, "type" to type, "playerId" to playerId)
    }

    /** 主播周榜 */
    fun getWeekRank(uid: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getWeekRank", listener, "hostId" to uid)
    }

    fun getWeekRankList(playId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getWeekRank", listener, "hostId" to playId)
    }

    /** 我的周星 */
    fun getWeekStarList(listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getMyWeekStarList", listener)
    }

    /** 主播的周星榜 */
    fun getWeekStarRank(hostId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getWeekStarRank", listener, "hostId" to hostId)
    }

    /** 直播间日榜/月榜 */
    fun getRoomDayMonthRank(roomId: Any?, rankType: Any?, userId: Any?, listener: CommonResponseListener<*>) {
        post(LIVE_VIDEO + "getRoomRank", listener, "roomId" to roomId, "rankType" to rankType, "hostId" to userId)
    }
}
