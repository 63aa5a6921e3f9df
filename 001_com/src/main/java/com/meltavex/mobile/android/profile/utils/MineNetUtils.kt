package com.meltavex.mobile.android.profile.utils

import com.google.gson.Gson
import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.beans.UploadFileBean
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConfig
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile

/**
 * 我的: 黑名单与动态屏蔽。每个请求从公共参数开始, sig 在其余参数之后计算, 以 JSON 提交。
 */
object MineNetUtils {

    private val URL_BLACK_LIST = NetWorkUrlConfig.getBaseUrl(false) + "/relation/v1/black/list"
    private val URL_BLACK_ADD = NetWorkUrlConfig.getBaseUrl(false) + "/relation/v1/black/add"
    private val URL_BLACK_REMOVE = NetWorkUrlConfig.getBaseUrl(false) + "/relation/v1/black/remove"
    private val URL_SHIELD_LIST = NetWorkUrlConfig.getBaseUrl(false) + "/feed/v1/shield/list"
    private val URL_SHIELD_REMOVE = NetWorkUrlConfig.getBaseUrl(false) + "/feed/v1/shield/remove"
    private val URL_SHIELD_ADD = NetWorkUrlConfig.getBaseUrl(false) + "/feed/v1/shield/add"
    private val URL_FOLLOW_ADD = NetWorkUrlConfig.FOLLOW_NEW + "v1/add"
    private val URL_FOLLOW_CANCEL = NetWorkUrlConfig.FOLLOW_NEW + "v1/cancel"

