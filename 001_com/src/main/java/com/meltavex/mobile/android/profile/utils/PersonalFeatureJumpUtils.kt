/*
 * Turns a tapped personal-center feature entry into navigation. jumpActivityByType first clears
 * the entry's badge on the server if it has one. It then picks a destination from the entry's
 * numeric type and starts the matching activity, fragment host, web view or provider jump. The
 * private helpers hold the longer branches. startLiveCenterActivity waits for a server check
 * before choosing between the live center, phone binding and real-name verification. Some branches
 * use the uid argument and others read the logged-in uid from UserManager, so the two can differ.
 */
package com.meltavex.mobile.android.profile.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.AppConfig
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.login.utils.BindPhoneUtils
import com.meltavex.mobile.android.profile.activitys.AvatarFrameActivity
import com.meltavex.mobile.android.profile.activitys.CarPartyRecordListActivity
import com.meltavex.mobile.android.profile.activitys.CavsRankingActivity
import com.meltavex.mobile.android.profile.activitys.GiftRankingActivity
import com.meltavex.mobile.android.profile.activitys.LiveCenterActivity
import com.meltavex.mobile.android.profile.activitys.MineAlbumListActivity
import com.meltavex.mobile.android.profile.activitys.MountMallActivity
import com.meltavex.mobile.android.profile.activitys.MyGiftActivity
import com.meltavex.mobile.android.profile.activitys.MyGuardianAnchorListActivity
import com.meltavex.mobile.android.profile.activitys.MyHonorWallActivity
import com.meltavex.mobile.android.profile.activitys.MyWeekStarListActivity
import com.meltavex.mobile.android.profile.activitys.PersonalCollectionVoiceLiveActivity
import com.meltavex.mobile.android.profile.activitys.PersonalTaskListActivity
import com.meltavex.mobile.android.profile.activitys.ProfileTitleListActivity
import com.meltavex.mobile.android.profile.activitys.PersonalWatchHistoryActivity
import com.meltavex.mobile.android.profile.activitys.VoiceLiveAdminListActivity
import com.meltavex.mobile.android.profile.activitys.VoiceLiveCenterActivity
import com.meltavex.mobile.android.profile.model.LiveCenterCheckBean
import com.meltavex.mobile.android.profile.model.UserCenterMainFeatureBean
import com.meltavex.mobile.android.reward.RewardSaftyManagerFragment
import com.meltavex.mobile.android.reward.rewardHistory.RewardHistoryFragment
import com.meltavex.mobile.android.service.ServiceProvider
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity
import com.meltavex.mobile.android.videolive.activitys.MyNoticeListActivity
import com.meltavex.mobile.android.videolive.activitys.MyPlayBackListActivity
import com.meltavex.mobile.android.webview.BaseWebViewFragment
import com.meltavex.mobile.android.webview.CommonWebViewActivity
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 个人中心功能跳转帮助类
 */
object PersonalFeatureJumpUtils {

