package com.meltavex.mobile.android.videolive.activitys

import android.os.Bundle
import android.os.Handler
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveMoreDialog
import com.meltavex.mobile.android.videolive.views.VideoLivePkLayout
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveTopLayerLayout
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.voicelive.beans.CurrentLinePkDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.LiveChatSessionBottomDialog
import com.meltavex.mobile.android.voicelive.views.VideoLiveRoomRunWayView
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomStopLiveDialog
import com.meltavex.util.showKeyBoard

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(), VideoLiveView,
    View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var keyBoardAddViewUtils: KeyBoardAddViewUtils? = null

    private var pkDialog: VideoLiveRoomPkDialog? = null

    private var roomState = 0

    private var isShow = false

    private var isInsertLikes = false

    private var packType = 0

    private var recordId = 0L

    /**
     * 倒计时
     */
    private var giftBag: CommonCountDownTimerUtils? = null

    private var giftBag2: CommonCountDownTimerUtils? = null

    /**
     * 礼包弹窗
     */
    private var liveRoomGiftBagDialog: LiveRoomGiftBagDialog? = null

    private var isFirstLoad = true

    private var approachList: ArrayList<VoiceLiveRoomDiyEvenMsgBean> = arrayListOf()

    private var GIFT_TIME = -1L

    private var lastRoomId: Long? = null

    private var jumpUrl: String = ""
    private var bannerUrl: String = ""

    //首充礼包跳转链接
    private var firstJumpUrl: String = ""
    //首充礼包图片链接
    private var firstBannerUrl: String = ""

    override fun initFirstGiftBag(bean: FirstChargeGiftBagBean?) {
        // Nothing is stored unless the bean has data and `switchStatus` is 1. The links and pack
        // type are saved first. The float icon update is then posted 1500 ms later on the looper
        // of the calling thread.
        if (bean?.data != null && bean.data.switchStatus == 1) {
            firstJumpUrl = bean.data.actionUrl
            firstBannerUrl = bean.data.giftBagBanner
            packType = bean.data.packType
            Handler().postDelayed({ updateFloatIconUrl(this, bean) }, 1500L)
        }
    }

    override fun initGroupLastMsg(groupLastMsgList: ArrayList<VoiceLiveRoomDiyEvenMsgBean>) {
        // Earlier group messages are appended to the bottom information list.
        viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeVideoLiveRoomBottomLayout?.voiceLiveRoomBottomInformationLayout
            ?.addMessageDataList(groupLastMsgList)
    }

    ///////////////////////////  监听相关 ///////////////////////////

    /**
     * 设置相关监听
     */
    override fun initListener() {
        // The base class listeners are set up before the room-specific ones.
        super.initListener()

        viewBinding?.includeVideoLiveRoomPlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding
            ?.flVideoLiveRoomPkLayout?.setOnClickListener(this)

        // 底部区域召唤弹窗监听
        viewBinding?.includeVideoLiveRoomTopLayout?.setMOnVideoLiveRoomBottomButtonClickListener(object :
            VideoLiveTopLayerLayout.OnVideoLiveRoomBottomButtonClickListener {

            override fun onVideoLiveRoomBottomButtonClick(buttonType: Int, data: Any?) {
                // 未登录时只允许按钮 6
                if (!UserManager.isLogin() && buttonType != 6) {
                    showUnDialogFragment()
                    return
                }

                when (buttonType) {
                    // 本周明星点击
                    -6 -> {
                        runShowWeekStarRankDialog(this@VideoLiveActivity)
                    }
                    -5 -> {
                        // If `data` is supplied, it must be a String user id. Without it, the
                        // anchor's id is used.
                        if (data != null) {
                            this@VideoLiveActivity.onUserRemoved(data as String)
                            return
                        }
                        // When the anchor id is null, null is passed on.
                        onUserRemoved(presenter?.getVideoLiveInfoData()?.playerId?.toString())
                    }
                    // 更新主播信息点击
                    -4 -> {
                        // `isFastClick` drops repeated taps so the refresh is not fired twice.
                        if (LiveVideoUtils.isFastClick()) {
                            return
                        }
                        refreshPlayerInfo(this@VideoLiveActivity)
                    }
                    // 直播间用户列表点击
                    -3 -> {
                        if (LiveVideoUtils.isFastClick()) {
                            return
                        }

                        runShowUserListDialog(this@VideoLiveActivity)
                    }
                    -2 -> {
                        // Buttons -2 and -1 both toggle the follow relation, based on the current
                        // `userRelation` value.
                        presenter?.changeUserRelation(presenter?.getVideoLiveInfoData()?.userRelation)
                    }
                    -1 -> {
                        presenter?.changeUserRelation(presenter?.getVideoLiveInfoData()?.userRelation)
                    }
                    // 输入框点击，未绑定手机号时提示绑定
                    1 -> {
                        // Only an explicit false blocks input. A missing user info lets the input
                        // open.
                        if (presenter?.getUserInfoData()?.bindMobile == false) {
                            val dialog = IOSChooseDialog(
                                this@VideoLiveActivity,
                                "根据有关规定，绑定手机号才可以发布内容哦~",
                                "确定",
                                ""
                            )
                            // The dialog is not shown on a finishing activity, but its click
                            // listener is still attached.
                            if (!this@VideoLiveActivity.isFinishing) {
                                dialog.show()
                            }
                            dialog.setOnItemClickListener { position ->
                                if (position == 101) {
                                    BindMobileActivity.launch(this@VideoLiveActivity, Bundle())
                                }
                            }
                            return
                        }
                        // Input mode swaps the button row for the input layout, then focuses the
                        // text field with the keyboard.
                        setInputShowing(true)
                        val bottomLayout = viewBinding?.includeVideoLiveRoomTopLayout
                            ?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout
                        bottomLayout?.videoLiveRoomBottomButtonLayout?.visibility = View.GONE
                        bottomLayout?.includeVideoLiveRoomBottomInputLayout?.visibility = View.VISIBLE
                        showKeyBoard(
                            viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                                ?.includeVideoLiveRoomBottomLayout?.includeVideoLiveRoomBottomInputLayout
                                ?.etVoiceLiveRoomInputMsg,
                            this@VideoLiveActivity
                        )
                    }

                    //送礼点击
                    2 -> {
                        val anchorId = presenter?.getVideoLiveInfoData()?.playerId

                        showGiftDialogByUserId(anchorId.toString())
                    }

                    //游戏盒子
                    3 -> {
                        showLiveGameBoxDialog()
                    }

                    //直播私信
                    4 -> {
                        val id = presenter?.getVideoLiveInfoData()?.playerId

                        if (id != null) {
                            // No chat dialog opens when the anchor id is unknown.
                            LiveChatSessionBottomDialog(id).showNow(
                                this@VideoLiveActivity.supportFragmentManager,
                                "LiveChatSessionBottomDialog"
                            )
                        }
                    }

                    //主播更多内容界面
                    5 -> {
                        val liveStatus = presenter?.getLiveStatus()
                        val dialog =
                            VideoLiveMoreDialog(liveStatus, presenter?.getVideoLiveInfoData()?.vj)
                        // `showNow` commits the dialog synchronously. The button listener is
                        // attached right after.
                        dialog.showNow(
                            this@VideoLiveActivity.supportFragmentManager,
                            "VideoLiveMoreDialog"
                        )

                        dialog.setMOnButtonClickListener(
                            VideoLiveMoreDialogClickListener(this@VideoLiveActivity)
                        )
                    }

                    // 关闭直播点击
                    6 -> {
                        // With live status 1, the stop-live dialog is shown, unless `isLoading()`
                        // is true, in which case closing is refused with a toast. Any other status
                        // shows the quit-room dialog instead.
                        if (presenter?.getLiveStatus() == 1) {
                            if (isLoading()) {
                                T.show("您当前正在连线，不能关播噢")
                                return
                            }

                            val dialog =
                                VoiceLiveRoomStopLiveDialog(
                                    this@VideoLiveActivity, 1
                                )
                            dialog.show()
                            dialog.setMOnButtonClickListener(
                                VideoLiveRoomStopLiveClickListener(this@VideoLiveActivity)
                            )
                            return
                        }
                        showQuitRoomDialog()
                    }

                    7 -> {
                        val bean = presenter?.getVideoLiveInfoData()
                        if (bean != null) {
                            // When both a line id and a line player id are set, the notice message
                            // is shown instead of the custom-event handling.
                            if (bean.lineId != 0L && bean.linePlayerId != 0L) {
                                showNoticeMessage(null)
                                return
                            }
                            handleDiyEventMsg(null)
                        }
                    }

                    8 -> {
                        if (data != null) {
                            showWebActivityDialog(data as String)
                        }
                    }

                    // 游戏card链接跳转
                    9 -> {
                        val dialogChooseDialog = presenter?.getLiveExtInfoData()?.gameVO?.gameUrl
                        // The game web dialog is shown only when a game URL is present.
                        if (dialogChooseDialog != null) {
                            showWebActivityDialog(presenter?.getLiveExtInfoData()?.gameVO!!.gameUrl)
                        }
                    }

                    // 点赞
                    10 -> {
                        // Likes are ignored while the live status is 1 or 5. Otherwise the count
                        // goes up by one locally, e.g. 41 becomes 42, before the like animation
                        // plays.
                        if (presenter?.getLiveStatus() == 1 ||
                            (presenter?.getLiveStatus() == 5)
                        ) {
                            return
                        }
                        presenter?.let {
                            val num: Long = it.getLikeCount() + 1
                            it.setLikeCount(num)
                        }
                        viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                            ?.includeVideoLiveRoomBottomLayout?.videoLiveLikeView?.addLikeView()
                    }
                }
            }
        })

        viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeVideoLiveRoomBottomLayout?.ivVideoLiveRoomBottom?.setOnClickListener(this)

        // PK连线对应点击事件
        viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeVideoLiveRoomPkLayout?.setOnVieoLivePkItemClick(
            object : VideoLivePkLayout.OnVieoLivePkListener {
                override fun onPkItemClick(buttonType: Int, data: Any?) {
                    when (buttonType) {
                        1 -> {
                            // `data` must be a Long target id here, or the cast throws. Buttons 1
                            // and 2 send the same request and differ only in the action code
                            // passed (2 or 3).
                            val targetId = data as Long
                            presenter?.handleLinePk(
                                presenter?.getRoomId(),
                                targetId,
                                2
                            )
                        }
                        2 -> {
                            val targetId = data as Long
                            presenter?.handleLinePk(
                                presenter?.getRoomId(),
                                targetId,
                                3
                            )
                        }
                        3 -> {
                            // Both PK timers are zeroed before the layout reset, so the reset
                            // starts from cleared start times.
                            viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                                ?.includeVideoLiveRoomPkLayout?.startPunishTime = 0L
                            viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                                ?.includeVideoLiveRoomPkLayout?.startPkTime = 0L
                            // 重置pk布局.
                            resetPkLayout()
                        }
                        4 -> {
                            val pkInfo = data as CurrentLinePkDataBean

                            // Neither anchor in the PK (the partner anchor or this room's anchor)
                            // is offered the jump. Only other viewers see the dialog.
                            val isManagerId =
                                UserManager.userInfo.uid == pkInfo.linePlayerId ||
                                        UserManager.userInfo.uid == presenter?.getVideoLiveInfoData()?.playerId
                            if (isManagerId) {
                                return
                            }

                            val dialog = IOSChooseDialog(
                                this@VideoLiveActivity,
                                "确定跳转至TA的直播间吗？",
                                "再想想",
                                "确定"
                            )
                            if (!this@VideoLiveActivity.isFinishing) {
                                dialog.show()
                            }
                            dialog.setOnItemClickListener { position ->
                                if (position == 100) {
                                    // The current room is exited before the other room is launched
                                    // as a guest.
                                    presenter?.exitRoom()
                                    // Jump to whichever side of the PK is not the current room. If
                                    // this room started the PK, go to the invitee room; otherwise
                                    // go to the initiator room. The chosen room id must be
                                    // non-null or the `!!` throws.
                                    if (pkInfo.initiatorRoom == presenter?.getRoomId()) {
                                        launchAsGuest(
                                            this@VideoLiveActivity,
                                            pkInfo.inviteeRoom!!
                                        )
                                    } else {
                                        launchAsGuest(
                                            this@VideoLiveActivity,
                                            pkInfo.initiatorRoom!!
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            })

        // 直播间跑道点击.
        viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeVideoLiveRoomTopInfoLayout
            ?.runWayView?.setOnRunWayClick(object : VideoLiveRoomRunWayView.OnRunWayClickListener {
                override fun onRunWayClick(roomId: Long, liveType: Int) {
                    val isCurrentRoomId =
                        presenter != null && roomId == presenter?.getRoomId()
                    // Clicks on the current room or on room id 0 are ignored.
                    if (!isCurrentRoomId && roomId != 0L) {
                        if (!UserManager.isLogin()) {
                            showUnDialogFragment()
                            return
                        }

                        val manager =
                            presenter?.getVideoLiveInfoData()?.playerId == UserManager.userInfo.uid
                        // The anchor of this room stays put. Only other users leave and follow the
                        // runway.
                        if (!manager) {
                            presenter?.exitRoom()
                            // A liveType of 1 opens another video room as a guest. Any other type
                            // opens a voice room through `BaseVoiceLiveRoomActivity`, passing -1
                            // as the last argument.
                            if (liveType == 1) {
                                launchAsGuest(this@VideoLiveActivity, roomId)
                            } else {
                                BaseVoiceLiveRoomActivity.startLiveRoom(
                                    liveType, this@VideoLiveActivity, roomId, -1
                                )
                            }
                        }
                    }
                }
            })
    }
}