    private fun post(url: String, listener: CommonResponseListener<*>, vararg params: Pair<String, Any?>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            for ((key, value) in params) {
                addParams(key, value)
            }
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(listener))
    }

    /** 当前用户的黑名单, 一页 pageSize 个 */
    fun getBlackList(page: Int, pageSize: Int, listener: CommonResponseListener<*>) {
        post(URL_BLACK_LIST, listener, "page" to page, "pageSize" to pageSize, "hostId" to UserManager.getUserInfo().uid)
    }

    /** 把 userId 加入(isAdd)或移出黑名单 */
    fun updateBlackList(userId: Long, isAdd: Boolean, listener: CommonResponseListener<*>) {
        post(if (isAdd) URL_BLACK_ADD else URL_BLACK_REMOVE, listener,
            "hostId" to UserManager.getUserInfo().uid, "blackerIdList" to Gson().toJson(listOf(userId)))
    }

    /** 当前用户屏蔽了动态的用户, 一页 limit 个 */
    fun getFeedShieldList(page: Int, limit: Int, listener: CommonResponseListener<*>) {
        post(URL_SHIELD_LIST, listener, "page" to page, "pageSize" to limit, "userId" to UserManager.getUserInfo().uid)
    }

    /** 不再屏蔽 shieldUserId 的动态 */
    fun removeFeedShield(shieldUserId: Long, listener: CommonResponseListener<*>) {
        post(URL_SHIELD_REMOVE, listener, "userId" to UserManager.getUserInfo().uid, "shieldUserId" to shieldUserId)
    }

    /** 同 removeFeedShield, 用户 id 为 Int 时 */
    fun removeFeedShield(shieldUserId: Int, listener: CommonResponseListener<*>) {
        removeFeedShield(shieldUserId.toLong(), listener)
    }

    /** 屏蔽 shieldUserId 的动态 */
    fun addFeedShield(shieldUserId: Int, listener: CommonResponseListener<*>) {
        post(URL_SHIELD_ADD, listener, "userId" to UserManager.getUserInfo().uid, "shieldUserId" to shieldUserId.toLong())
    }

    /** 同 updateBlackList: isAdd 为 true 时拉黑 userId, 否则移出黑名单 */
    fun updateBlacklist(userId: Long, isAdd: Boolean, listener: CommonResponseListener<*>) {
        updateBlackList(userId, isAdd, listener)
    }

    /** userId 的直播勋章列表 */
    fun getUserTitleList(userId: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.rewardGetLiveActivityMedalList, listener, "userId" to userId)
    }

    /** 关注(follow 为 true)或取消关注 followedUserId; type 与 roomId 标明关注的来源 */
    @JvmStatic
    fun changeFollowStatus(type: Int, roomId: Long, followedUserId: Long, follow: Boolean, listener: CommonResponseListener<*>) {
        post(if (follow) URL_FOLLOW_ADD else URL_FOLLOW_CANCEL, listener, "userId" to UserManager.getUserInfo().uid,
            "followedUserId" to followedUserId, "type" to type, "roomId" to roomId)
    }

    /** 关注或取消关注，同 changeFollowStatus */
    @JvmStatic
    fun updateRelation(type: Int, roomId: Long, followedUserId: Long, follow: Boolean, listener: CommonResponseListener<*>) {
        changeFollowStatus(type, roomId, followedUserId, follow, listener)
    }

    /** 关注或取消关注(直播间用户资料弹框)，同 changeFollowStatus; 没有房间时 roomId 记 0 */
    @JvmStatic
    fun updateFollowRelation(type: Int, roomId: Long?, followedUserId: Long, follow: Boolean, listener: CommonResponseListener<*>) {
        changeFollowStatus(type, roomId ?: 0L, followedUserId, follow, listener)
    }

    /** 关注或取消关注(列表里点关系按钮)，同 changeFollowStatus */
    @JvmStatic
    fun changeRelation(type: Int, roomId: Long, followedUserId: Long, follow: Boolean, listener: CommonResponseListener<*>) {
        changeFollowStatus(type, roomId, followedUserId, follow, listener)
    }

    /** 上传后的图片地址, 逗号分隔 */
    private fun fileUrls(fileInfoList: List<UploadFileBean.DataBean.FileInfoListBean>?): String {
        return fileInfoList?.joinToString(",") { it.url ?: "" } ?: ""
    }

    /** 用户资料(编辑资料页) */
    @JvmStatic
    fun getUserInfo(userId: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getUserInfo, listener, "userId" to userId)
    }

    /** 把上传好的图片存为主页背景 */
    @JvmStatic
    fun saveUserBackground(fileInfoList: List<UploadFileBean.DataBean.FileInfoListBean>?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.saveUserBackground, listener,
            "userId" to UserManager.getUserInfo().uid, "backgroundUrl" to fileUrls(fileInfoList))
    }

    /** 删除一张主页背景 */
    @JvmStatic
    fun deleteUserBackground(id: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.delUserBackground, listener,
            "userId" to UserManager.getUserInfo().uid, "id" to id)
    }

    /** 修改生日 */
    @JvmStatic
    fun updateBirthday(year: Int, month: Int, day: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.updateUserBirthday, listener,
            "userId" to UserManager.getUserInfo().uid, "birthYear" to year, "birthMonth" to month, "birthDay" to day)
    }

    /** 把上传好的图片设为头像 */
    @JvmStatic
    fun updateAvatar(fileInfoList: List<UploadFileBean.DataBean.FileInfoListBean>?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.updateUserHead, listener,
            "userId" to UserManager.getUserInfo().uid, "headUrl" to fileUrls(fileInfoList))
    }

    /** 修改性别: 1 男, 2 女 */
    @JvmStatic
    fun updateUserGender(gender: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.updateUserGender, listener,
            "userId" to UserManager.getUserInfo().uid, "gender" to gender)
    }

    /** 修改昵称 */
    @JvmStatic
    fun updateNickname(nickname: String, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.updateNickname, listener,
            "userId" to UserManager.getUserInfo().uid, "nickname" to nickname)
    }

    /** 修改地区: 省与市的编号 */
    @JvmStatic
    fun updateUserRegion(provinceId: Int, cityId: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.updateUserRegionInfo, listener,
            "userId" to UserManager.getUserInfo().uid, "provinceId" to provinceId, "cityId" to cityId)
    }

    /** userId 的粉丝, 第 page 页(从 1 开始, 每页 20 个) */
    @JvmStatic
    fun getFansList(userId: Long?, page: Int, listener: CommonResponseListener<*>) {
        com.meltavex.mobile.android.mine.manager.MineNetUtils.fetchFanList(userId, page, listener)
    }

    /** 在自己关注的人里按名字搜 */
    @JvmStatic
    fun searchFollowList(input: String, listener: CommonResponseListener<*>) {
        com.meltavex.mobile.android.mine.manager.MineNetUtils.searchFollowers(input, listener)
    }

    /** userId 关注的人, 第 page 页(从 1 开始, 每页 20 个) */
    @JvmStatic
    fun getFollowList(userId: Long?, page: Int, listener: CommonResponseListener<*>) {
        com.meltavex.mobile.android.mine.manager.MineNetUtils.fetchFollowerList(userId, page, listener)
    }
}
