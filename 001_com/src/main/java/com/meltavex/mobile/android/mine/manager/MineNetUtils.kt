/*
 * Builds and sends this section's server requests: adding and removing blacklist entries, paging
 * the blacklist and shield list, follow and unfollow, fan and follow lists, follower search, and
 * account binding lookup and third-party unbind. Every method follows one pattern. It takes a
 * fresh common parameter set from ProviderUtils, adds its own fields, adds a "sig" from
 * CommonManager over the parameters so far, sets the endpoint, then posts as JSON through
 * CommonOkHttpClient. Results come back only through the given CommonResponseListener, wrapped in
 * a DisposeDataHandle. The object keeps no state between calls, and the logged-in user's id is
 * read from UserManager at call time.
 */
package com.meltavex.mobile.android.mine.manager

import com.obvadex.net.clients.CommonOkHttpClient
import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.net.responses.DisposeDataHandle
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.CommonManager
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForBlackList
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForFollow
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForProfile
import com.obvadex.renren.android.lib.net.configs.NetWorkUrlConstantsForShield
import com.google.gson.Gson
import com.meltavex.mobile.android.mine.bean.FeedCloseBean
import com.meltavex.mobile.android.mine.bean.MineBlackBean

object MineNetUtils {

    /**
     * 添加或移除黑名单
     */
    fun updateBlacklist(uid: Long, isAdd: Boolean, commonResponseListener: CommonResponseListener<*>) {
        // The endpoint takes a list of ids, so the single uid is wrapped in a one-element list.
        val blackList = ArrayList<Long>()
        blackList.add(uid)
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("blackerIdList", Gson().toJson(blackList))
            // The sig is computed at this point, so it is handed the list's JSON-string entry but
            // not the raw list added on the next line; moving either addParams call changes what
            // the sig is taken over.
            addParams("sig", CommonManager.getActionLogSig(this))
            addParams("blackerIdList", blackList)
            // isAdd true picks the add endpoint and false the remove endpoint; the same body is
            // sent to both.
            val url = if (isAdd) {
                NetWorkUrlConstantsForBlackList.BLACK_ADD
            } else {
                NetWorkUrlConstantsForBlackList.BLACK_REMOVE
            }
            setUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 关注或取消关注，liveRoomId 为 0 时不传 groupId
     */
    fun updateFollow(
        liveRoomId: Long = 0,
        userId: Long,
        isFollow: Boolean,
        commonResponseListener: CommonResponseListener<*>
    ) {
        // userId is the account to follow or unfollow and goes into followerIdList, while the
        // separate "userId" param below is the logged-in user; for example updateFollow(userId =
        // 42, isFollow = true) sends userId = own uid, followerIdList [42] and groupId null.
        val followList = LongArray(1)
        followList[0] = userId
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            // 0, the default, means no live room, so groupId is given as null.
            addParams("groupId", if (liveRoomId == 0L) null else liveRoomId)
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("followerIdList", Gson().toJson(followList))
            // As in updateBlacklist, the sig comes after the JSON-string list and before the raw
            // array.
            addParams("sig", CommonManager.getActionLogSig(this))
            addParams("followerIdList", followList)
            val url = if (isFollow) {
                NetWorkUrlConstantsForFollow.FOLLOW_ADD
            } else {
                NetWorkUrlConstantsForFollow.FOLLOW_REMOVE
            }
            setUrl(url)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }


    /**
     * 获取所有黑名单
     */
    fun fetchBlackList(page: Int, pageSize: Int, commonResponseListener: CommonResponseListener<MineBlackBean>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("page", page)
            addParams("pageSize", pageSize)
            // The list is always the logged-in user's own; page and pageSize are passed through
            // unchecked.
            addParams("hostId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setUrl(NetWorkUrlConstantsForBlackList.getBlackList)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 获取所有的屏蔽列表
     */
    fun fetchShieldList(page: Int, pageSize: Int, commonResponseListener: CommonResponseListener<FeedCloseBean>) {


        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("page", page)
            addParams("pageSize", pageSize)
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setUrl(NetWorkUrlConstantsForShield.getShieldIdList)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 查询粉丝列表
     */
    fun fetchFanList(mUserId: Long?, pageIndex: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("page", pageIndex)
            // Page size is fixed at 20 here and in fetchFollowerList, so callers only choose the
            // page.
            addParams("pageSize", 20)
            // mUserId may be null and is passed to targetId as it is.
            addParams("targetId", mUserId)
            addParams("sig", CommonManager.getActionLogSig(this))
            setUrl(NetWorkUrlConstantsForFollow.getFanList)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 查询关注列表
     */
    fun fetchFollowerList(mUserId: Long?, pageIndex: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("page", pageIndex)
            addParams("pageSize", 20)
            addParams("targetId", mUserId)
            addParams("sig", CommonManager.getActionLogSig(this))
            setUrl(NetWorkUrlConstantsForFollow.getFollowerList)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 根据输入内容搜索关注的人
     */
    fun searchFollowers(inputText: String, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            // inputText is sent as given, with no trimming or empty check.
            addParams("word", inputText)
            addParams("hostId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setUrl(NetWorkUrlConstantsForFollow.searchFollower)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 当前账号的绑定信息(手机号、密码、第三方账号)
     */
    fun getAccountBindInfo(commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.getAccountBindInfo)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }

    /**
     * 解绑当前账号的第三方平台(thirdType 1 QQ, 2 微信, 3 微博)
     */
    fun unbindThirdAccount(thirdType: Int, commonResponseListener: CommonResponseListener<*>) {
        val requestParams = ProviderUtils.getInstance().commonProvider.getCommonRequestParams().apply {
            addParams("userId", UserManager.getUserInfo().uid)
            // thirdType is sent under the key "wxType" for every platform value, not only WeChat.
            addParams("wxType", thirdType)
            addParams("sig", CommonManager.getActionLogSig(this))
            setNetUrl(NetWorkUrlConstantsForProfile.unbindThirdParty)
        }
        CommonOkHttpClient.postJson(requestParams, DisposeDataHandle(commonResponseListener))
    }
}