    /**
     * context must be an Activity for types 4, 5, 12, 13 and 14, where the cast is outside any try
     * and a non-Activity throws ClassCastException. For types 24, 34 and 35 the cast sits inside a
     * try, so the failure is printed and nothing opens.
     */
    fun jumpActivityByType(
        userCenterMainFeatureBean: UserCenterMainFeatureBean,
        context: Context,
        uid: Long
    ) {
        // The badge clear is sent and not awaited. Both callbacks are empty, so navigation below
        // goes ahead whether the request succeeds or fails. A badge of 0 or less sends no request.
        if (userCenterMainFeatureBean.badge > 0) {
            ProfileNetUtils.clearFeatureBadge(
                userCenterMainFeatureBean.id,
                object : CommonResponseListener<BaseResponseBean>() {
                    override fun onSuccess(successOb: BaseResponseBean?, result: String) {

                    }

                    override fun onFailure(failureObj: Any?) {}
                })
        }
        // Type 9 and any value not listed match no branch, so nothing opens, though the badge
        // clear above may already have been sent.
        when (userCenterMainFeatureBean.type) {
            // The entry's link is opened exactly as received.
            1 -> openWebUrl(url = userCenterMainFeatureBean.link, context = context)
            2 -> startLiveCenterActivity(context)
            3 -> openTaskList(context)
            4 -> openGiftRanking(context, uid)
            5 -> openPersonalTitleList(context, uid)

            6 -> openWatchHistory(context)
            7 -> openMineAlbumList(context)
            8 -> openFeedbackWebView(context)
            // Types 11, 19 and 20 pass uid under the key "uid", while 4 and 12 use "user_id". Each
            // key must match what the target activity reads.
            11 -> {
                MyGuardianAnchorListActivity.start(context, Bundle().apply {
                    putLong("uid", uid)
                })
            }
            10 -> {
                MyHonorWallActivity.launch(context)
            }
            12 -> {
                val bundle = Bundle()
                bundle.putLong("user_id", uid)
                // Unchecked cast; see the Activity precondition on this method.
                CavsRankingActivity.start(context as Activity, bundle)
            }
            13 -> {
                MountMallActivity.start(context as Activity)
            }
            14 -> {
                AvatarFrameActivity.start(context as Activity)
            }
            15 -> {
                // Opens the entry's link together with a fixed address for a gift-ticket intro
                // page.
                CommonWebViewActivity.startWithRule(
                    context,
                    userCenterMainFeatureBean.link,
                    "https://games.service.example/giftTicket/giftTicketIntro.html"
                )
            }
            16 -> {
                // Uses the logged-in uid, not the uid argument. For example, link "L" and a
                // logged-in uid of 42 give "L?userId=42&viewtype=0".
                CommonWebViewActivity.start(
                    context,
                    userCenterMainFeatureBean.link + "?" + "userId=" + UserManager.getUserInfo().uid + "&viewtype=0"
                )
            }
            17 -> {
                // Types 17 and 18 make the same call, passing null as the second argument.
                BaseWebViewFragment.show(context, null, userCenterMainFeatureBean.link)
            }
            18 -> {
                BaseWebViewFragment.show(context, null, userCenterMainFeatureBean.link)
            }
            19 -> {//历史直播
                MyPlayBackListActivity.start(
                    context,
                    Bundle().apply {
                        putLong("uid", uid)
                    })
            }
            20 -> {//个人中心列表-上周一哥列表
                MyWeekStarListActivity.launch(context, Bundle().apply {
                    putLong("uid", uid)
                })
            }
            21 -> {//个人中心列表-礼物统计
                MyGiftActivity.start(context)
            }
            22 -> {
                // Types 22 and 23 show a fragment inside TerminalIAcitvity with an empty Bundle.
                TerminalIAcitvity.show(context, RewardHistoryFragment::class.java, Bundle())
            }
            23 -> {//安全管家
                TerminalIAcitvity.show(context, RewardSaftyManagerFragment::class.java, Bundle())
            }
            24 -> {
                // Types 24 and 34 run identical code: roomId and liveType come from the entry. Any
                // exception, including a failed Activity cast, is printed and the user stays on
                // the current screen.
                try {
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpLiveRoomActivity(
                        context as Activity,
                        userCenterMainFeatureBean.roomId,
                        userCenterMainFeatureBean.liveType
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            25 -> {//发动态
                PublishFeedActivity.start(context)
            }
            26 -> {
                TokenMoneyRechargeActivity.start(context)
            }
            27 -> {//个人中心列表-我的收藏
                PersonalCollectionVoiceLiveActivity.start(context)
            }
            28 -> {//个人中心列表-语聊房-房管列表
                VoiceLiveAdminListActivity.launch(context)
            }
            29 -> {
                VoiceLiveCenterActivity.start(context)
            }
            30 -> {//个人中心列表-通知列表
                MyNoticeListActivity.start(context)
            }
            31 -> {//个人中心列表-玩车派对-房间记录
                CarPartyRecordListActivity.start(context)
            }
            // Starts phone binding with an empty Bundle. startLiveCenterActivity reaches phone
            // binding through BindPhoneUtils instead.
            32 -> {
                //跳转到手机认证页面

                BindMobileActivity.start(
                    context, Bundle()
                )
            }
            33 -> {
                //跳转到实名认证页面
                VerifiedInputInfoActivity.start(context)
            }
            34 -> {
                try {
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpLiveRoomActivity(
                        context as Activity,
                        userCenterMainFeatureBean.roomId,
                        userCenterMainFeatureBean.liveType
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            35 -> {
                try {
                    // Opens a chat with fixed arguments: the id "2", a fixed display name and an
                    // empty last string.
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpChatActivity(
                        context as Activity,
                        "2",
                        "官方客服",
                        ""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Public so it can be used outside this object; type 1 passes the entry's link here.
     */
    fun openWebUrl(url: String, context: Context) {
        CommonWebViewActivity.start(context, url)
    }

    private fun openMineAlbumList(context: Context) {
        // Uses the logged-in uid as a string, not the uid passed to jumpActivityByType.
        MineAlbumListActivity.start(context, UserManager.getUserInfo().uid.toString())
    }

    private fun openFeedbackWebView(context: Context) {
        val ticket = UserManager.getUserInfo().ticket
        val model = Build.MODEL
        // Build.VERSION.SDK is the string form of the API level. With model "X1", SDK "33" and
        // release "13", the mode value becomes "X1-33-13".
        val sdk = Build.VERSION.SDK
        val version = Build.VERSION.RELEASE
        val appVersion = AppConfig.getVersionName()
        val userId = UserManager.getUserInfo().uid
        val userName = UserManager.getUserInfo().user_name
        val sessionKey = ServiceProvider.sessionKey
        val secretKey = ServiceProvider.secretKey
        // The ticket, device mode, app version, uid, user name and the ServiceProvider session and
        // secret keys are joined into the query string in this order. Each value is inserted as
        // received.
        val url = "https://events.service.example/common/staticfile/liveFeedback.html?c=8000097&sid=" +
                ticket + "&mode=" + model + "-" + sdk + "-" + version + "&ver=" + appVersion + "&stage=client&device=android_concept&uid=" + userId + "&name=" + userName + "&session_key=" + sessionKey + "&secret_key=" + secretKey
        CommonWebViewActivity.start(context, url)
    }

    private fun openGiftRanking(context: Context, uid: Long) {
        val bundle = Bundle()
        bundle.putLong("user_id", uid)
        // Unchecked cast: a non-Activity context throws here.
        GiftRankingActivity.start(context as Activity, bundle)
    }

    private fun startLiveCenterActivity(context: Context) {
        // The live center opens only after this server check replies. If the response carries an
        // error, or onFailure fires, nothing opens and the user gets no message.
        ProfileNetUtils.getLiveCenterCheck(object : CommonResponseListener<LiveCenterCheckBean>() {
            override fun onSuccess(successOb: LiveCenterCheckBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The !! throws if successOb is null at this point. Past this line, successOb
                    // is smart-cast to non-null.
                    successOb!!
                    if (successOb.data.bindMobile && successOb.data.realnameVerify) {
                        LiveCenterActivity.start(context, Bundle())
                    } else {
                        // Phone binding is checked before real-name verification, so a user
                        // missing both is sent only to bind a phone. That step uses the
                        // application context rather than the given context.
                        if (!successOb.data.bindMobile) {
                            //去绑定手机号
                            BindPhoneUtils.startBindPhone(RenrenApplication.getContext())
                        } else {
                            if (!successOb.data.realnameVerify) {
                                //去实名认证
                                VerifiedInputInfoActivity.start(context)
                            }
                        }
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {}
        })


    }

    private fun openTaskList(context: Context) {
        PersonalTaskListActivity.start(context, Bundle())
    }

    private fun openPersonalTitleList(context: Context, uid: Long) {
        // Unchecked cast: a non-Activity context throws here.
        ProfileTitleListActivity.start(context as Activity, uid)
    }

    private fun openWatchHistory(context: Context) {
        PersonalWatchHistoryActivity.launch(context, Bundle())
    }
}
