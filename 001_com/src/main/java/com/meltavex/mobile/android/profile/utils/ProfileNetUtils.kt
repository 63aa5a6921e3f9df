package com.meltavex.mobile.android.profile.utils

import com.google.gson.Gson
import com.meltavex.mobile.android.profile.model.UpdateConfigDataBean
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

    /** 搜索用户(昵称或 id), 分页从 1 开始 */
    fun searchUserList(inputText: String, pageIndex: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.searchUserList, listener,
            "userId" to UserManager.getUserInfo().uid, "keyword" to inputText, "page" to pageIndex)
    }

    /** 推荐的直播间(首页随机推荐), 分页从 0 开始 */
    fun getRecommendLiveList(pageIndex: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getRecommendForYouList, listener,
            "userId" to UserManager.getUserInfo().uid, "page" to pageIndex)
    }

    /** 我的荣誉墙 */
    fun getHonorWall(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.myHonorWall, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 观看历史(看过的主播), 没有历史时带推荐直播间 */
    fun getWatchHistoryList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getPlayersWhoUserWatch, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 删除观看历史: deleteType 1 删 rids(JSON 数组)里的主播, 2 全部删除 */
    fun deleteWatchHistory(deleteType: Int, rids: String, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.deleteWatchHistory, listener,
            "userId" to UserManager.getUserInfo().uid, "deleteType" to deleteType, "rids" to rids)
    }

    /** uid 的相册列表, uid 为空时是当前用户 */
    fun getMineAlbumList(uid: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getMineAlbums, listener,
            "userId" to if (uid.isNullOrEmpty()) UserManager.getUserInfo().uid else uid)
    }

    /** 当前用户的每日任务 */
    fun getDailyTaskList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getDailyTaskList, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 当前用户的全部(长期)任务 */
    fun getTaskList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getYearTaskList, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 当前用户今日的签到任务 */
    fun getTaskSummary(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getDailySignTaskList, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 领取已完成任务的奖励 */
    fun claimTaskReward(taskId: Long, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.finishTask, listener, "userId" to UserManager.getUserInfo().uid, "taskId" to taskId)
    }

    /** 当前用户守护的主播 */
    fun getGuardianAnchorList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getMyGuardList, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 当前用户最近的访客(按天分组), type 为访客来源 */
    fun getRecentVisitors(type: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getVisitorList, listener,
            "userId" to UserManager.getUserInfo().uid, "type" to type)
    }

    /** 个人中心用户资料, uid 为空时是当前用户 */
    fun getCommonUserInfo(uid: String, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getCommonUserInfo, listener,
            "userId" to if (uid.isEmpty()) UserManager.getUserInfo().uid else uid)
    }

    /** 个人中心主功能列表 */
    fun getUserCenterMainFeatureList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getMainFeatureList, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 个人中心其他功能列表 */
    fun getUserCenterOtherFeatureList(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getOtherFeatureList, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 个人中心余额与收益 */
    fun getUserCenterRecharge(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getRechargeInfo, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 清除某个功能入口的未读角标 */
    fun clearFeatureBadge(featureId: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.clearFeatureListUnRead, listener,
            "userId" to UserManager.getUserInfo().uid, "featureId" to featureId)
    }

    /** 直播中心: 本月直播时长与星光 */
    fun getLiveCenterTimeInfo(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getLiveTimeCurrentMonth, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 直播中心: 魅力等级 */
    fun getLiveCenterCharmInfo(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getCharmInfo, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 直播中心送礼榜, type 为榜单类型 */
    fun getLiveCenterGiftSendUidList(type: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getGiftSendUidRankForLiveCenter, listener,
            "userId" to UserManager.getUserInfo().uid, "type" to type)
    }

    /** 开播前检查: 是否绑定手机、是否实名 */
    fun getLiveCenterCheck(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.livecenterCheck, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 实名认证申请: 真实姓名与身份证号 */
    fun applyVerify(realName: String, idCard: String, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.applyVerify, listener,
            "userId" to UserManager.getUserInfo().uid, "realName" to realName, "idCard" to idCard)
    }

    /** 客户端配置(首页弹窗等) */
    fun getClientConfig(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getClientConfig, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 注销账号第一步: 检查当前账号能否注销 */
    fun accountLogoutCheck(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.postAccountCheck, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 注销账号; 绑定了手机时带短信验证码, 否则为 null */
    fun cancelAccount(verifyCode: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.cancelAccount, listener,
            "userId" to UserManager.getUserInfo().uid, "verifyCode" to verifyCode)
    }

    /** 注销账号前查询账号的手机绑定情况 */
    fun checkBindPhone(listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getBindInfo, listener, "userId" to UserManager.getUserInfo().uid)
    }

    /** 注销账号: 给绑定的手机号发短信验证码; 需要图形验证码时带上 imgIck 与 imgCode */
    fun getVerifyCode(imgIck: String?, imgCode: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.sendVerifyCode, listener,
            "userId" to UserManager.getUserInfo().uid, "imgIck" to imgIck, "imgCode" to imgCode)
    }

    /** 给要换绑的新手机号发验证码; 需要图形验证码时带上 imgIck 与 imgCode */
    fun getNewBindMobileVerifyCode(mobile: String?, imgIck: String?, imgCode: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getNewBindMobileVerifyCode, listener,
            "userId" to UserManager.getUserInfo().uid, "mobile" to mobile, "imgIck" to imgIck, "imgCode" to imgCode)
    }

    /** 当前用户换绑到新手机号, 带新手机号收到的验证码 */
    fun bindNewMobile(mobile: String?, verifyCode: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.bindNewMobileRequest, listener,
            "userId" to UserManager.getUserInfo().uid, "mobile" to mobile, "verifyCode" to verifyCode)
    }

    /** 更换手机号前给原手机号发验证码; 需要图形验证码时带上 imgIck 与 imgCode */
    fun getBindMobileVerifyCode(mobile: String?, imgIck: String?, imgCode: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getBindMobileVerifyCode, listener,
            "userId" to UserManager.getUserInfo().uid, "mobile" to mobile, "imgIck" to imgIck, "imgCode" to imgCode)
    }

    /** 校验原手机号收到的验证码 */
    fun checkBindMobileVerifyCode(mobile: String?, verifyCode: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.checkBindMobileVerifyCode, listener,
            "userId" to UserManager.getUserInfo().uid, "mobile" to mobile, "verifyCode" to verifyCode)
    }
    /** 指定用户的荣誉墙 */
    fun getOthersHonorWall(userId: Long, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.honorWall, listener, "userId" to userId)
    }

    /** 注销账号前的检查项列表 */
    fun getCheckList(listener: CommonResponseListener<*>) {
        accountLogoutCheck(listener)
    }

    /** 相册里的照片, 从 tailId 之后取一页; tailId 为 0 是第一页 */
    fun getMineAlbumPhotoList(albumId: String?, tailId: Long, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getMineAlbumPhotos, listener,
            "userId" to UserManager.getUserInfo().uid, "albumId" to albumId, "tailId" to tailId)
    }

    /** 个人首页的用户信息: 自己的主页与别人的主页走不同接口 */
    fun getUserInfo(isSelf: Boolean?, uid: String?, listener: CommonResponseListener<*>) {
        post(if (isSelf == true) NetWorkUrlConstantsForProfile.getMainInfo else NetWorkUrlConstantsForProfile.getGuestInfo,
            listener, "userId" to UserManager.getUserInfo().uid, "targetUserId" to uid)
    }

    /** 批量修改当前用户的设置项 */
    fun updateUserConfig(updateConfigDataBean: UpdateConfigDataBean, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.batchupdateConfig, listener,
            "userId" to updateConfigDataBean.userId,
            "userConfigDetails" to Gson().toJson(updateConfigDataBean.userConfigDetails))
    }

    /** 个人首页功能列表: 自己看是预览列表, 别人看是访客列表 */
    fun getFeatureList(isSelf: Boolean?, uid: String?, listener: CommonResponseListener<*>) {
        post(if (isSelf == true) NetWorkUrlConstantsForProfile.getMainIndexFeatureList else NetWorkUrlConstantsForProfile.getIndexFeatureList,
            listener, "userId" to UserManager.getUserInfo().uid, "targetUserId" to uid)
    }

    /** uid 最近的动态 */
    fun getFeedList(uid: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getIndexFeedList, listener,
            "userId" to UserManager.getUserInfo().uid, "targetUserId" to uid)
    }

    /** 给 uid 送礼的人的排行(礼物榜前几名) */
    fun getGiftRankList(uid: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getGiftSendUidRank, listener, "userId" to uid, "type" to 0, "page" to 1)
    }

    /** uid 送出礼物的贡献排行(守护榜前几名) */
    fun getGiftSendUidRank(uid: String?, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getGuardList, listener, "userId" to uid, "page" to 1)
    }

    /** uid 的荣誉勋章, 分页从 1 开始 */
    fun getHonorList(uid: String?, page: Int, pageSize: Int, listener: CommonResponseListener<*>) {
        post(NetWorkUrlConstantsForProfile.getIndexHonorList, listener,
            "userId" to uid, "page" to page, "pageSize" to pageSize)
    }
}
