package com.meltavex.mobile.android.videolive.activitys

import android.content.DialogInterface
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.meltavex.mobile.utils.json.JsonObject
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomWeekStarRankDialog
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomBottomLayoutRightIconListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListRoomUserBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomUserListBottomDialog
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.tillusory.sdk.TiSDKManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.meltavex.base.utils.ActivityStackUtils
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent
import com.meltavex.mobile.android.lib.chat.utils.MessageInfoUtil
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity
import com.meltavex.mobile.android.login.views.UnLoginDialogFragment
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.android.videolive.rtc.TRTCLiveRoomImpl
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomCallback
import com.meltavex.mobile.android.videolive.rtc.core.TXVideoRoomService
import com.meltavex.mobile.android.videolive.views.VideoLiveBeautyFilterDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveDynamicEffectDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveMoreDialog
import com.meltavex.mobile.android.videolive.views.VideoLivePkLayout
import com.meltavex.mobile.android.videolive.views.VideoLiveQuiteRoomDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomCommonListDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomEditNoticeDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkPlayDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomRankListDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomTreasureChestAssistantDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomUserInfoBottomDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveTopLayerLayout
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.voicelive.beans.CurrentLinePkDataBean
import com.meltavex.mobile.android.voicelive.beans.GiftInfo
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxDataBean
import com.meltavex.mobile.android.voicelive.beans.MyInfoListBean
import com.meltavex.mobile.android.voicelive.beans.UserInfo
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomBottomManagerListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomLuckGiftUtils
import com.meltavex.mobile.android.voicelive.views.DiyDanMuSpecialView
import com.meltavex.mobile.android.voicelive.views.DiyDanMuTextView
import com.meltavex.mobile.android.voicelive.views.LiveChatSessionBottomDialog
import com.meltavex.mobile.android.voicelive.views.LiveGameBoxBottomDialog
import com.meltavex.mobile.android.voicelive.views.SpecialGiftsMoreFoldDialog
import com.meltavex.mobile.android.voicelive.views.SpecialSendGiftsTenFoldDialog
import com.meltavex.mobile.android.voicelive.views.VideoLiveRoomRunWayView
import com.meltavex.mobile.android.voicelive.views.VoiceliveRoomApproachView as VoiceLiveRoomApproachView
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomGiftDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomKickUserByImDialogFragment
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomManagerBottomDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomShareDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomStopLiveDialog
import com.meltavex.mobile.android.videolive.views.CommonCenterWebViewDialog as CommonWebViewDialog
import com.meltavex.mobile.android.work.utils.WorkFileUtils
import com.meltavex.mobile.utils.TimeUtils
import com.meltavex.ui.gift.bean.DoubleGiftBean
import com.meltavex.util.checkFileExists
import com.meltavex.util.dp
import com.meltavex.util.formatDuration
import com.meltavex.util.hideSoftKeyboard
import com.meltavex.util.screenWidth
import com.meltavex.util.showKeyBoard
import com.meltavex.util.showSoftInput
import com.meltavex.mobile.android.R
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.DateUtils
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.utils.GsonUtil
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.accompanyplay.utils.GlideBlurTransform
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 直播房间直播界面
 */
class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(), VideoLiveView,
        View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {
    /**
     * The companion's mutable properties are static, so currentRoomId and quitFlag are shared by
     * every instance of this screen and keep their values when one instance finishes and another
     * starts.
     */
    companion object {
        private var isLiveRoomActive = false
        /**
         * Starts as "0". setRoomToken and onVoiceLiveRoomBottomSpecialClick both overwrite it, the
         * second with the tapped danmu level as text, so a null level stores the string "null".
         * onVoiceLiveRoomBottomSendTextClick then sends whatever it holds as the selectedLevel
         * field of every chat message.
         */
        var currentRoomId = "0"

        /**
         * 礼包失效时间
         */
        const val KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME = "limit_gift_bag_count_down_time"
        private var hasShownGuide = false
        // 启动直播间Activity（带分享类型）
        fun launchWithShareType(context: Context?, liveRoomId: Long, shareType: Int) {
            // Sends userType 1 and passes shareType through unchanged; every other launcher sends
            // shareType -1.
            startActivityWithParams(context, liveRoomId, 1, shareType)
        }

        // 以观众身份加入直播间
        fun launchAsGuest(context: Context?, liveRoomId: Long) {
            // Sends userType 2 with shareType -1. startLiveRoom, enterLiveRoom, startPlayback and
            // startVodRoom all end here, so they produce identical intents.
            startActivityWithParams(context, liveRoomId, 2, -1)
        }

        // 列表里的直播间：以观众身份进入
        fun startLiveRoom(context: Context?, liveRoomId: Long) {
            launchAsGuest(context, liveRoomId)
        }

        // 正在直播的房间：以观众身份进入
        fun enterLiveRoom(context: Context?, liveRoomId: Long) {
            launchAsGuest(context, liveRoomId)
        }

        // 已结束的直播（回放）：这个界面没有单独的回放模式，同样以观众身份进入该房间
        fun startPlayback(context: Context?, liveRoomId: Long) {
            launchAsGuest(context, liveRoomId)
        }

        // 课程的点播房间：课程录好的直播以回放方式进入
        fun startVodRoom(activity: android.app.Activity?, courseId: Long) {
            // The course id goes into the liveRoomId extra unchanged, so the screen treats it
            // exactly like a live room id.
            startPlayback(activity, courseId)
        }

        // 以房主身份进入直播间
        fun launchAsHost(context: Context?, liveRoomId: Long) {
            // Sends userType 3 with shareType -1. showQuitRoomDialog lets a
            // presenter.getUserType() of 3 quit without the follow prompt.
            startActivityWithParams(context, liveRoomId, 3, -1)
        }

        // 通用启动方法
        private fun startActivityWithParams(context: Context?, liveRoomId: Long, userType: Int, shareType: Int) {
            // Runs before the null check, so an open VideoLiveActivity is finished through
            // ActivityStackUtils even when context is null and nothing new is started.
            ActivityStackUtils.finishActivity(VideoLiveActivity::class.java)
            if (context != null) {
                val intent = Intent(context, VideoLiveActivity::class.java)
                // These three extras are what the screen receives; initData hands the resulting
                // extras Bundle to presenter.parseExtras before anything else reads the presenter.
                intent.putExtra("liveRoomId", liveRoomId)
                intent.putExtra("userType", userType)
                intent.putExtra("shareType", shareType)
                context.startActivity(intent)
            }
        }

        // 设置和获取退出标志
        var quitFlag = false

        // 设置房间Token
        fun setRoomToken(roomToken: String) {
            // Writes the same static field that onVoiceLiveRoomBottomSpecialClick uses for the
            // selected danmu level, so a later danmu tap replaces the token and getRoomKey then
            // returns the level.
            currentRoomId = roomToken
        }

        // 获取房间Key
        fun getRoomKey(): String {
            return currentRoomId
        }

        /** 更多面板里点了一项 */
        fun handleClickData(activity: VideoLiveActivity, data: Any?, clickType: Int) {
            // Lets code outside the class reach the private more-panel handler. data must be a
            // VoiceLiveRoomBottomManagerListBean or the cast there throws; null data is ignored.
            activity.onVideoLiveRoomMoreDialogItemClick(data, clickType)
        }
    }

    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    /**
     * Last status passed to showRootLayoutStatus, or 3 after onOperationFailed; getLineLiveType
     * returns it unchanged.
     */
    private var roomState = 0
    /**
     * Read through the isShow property; showInputAndKeyboard resets it to false.
     */
    private var giftBagShown = false

    /**
     * True while the current user is one side of a link: showBroadcastMessage sets it for the
     * inviter or the invitee, refreshRoomState clears it and setMuted writes it directly.
     * isLoading returns it, and bottom button 6 and onBackPressed both refuse to stop the live
     * while it is true.
     */
    private var isBottomLayerShown = false
    /**
     * Set true by showWelcomeMessage and false by refreshRoomState and setKeyboardVisible;
     * showNoticeMessage passes its current value to VideoLiveRoomPkPlayDialog.
     */
    private var isMuted = false
    /**
     * Written by initFirstGiftBag and initTimeLimit. The gift bag dialog's close and finish
     * handlers only act when it is above 1, so whichever of those two callbacks ran last decides
     * whether they do anything.
     */
    var packType = 0
    var recordId: Long = 0
    private var countDownTimer: CommonCountDownTimerUtils? = null
    /**
     * Runs the limited gift bag countdown built in initTimeLimit; onDestroy cancels it together
     * with countDownTimer.
     */
    private var countDownTimer2: CommonCountDownTimerUtils? = null
    private var diyEvenMsgList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()
    private var startTime: Long? = 0L
    private var endTime: Long? = 0L
    private var roomImageUrl = ""
    private var roomContent = ""
    private var actionUrl = ""
    private var pageUrl = ""


    /**
     * 显示底部栏
     */
    private fun showBottomLayerView() {
        // Makes the bottom layout visible; it is reached only from the treasure chest assistant's
        // confirm, through runShowBottomLayerView.
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomLayout?.visibility = View.VISIBLE
    }

    /**
     * 显示房间用户列表弹窗
     */
    private fun showUserListDialog() {
        // playerId may be null and is passed on as is, but the room id is forced with !!, so this
        // throws when the presenter or its live room id is null.
        val playerId = presenter?.getLiveInfo()?.playerId
        val roomId = presenter?.getLiveRoomId()!!
        val dialog = VoiceLiveRoomUserListBottomDialog(playerId, roomId, 1)
        dialog.showNow(supportFragmentManager, "VoiceLiveRoomUserListBottomDialog")
        // Each tap on a listed user is debounced by LiveVideoUtils.isFastClick; data is then cast
        // to VoiceRoomUserListRoomUserBean, so any other type throws, and the user id goes to
        // onUserRemoved, which opens the user info bottom dialog rather than removing anyone.
        dialog.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
            override fun onButtonClick(data: Any?, clickType: Int) {
                if (LiveVideoUtils.isFastClick()) return
                val data = data as VoiceRoomUserListRoomUserBean
                onUserRemoved(data.userId.toString())
            }
        })
    }

    private fun onPkDialogDismissed(activity: VideoLiveActivity, dialogInterface: DialogInterface) {
        // Clearing the field on dismiss lets handleDiyEventMsg and setPkDialog see that no PK
        // dialog is open any more.
        activity.pkDialog = null
    }

    private fun showWeekStarRankDialog() {
        // The !! throws when no live info or playerId is available yet, so this dialog can only
        // open after the presenter has loaded the room.
        val playerId = presenter?.getLiveInfo()?.playerId!!
        val dialog = VideoLiveRoomWeekStarRankDialog(playerId)
        dialog.showNow(supportFragmentManager, "VideoLiveRoomWeekStarRankDialog")
    }

    /**
     * 展示房间预览和公告
     */
    private fun showRoomNoticeView(roomAvatar: String, roomNoticeMessage: String) {
        val content = viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.noticeView
        // The notice is shown on this screen first and broadcast afterwards, so other viewers get
        // the same text and image.
        content?.showNotice(roomNoticeMessage, roomAvatar)
        //发送房间预览和公告消息
        val jsonObject = JsonObject()
        val jsonObjectContent = JsonObject()
        jsonObject.put("type", 1023L)
        jsonObjectContent.put("content", roomNoticeMessage)
        jsonObjectContent.put("imageUrl", roomAvatar)
        jsonObject.put("content", jsonObjectContent)
        val msg = jsonObject.toJsonString()
        sendGroupCustomerMsg(msg, 1)
    }

    /**
     * 点击类型为100且消息类型为234时关闭页面
     */
    private fun onDiyEvenMsgResult(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean, activity: VideoLiveActivity, clickType: Int) {
        // Reached from initCloseLive through onDiyMsgResult with the position the IOSChooseDialog
        // reports; any other position, or a message of another type, leaves the screen open.
        if (clickType == 100) {
            if (voiceLiveRoomDiyEvenMsgBean.type == 234) {
                activity.finish()
            }
        }
    }

    /**
     * The limited gift bag dialog currently held. showGiftBagDialog replaces it on every call, and
     * initTimeLimit dismisses or closes whatever it points to.
     */
    var giftBagDialog: LiveRoomGiftBagDialog? = null
    /**
     * Stays true until the first onResume clears it; that first call skips the role-based resume
     * work, and onPause and every later onResume act normally.
     */
    var isFirstLoad = true

    private fun onPresenterReady(activity: VideoLiveActivity) {
        // Called 800 ms after initData when a saved gift bag deadline is still in the future, in
        // place of starting the five-minute show timer.
        activity.presenter?.refreshRoomInfo()
    }

    /**
     * Delay handed to the gift bag show timer before the offer comes back; -1 means no further
     * offer. initTimeLimit sets it from data.intervalTime, both gift bag finish paths reschedule
     * only when it is 0 or more, and the show timer's onFinish resets it to -1.
     */
    var intervalTime: Long = -1
    private fun updateFloatIconUrl(activity: VideoLiveActivity, bean: FirstChargeGiftBagBean) {
        // The cast throws if the right icon list has no adapter or one of another type. The loop
        // then writes giftEntranceFloat into every item whose iconType is 2 and refreshes only
        // those rows, so a list without such an item is left unchanged.
        val mAdapter = activity.viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.rvRightIconList?.adapter as VoiceLiveRoomBottomLayoutRightIconListAdapter
        for (k in 0 until mAdapter.data.size) {
            if (mAdapter.data[k].iconType == 2) {
                mAdapter.data[k].popUrl = bean.data.giftEntranceFloat
                mAdapter.notifyItemChanged(k)
            }
        }
    }


    /**
     * First-in, first-out queue of entrance messages: index 0 is the one being animated, and
     * showApproachView starts an animation only when the queue was empty.
     */
    var approachList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()

    /**
     * Set by initTimeLimit from actionUrl. The gift bag icon's click listener reads it at tap
     * time, so a later initTimeLimit changes where an already shown icon leads.
     */
    var jumpUrl: String = ""
    private var savedText = ""
    private var extraText = ""

    private fun setupKeyboardLayout(){
        // 45 is handed to bindViews as its last argument only when getLiveRoomPKState() is 3; in
        // every other state, including a null presenter, 0 is passed instead.
        val height = 45
        keyBoardUtils = KeyBoardAddViewUtils()
        val isRoomPk = presenter?.getLiveRoomPKState() == 3
        var height2 = 0
        if (isRoomPk) {
            height2 = height
        }
        // Every view is forced with !!, so this throws if the bottom include or any of its four
        // views is absent. The PK offset chosen above is fixed at setup and is not re-read if a PK
        // starts later.
        keyBoardUtils?.bindViews(
            this,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomBottom!!,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomMessage!!,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput!!,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar!!,
            50,
            height2
        )

        // The show and hide handlers mirror each other: while the keyboard is up the input mask
        // and input box are visible, the top container is gone and the quick comment data is
        // shown, and hiding reverses all four.
        keyBoardUtils?.setShowHideKeyboardListener(object : KeyBoardAddViewUtils.ShowHideKeyboardListener {
            override fun onKeyboardShow() {
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewInputMask?.visibility = View.VISIBLE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility = View.VISIBLE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.etVoiceLiveRoomInputMsg?.requestFocus()
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTop?.videoLiveRoomTopContainer?.visibility = View.GONE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInformation?.showQuickData()
            }

            override fun onKeyboardHide() {
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewInputMask?.visibility = View.GONE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility = View.GONE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTop?.videoLiveRoomTopContainer?.visibility = View.VISIBLE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInformation?.hideQuickData()
            }
        })
        // Taps on the mask go to onClick, which acts by view id; the input layout's send and danmu
        // taps come back through this activity's OnVoiceLiveRoomBottomInputClickListener methods.
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewInputMask?.setOnClickListener(this)
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.setOnVoiceLiveRoomBottomInputClickListeners(this)
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInformation?.setOnGoUserInfo(object : VoiceLiveRoomBottomInformationLayout.OnGoUserInfoListener {
            override fun onTagClick(tagInfo: String) {
                // Quick tags share a rate limit through TokenMoneyUtil.isFastClick. When allowed,
                // the tag text is sent exactly like typed text, including the bind-mobile check in
                // onVoiceLiveRoomBottomSendTextClick.
                if (TokenMoneyUtil.isFastClick()) {
                    T.show("您的发言频率过快，请稍后在试~")
                    return
                }
                onVoiceLiveRoomBottomSendTextClick(tagInfo)
            }

            override fun onInputClick() {
                // Only collapses the input when it is showing, so a tap while the input is closed
                // does nothing here.
                if (viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility == View.VISIBLE) {
                    viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.setVisibility(View.GONE)
                    com.meltavex.util.hideSoftKeyboard(viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.etVoiceLiveRoomInputMsg, this@VideoLiveActivity)
                }
            }

            override fun onUserClick(userId: Long) {
                if (viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility == View.VISIBLE) {
                    viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.setVisibility(View.GONE)
                    com.meltavex.util.hideSoftKeyboard(viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.etVoiceLiveRoomInputMsg, this@VideoLiveActivity)
                }
                // Opens the user info bottom dialog for the tapped user after closing any open
                // input; appending "" leaves the id string unchanged.
                onUserRemoved(userId.toString()+"")
            }
        })
        // Once the bottom bar is measured, give the message area the remaining height
        val heights = com.meltavex.util.getScreenHeight(this, false)
        val laytouParams =
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomMessage?.getLayoutParams() as ConstraintLayout.LayoutParams
        // The listener removes itself on its first call, so the message area is sized once from
        // the first measured bar height and later layout passes do not resize it.
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // Forced with !!, so this throws if the bottom bar is gone by the time layout
                // runs.
                val height = viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar?.measuredHeight!!
                // The PK state is read again here at layout time, not taken from setup. Example:
                // with a 2000 px screen, a 150 px bar and dpToPx giving 300, 246 and 225 for 100,
                // 82 and 75, the PK height is 2000-300-150-246-225 = 1079 px; if dpToPx(30) gives
                // 90, the normal height is 2000-300-150-246-90 = 1214 px.
                if (presenter?.getLiveRoomPKState() == 3) {
                    laytouParams.height = heights - com.meltavex.util.dpToPx(100) - height - com.meltavex.util.dpToPx(82) - com.meltavex.util.dpToPx(
                        75
                    )
                } else {
                    laytouParams.height = heights - com.meltavex.util.dpToPx(100) - height - com.meltavex.util.dpToPx(82) - com.meltavex.util.dpToPx(
                        30
                    )
                }
                // Handing the params back through setLayoutParams is what requests the new layout
                // pass that applies the height.
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomMessage?.setLayoutParams(laytouParams)
            }
        })
    }

    private var keyBoardAddViewUtils: KeyBoardAddViewUtils? = null
    private var isClosed = false
    private var lastTime: Long = 0
    private var isFirstShow = true
    private var currentText: String = ""
    private var lastText: String = ""

    /**
     * 根据播放状态更新顶部布局
     */
    private fun updateTopLayerLayout() {
        // Play status 1 hides topFrame and gives topView 90dp; any other status, null included,
        // shows topFrame with a 135dp topView.
        viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.topLayout?.topFrame?.visibility =
            if (presenter?.getPlayStatus() == 1) View.GONE else View.VISIBLE
        var topViewLayoutParams: ViewGroup.LayoutParams? =
            viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.topLayout?.topView?.layoutParams
        if (topViewLayoutParams != null) {
            topViewLayoutParams.width = if (presenter?.getPlayStatus() == 1)
                90.dp
            else
                135.dp
        }
        // Writing the params back requests a layout pass so the new width takes effect.
        viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.topLayout?.topView?.layoutParams =
            topViewLayoutParams
    }

    /**
     * @param msg 视频直播播放事件
     */
    @SuppressLint("SetTextI18n")
    private fun handlePlayEvent(msg: String) {
        // Only play status 3 gets progress updates and the seek listener; in every other status
        // the event is dropped.
        if (presenter?.getPlayStatus() == 3) {
            try {
                // msg must be JSON with an mMap object holding integer EVT_PLAY_DURATION and
                // EVT_PLAY_PROGRESS fields. A missing or malformed field throws and is caught
                // below, which skips the rest of the update for that event.
                val mMap = JSONObject(msg).getJSONObject("mMap")
                // The total duration is taken once, while the stored value is null or 0, and its
                // formatted text is cached on the live info for every later progress label.
                if (presenter?.getLiveInfo()?.totalDuration == null || presenter?.getLiveInfo()?.totalDuration == 0L) {
                    val totalDuration = mMap.getInt("EVT_PLAY_DURATION")
                    presenter?.getLiveInfo()?.totalDuration = totalDuration.toLong()
                    presenter?.getLiveInfo()?.totalDurationStr =
                        presenter?.getLiveInfo()?.totalDuration!!.formatDuration()
                }
                // The label is the formatted progress, a slash and the cached total text; the seek
                // bar gets the raw progress value, on the same scale as its max.
                val progress = mMap.getInt("EVT_PLAY_PROGRESS")
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressText?.text =
                    progress.formatDuration() + "/" + presenter?.getLiveInfo()?.totalDurationStr
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressSeekBar?.progress =
                    progress
                // Once the container is visible the method returns here, which also skips the
                // listener setup after the try, so the max and the listener are set on the event
                // that reveals the container.
                if (viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomContainer?.visibility == View.VISIBLE) {
                    return
                }
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomContainer?.visibility =
                    View.VISIBLE
                // Forced with !!, so a null totalDuration throws here and is caught; the Long is
                // truncated to Int for the seek bar.
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressSeekBar?.max =
                    presenter?.getLiveInfo()?.totalDuration?.toInt()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached only on the event that reveals the progress container or after a caught
            // exception, so in the normal case the listener is installed once.
            viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressSeekBar?.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        // The thumb drawable is swapped while dragging and restored on release;
                        // this only changes its look.
                        seekBar?.thumb = ContextCompat.getDrawable(
                            this@VideoLiveActivity,
                            R.drawable.sb_video_live_room_vod_seek_bar_thumb,
                        )
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.thumb = ContextCompat.getDrawable(
                            this@VideoLiveActivity,
                            R.drawable.sb_video_live_room_vod_seek_bar_thumb_normal,
                        )
                        // Seeking happens only when the drag ends, to the bar's current progress
                        // on the live info's playUrl. onProgressChanged is empty, so moving the
                        // bar alone never seeks.
                        seekBar?.let { sb ->
                            presenter?.let { p ->
                                p.getRtcRoom()?.seek(sb.progress, p.getLiveInfo()?.playUrl)
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * 点击后显示弹窗
     */
    private fun onUnDialogClick(view: View) {
        // The view argument is ignored; any tap shows the login dialog.
        showUnDialogFragment()
    }

    /**
     * 显示键盘
     */
    private fun showInputAndKeyboard() {
        // Reveals the input area and opens the soft keyboard on its text field; onResume schedules
        // this 300 ms after returning while giftBagOpen is set.
        viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.inputArea?.visibility =
            View.VISIBLE
        showSoftInput(
            viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.inputArea?.etVoiceLiveRoomInputMsg,
            this,
        )
        // Clears the flag the isShow property reports.
        giftBagShown = false
    }

    var giftBagTimer: CommonCountDownTimerUtils? = null

    private fun onVideoLiveRoomMoreDialogItemClick(data: Any?, clickType: Int) {
        if (data == null) {
            return
        }
        // Any data other than VoiceLiveRoomBottomManagerListBean makes this cast throw; null has
        // already returned above. Each actionType opens one tool, and types without a branch fall
        // to the empty else.
        when ((data as VoiceLiveRoomBottomManagerListBean).actionType) {
            3 -> {
                // 禁言管理
                val playerId = presenter?.getRoomInfo()!!.playerId
                val roomId = presenter?.getCurrentUserId()!!
                VideoLiveRoomCommonListDialog(playerId, roomId)
                    .showNow(supportFragmentManager, "VideoLiveRoomMuteMemberManagerDialog")
            }
            4 -> {
                // 房间管理员
                val dialog =
                    VoiceLiveRoomManagerBottomDialog(null)
                // Shown with showNow first because showNow commits the fragment synchronously, so
                // the dialog's views exist when setRoomId is called and performClick opens the
                // manager entry straight away.
                dialog.showNow(supportFragmentManager, "VoiceLiveRoomManagerBottomDialog")
                dialog.setRoomId(presenter?.getCurrentUserId()!!)
                dialog.viewBinding?.managerEntryView?.performClick()
            }
            6 -> {
                // 美颜
                VideoLiveBeautyFilterDialog().showNow(
                    supportFragmentManager,
                    "VideoLiveBeautyFilterDialog"
                )
            }
            7 -> {
                // 翻转
                TiSDKManager.getInstance().switchCamera()
                presenter?.getTrtcRoom()?.switchCamera()
            }
            8 -> {
                // 镜像
                presenter?.apply {
                    setMirrorEnabled(!isMirrorEnabled())
                }
                presenter?.getTrtcRoom()?.run {
                    presenter?.let {
                        this.setMirror(it.isMirrorEnabled())
                    }
                }
            }
            9 -> {
                // 房间公告
                val dialog = VideoLiveRoomEditNoticeDialog(
                    presenter?.getRoomInfo()?.playerId,
                    presenter?.getCurrentUserId()
                )
                dialog.showNow(supportFragmentManager, "VoiceLiveRoomEditNoticeDialog")
                // Saving shows the notice here and broadcasts it as a type 1023 message through
                // showRoomNotice.
                dialog.setOnSaveListener(object :
                    VideoLiveRoomEditNoticeDialog.OnVideoLiveRoomEditNoticeSaveListener {
                    override fun onSave(imageUrl: String, content: String) {
                        showRoomNotice(
                            imageUrl,
                            content
                        )
                    }
                })
            }
            10 -> {
                // 宝箱小助手
                val dialog = VideoLiveRoomTreasureChestAssistantDialog(this)
                // This dialog is a plain dialog opened with show(); the listener is attached
                // before showing, and its confirm reveals the bottom layout.
                dialog.setOnAssistantListener(object :
                    VideoLiveRoomTreasureChestAssistantDialog.OnVideoLiveRoomTreasureChestAssistantListener {
                    override fun onConfirm() {
                        runShowBottomLayerView()
                    }
                })
                dialog.show()
            }
            21 -> {
                // 动效
                val dialog = VideoLiveDynamicEffectDialog(presenter)
                dialog.showNow(supportFragmentManager, "VideoLiveDynamicEffectDialog")
                dialog.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
                    override fun onButtonClick(data: Any?, clickType: Int) {
                        // Click type 1 updates the main gift show utility and 2 the landscape one,
                        // each with presenter.isTopLayerShown(); any other type changes nothing.
                        if (clickType == 1) {
                            presenter?.getGiftShowUtils()?.setGiftShowEnabled(presenter?.isTopLayerShown())
                        } else if (clickType == 2) {
                            presenter?.getLandscapeGiftShowUtils()
                                ?.setGiftShowEnabled(presenter?.isTopLayerShown())
                        }
                    }
                })
            }
            23 -> {
                // 分享
                val dialog = VoiceLiveRoomShareDialog()
                dialog.showNow(supportFragmentManager, "VoiceLiveRoomShareDialog")
                dialog.setMOnButtonClickListener(ShareDialogButtonListener(dialog, this))
            }
            24 -> {
                // 举报
                presenter?.run {
                    getRoomInfo()?.let {
                        // Runs only when room info exists. The report type comes from
                        // getLiveType(): 1 gives 4, 2 gives 5, and anything else, null included,
                        // gives 7; it is sent with the room's playerId and liveRoomId.
                        ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(
                            this@VideoLiveActivity,
                            it.playerId,
                            when (getLiveType()) {
                                1 -> 4
                                2 -> 5
                                else -> 7
                            }, it.liveRoomId
                        )
                    }
                }
            }
            else -> {

            }
        }
    }


    /**
     * 发送群自定义消息
     */
    private fun sendGroupCustomerMsg(tip: String, type: Int) {
        // tip is used twice: as the body of the custom message and, parsed by Gson, as the
        // VoiceLiveRoomDiyEvenMsgBean handed to the listener, so it must be JSON that fits that
        // bean.
        MessageInfoUtil.buildCustomMessage(tip).apply {
            val bean =
                GsonUtil.getInstance().fromJson(
                    tip,
                    VoiceLiveRoomDiyEvenMsgBean::class.java
                ) as VoiceLiveRoomDiyEvenMsgBean
            // Marks the built message as the sender's own before it is sent.
            isSelf = true


            // The group id is getCurrentUserId() as text, which is null when the presenter or the
            // id is null. type is 1 for notices and 2 for chat text, and the listener receives it
            // together with the parsed bean.
            MessageInfoUtil.sendGroupCustomMessage(
                this,
                presenter?.getCurrentUserId()?.toString(),
                "",
                GroupCustomerMsgListener(type, this@VideoLiveActivity, bean)
            )
        }
    }

    /**
     * 使用通用webview进行展示
     * @param url 展示url地址
     */
    private fun showCommonWebViewDialog(url: String) {
        // Opens with 0L for both ids, unlike showWebActivityDialog, which passes the current room
        // and player ids.
        CommonWebViewDialog(url, 0L, 0L, 1).showNow(
            supportFragmentManager, "CommonWebViewDialog"
        )
    }
    private var lastRoomId: Long? = 0L
    private var lastRecordId: Long? = 0L
    /**
     * Last PK end time seen, updated by showLinePk, initPkResult, showWelcomeMessage and
     * setEndTime; showGiftBagDialog hands it to the gift bag dialog as its countdown.
     */
    private var pkEndTime: Long? = 0L

    private fun showGiftBagDialog(actionUrl: String) {
        // A new dialog object replaces giftBagDialog on every call; both handlers below act only
        // when packType is above 1.
        giftBagDialog = LiveRoomGiftBagDialog(actionUrl, object :
            LiveRoomGiftBagDialog.LiveRoomGiftBagDialogCloseListener {
            override fun onClose() {
                // Closing early leaves the gift bag icon and its label on screen so the offer can
                // be reopened; each close installs a new click listener that reads jumpUrl at tap
                // time, not the actionUrl this dialog was built with.
                if (packType > 1) {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivGiftBag?.visibility =
                        View.VISIBLE
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvGiftBag?.visibility =
                        View.VISIBLE
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivGiftBag?.setOnClickListener {
                        openGiftBagDialog(jumpUrl)
                    }
                }
            }

            override fun onFinish() {
                // When the offer expires, the icon and label are hidden, a visible dialog is
                // dismissed, the show timer is cancelled and the saved deadline is reset to 0, so
                // the next initData does not treat the offer as still running.
                if (packType > 1) {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivGiftBag?.visibility = View.GONE
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvGiftBag?.visibility =
                        View.GONE
                    if (giftBagDialog?.isVisible == true) {
                        giftBagDialog?.dismissGiftBag()
                    }
                    giftBagTimer?.cancel()
                    SPUtil.putlong("limit_gift_bag_count_down_time", 0)

                    // With intervalTime 0 or more the offer is scheduled again after that delay;
                    // -1 ends the cycle.
                    if (intervalTime >= 0) {
                        scheduleGiftBagShowTimer(intervalTime)
                    }
                }
            }
        })
        // A null pkEndTime is passed through unchanged; the countdown is set before showNow.
        giftBagDialog?.setCountDown(pkEndTime)
        giftBagDialog?.showNow(supportFragmentManager, "LiveRoomGiftBagDialog")
    }

    private fun startGiftBagShowTimer(giftBagShowTime: Long) {
        // Clearing the field first means that, once start has run below, giftBagTimer refers to
        // the timer created in this call.
        giftBagTimer = null
        // Ticks are ignored; only the end matters. initData passes 1000 * 60 * 5 = 300000, and
        // when the timer ends intervalTime is reset to -1 before the presenter is told through
        // onGiftBagTimerFinished.
        CommonCountDownTimerUtils(
            object : CommonCountDownTimerUtils.OnCommonCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    intervalTime = -1
                    presenter?.onGiftBagTimerFinished()
                }
            },
            giftBagShowTime,
            1000
        ).run {
            giftBagTimer = this
            this.start()
        }
    }


    /**
     * 绑定手机回调
     * @param activity 页面
     * @param requestCode 请求码
     */
    private fun handleBindMobileResult(activity: VideoLiveActivity, requestCode: Int) {
        // Only position 101 opens BindMobileActivity; any other position does nothing here.
        if (requestCode == 101) {
            BindMobileActivity.start(activity, Bundle())
        }
    }

    /**
     * 展示排行榜弹窗
     */
    private fun showRankListDialog() {
        // Both values are forced with !!; the dialog receives getCurrentUserId() first and the
        // room's playerId second.
        val roomId = presenter?.getCurrentUserId()!!
        val playerId = presenter?.getRoomInfo()?.playerId!!
        val dialog = VideoLiveRoomRankListDialog(roomId, playerId)
        dialog.setOnItemClickListener(object : VideoLiveRoomRankListDialog.OnItemClickListener {
            // Fast repeat taps are dropped; otherwise the user info card opens and the rank dialog
            // is dismissed after it.
            override fun onItemClick(userId: Long) {
                if (LiveVideoUtils.isFastClick()) {
                    return
                }
                showUserInfo(userId.toString())
                dialog.dismiss()
            }
        })
        dialog.showNow(supportFragmentManager, "VideoLiveRoomRankListDialog")
    }
    var bannerUrl: String = ""

    /**
     *
     * 切换直播类型
     */
    override fun onLiveTypeChanged(type: Int) {
        // A started room without a play address is treated as closed: liveState 2 with an empty or
        // null playUrl leads to showRoomClosed, while liveState 0 or null carries on with the
        // setup below.
        if (getPresenter()?.getRoomInfo()?.liveState != null && getPresenter()?.getRoomInfo()?.liveState != 0 && getPresenter()?.getRoomInfo()?.playUrl.isNullOrEmpty()) {
            showRoomClosed()
            return;
        }

        // Guests get the guest top layer for the live type; logged-in users get the room user list
        // refreshed with the anchor id and the room id.
        if (!UserManager.isLogin()) {
            getViewBinding()?.b?.showGuestTopLayer(getPresenter()?.getLiveType())
        } else {
            getViewBinding()?.b?.refreshRoomUsers(getPresenter()?.getRoomInfo()?.playerId, getPresenter()?.getLiveRoomId())
        }

        // The start time is set only when playDuration is non-null.
        getPresenter()?.getRoomInfo()?.playDuration?.let {
            getViewBinding()?.b?.setStartLiveTime(getPresenter()?.getRoomInfo()?.playDuration!!)
        }

        val subscribeTextView = getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.e?.B


        // Any getLiveType() value other than 1, including null, hides the subscribe view.
        subscribeTextView?.visibility = if (getPresenter()?.getLiveType() == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Runs for every type, after the subscribe view has been shown or hidden.
        getViewBinding()?.b?.refreshTopLayer(getPresenter()?.getRoomInfo())

        if (type == 1) {
            // Forced with !!, so type 1 needs room info; the notice is shown only when liveNotice,
            // its backgroundUrl and its content are all non-null.
            getPresenter()?.getRoomInfo()!!.let {
                if (it.liveNotice != null && it.liveNotice?.backgroundUrl != null
                    && it.liveNotice?.content != null
                ) {
                    getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.e?.t?.showNoticeOrEmpty(
                        it.liveNotice!!.content,
                        it.liveNotice!!.backgroundUrl!!
                    )
                }
            }

            // requestRoomUserList runs only for logged-in users and only when type is 1.
            if (UserManager.isLogin()) {
                getPresenter()?.requestRoomUserList(
                    1,
                    getPresenter()?.getLiveRoomId()!!,
                    10
                )
            }
        }
    }


    override fun showLinePk(dto: CurrentLinePkDataBean?) {
        if (dto != null) {
            // Link data is stored only for a non-null dto.
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.setLinePkData(dto)
        }
        // This call and showPkState(true) below run even when dto is null.
        getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.initPkLayout()

        if (dto?.linePlayerName != null) {
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.setLinePlayerName(dto.linePlayerName)
        }
        if (dto != null) {
            // toInt() serves only as a null check; the original userRelation value is what goes to
            // updateUserRelation.
            dto.userRelation?.toInt()?.let {
                getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.updateUserRelation(
                    dto.userRelation!!
                )
            }
        }
        //连麦ID
        if (dto != null && dto.pkId!! > 0) {
            // Reached only for a non-null dto whose pkId is above 0. A null pkId on a non-null dto
            // makes the !! in the condition throw, and a pkId of 0 or less skips straight to
            // showPkState(true).
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.mIncludeVideoLiveRoomPkLayoutBinding?.n?.b?.visibility =
                View.VISIBLE
            // For pkStatus 0 a positive punishmentTime starts the punishment display, and endTime,
            // when present, becomes pkEndTime for the gift bag countdown.
            if (dto.pkStatus == 0) {
                if (dto.punishmentTime != null && dto.punishmentTime!! > 0) {
                    getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.showPunishmentTime(
                        dto.punishmentTime,
                        1
                    )
                }
                if (dto.endTime != null) {

                    pkEndTime = dto.endTime
                }
            }
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.mIncludeVideoLiveRoomPkLayoutBinding?.o?.b?.visibility =
                View.VISIBLE
            // A missing pkValue on either side counts as 0, so myInfo null and theyInfo 120 gives
            // updatePkValue(0, 120, false).
            var dou1 = 0L
            var dou2 = 0L
            if (dto.myInfo?.pkValue != null) {
                dou1 = dto.myInfo?.pkValue!!
            }
            if (dto.theyInfo?.pkValue != null) {
                dou2 = dto.theyInfo?.pkValue!!
            }
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.updatePkValue(
                dou1,
                dou2, false
            )
            // Null or empty user lists are replaced with new empty lists so updatePkUserList() receives non-null
            // lists whenever myInfo and theyInfo exist.
            if (ListUtils.isEmpty(dto.myInfo?.userList)) {
                dto.myInfo?.userList = ArrayList();
            }
            if (ListUtils.isEmpty(dto.theyInfo?.userList)) {
                dto.theyInfo?.userList = ArrayList();
            }
            // If myInfo or theyInfo itself is null, the replacement above has nothing to write to
            // and the !! here throws, so a PK dto with an id above 0 needs both sides.
            getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.updatePkUserList(
                dto.myInfo?.userList!!,
                dto.theyInfo?.userList!!
            )
        }
        getViewBinding()?.b?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.f?.showPkState(true)
    }

    override fun handleDiyEventMsg(msgBean: VoiceLiveRoomDiyEvenMsgBean?) {
        // The explanation URL is read now, so the click handler below keeps this value; without
        // video live info the method returns and no dialog opens.
        val liveExtInfo = presenter?.getLiveExtInfo()
        val pkExplainUrl = liveExtInfo?.pkExplainUrl
        val liveInfo = presenter?.getVideoLiveInfo() ?: return

        // Any open PK dialog is dismissed and cleared first, so the check below always builds a
        // fresh dialog for the new message.
        pkDialog?.let {
            it.dismiss()
            pkDialog = null
        }
        if (pkDialog == null) {
            // msgBean is null when this comes from bottom button 7.
            pkDialog = VideoLiveRoomPkDialog(
                liveInfo.playerId.toString(),
                liveInfo.liveRoomId.toString(),
                msgBean
            )
            pkDialog?.showNow(supportFragmentManager, VideoLiveRoomPkDialog::class.java.simpleName)
            pkDialog?.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
                override fun onButtonClick(data: Any?, clickType: Int) {
                    // 1: start the PK link with the inviter, 2: open the PK explanation page
                    when (clickType) {
                        // Click type 1 needs a VoiceLiveRoomDiyEvenMsgContentBean; null or any
                        // other type is ignored.
                        1 -> {
                            if (data == null) {
                                return
                            }
                            if (data !is VoiceLiveRoomDiyEvenMsgContentBean) {
                                return
                            }
                            // The line id and the inviter's user id are stored on the live info
                            // before linking; startLinkMic then gets the invitee user, invitee
                            // room, inviter user and initiator room in that order. A null
                            // inviteInfo or beInviteInfo throws.
                            presenter?.getVideoLiveInfo()?.lineId = data.lineId
                            presenter?.getVideoLiveInfo()?.linePlayerId = data.inviteInfo!!.userId
                            TRTCLiveRoomImpl.instance.startLinkMic(
                                data.beInviteInfo!!.userId.toString(),
                                data.inviteeRoomId.toString(),
                                data.inviteInfo!!.userId.toString(),
                                data.initiatorRoomId.toString()
                            )
                        }
                        2 -> {
                            // Opens the explanation page only when pkExplainUrl is non-empty.
                            openWebViewDialog(this@VideoLiveActivity, pkExplainUrl)
                        }
                    }
                }
            })
            pkDialog?.setMOnDismissListener { di ->
                onPkDialogDismissed(this@VideoLiveActivity, di)
            }
        }
    }

    override fun showRoomUserInfo(voiceLiveRoomUserInfoBean: VoiceLiveRoomUserInfoDataBean?) {
        // User info is applied before the top layer is refreshed with the presenter's top layer
        // info.
        viewBinding?.videoLiveTopLayerLayout?.updateUserInfo(voiceLiveRoomUserInfoBean)
        viewBinding?.videoLiveTopLayerLayout?.refreshTopLayer(presenter?.getTopLayerInfo())
    }

    override fun hideRoomDialogs() {
        viewBinding?.videoLiveTopLayerLayout?.setViewState(0)
    }

    override fun onUserOperationError(userId: String?, errCode: Int, errMsg: String?) {
        // Switches the player layout into PK mode and binds userId's stream to the PK and main
        // video views.
        viewBinding?.videoLivePlayerLayout?.setPkMode(true)
        presenter?.getTrtcLiveRoom()?.bindPkVideo(userId, viewBinding?.videoLivePlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkVideoView, viewBinding?.videoLivePlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.mainVideoView)
    }

    // Resets the PK state and hides the PK views of the top layer.
    override fun refreshRoomState() {
        // Clearing isBottomLayerShown lets button 6 and back stop the live again; isMuted goes
        // back to false for the next PK play dialog.
        isBottomLayerShown = false
        isMuted = false
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkContainer?.visibility = View.GONE
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.startPunishTime = 0
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.startPkTime = 0
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.showPkState(false)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkJinzhu?.jinzhuContainer?.visibility = View.GONE
        // Scores go to 0 and 0 before resetPkViews resets the remaining PK views.
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.updatePkScore(0L, 0, true)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.resetPkViews()
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkProgressbar?.progressbarContainer?.visibility = View.GONE
        viewBinding?.videoLiveTopLayerLayout?.setViewState(0)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.setImageDrawable(null)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.visibility = View.GONE
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkProgressbar?.progressbarView?.visibility = View.GONE
    }
    private var pkStartTime: Long? = 0L
    private var contentText: String = ""
    private var titleText: String = ""

    override fun initPkResult(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The PK is ended on the layout first, then the result is shown over it.
        getViewBinding()
            ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.endPk()
        if (mVoiceLiveRoomDiyEvenMsgBean.content.endTime != null) {
            pkEndTime = (mVoiceLiveRoomDiyEvenMsgBean.content.endTime as Long).toLong()
        }
        // Both ids must be non-null, or !! throws, and above 0 for a win or loss; otherwise result
        // 3 is shown. Example: winUserId 7, lossUserId 9, room playerId 9 and a viewer uid of 3
        // give the loss branch; if neither id matches uid or playerId, no result is shown.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.winUserId!! > 0 && mVoiceLiveRoomDiyEvenMsgBean.content.lossUserId!! > 0) {
            val uid = UserManager.userInfo.uid
            if ((uid == mVoiceLiveRoomDiyEvenMsgBean.content.winUserId) || (presenter?.getVideoLiveInfoBean()?.playerId == mVoiceLiveRoomDiyEvenMsgBean.content.winUserId)) {
                getViewBinding()
                    ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkWin()
                getViewBinding()
                    ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkResult(
                        1,
                        object : VideoLivePkLayout.OnVieoLivePkListener {
                            // Button type 5 closes the result: isMuted is cleared and the PK
                            // layout reset.
                            override fun onButtonClick(buttonType: Int, data: Any?) {
                                if (buttonType == 5) {
                                    setKeyboardVisible(false)
                                    resetPkLayout()
                                }
                            }
                        }
                    )
            } else if ((uid == mVoiceLiveRoomDiyEvenMsgBean.content.lossUserId) || (presenter?.getVideoLiveInfoBean()?.playerId == mVoiceLiveRoomDiyEvenMsgBean.content.lossUserId)) {
                getViewBinding()
                    ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkLoss()
                getViewBinding()
                    ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkResult(
                        2,
                        object : VideoLivePkLayout.OnVieoLivePkListener {
                            override fun onButtonClick(buttonType: Int, data: Any?) {
                                if (buttonType == 5) {
                                    setKeyboardVisible(false)
                                    resetPkLayout()
                                }
                            }
                        }
                    )
            }
        } else {
            getViewBinding()
                ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkResult(
                    3,
                    object : VideoLivePkLayout.OnVieoLivePkListener {
                        override fun onButtonClick(buttonType: Int, data: Any?) {
                            if (buttonType == 5) {
                                setKeyboardVisible(false)
                                resetPkLayout()
                            }
                        }
                    })
        }
    }

    override fun showNoticeMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean?) {
        // Nothing is shown while LiveVideoUtils.isSuspended() is true.
        if (!LiveVideoUtils.isSuspended()) {
            val bean =
                (presenter as VideoLivePresenter?)?.getLiveExtInfoBean()
            val pkExplainUrl = bean?.pkExplainUrl
            presenter?.getVideoLiveInfoBean()
                ?.let {
                    // The dialog gets the anchor id, the room id and the current isMuted value;
                    // only click type 2 is handled, opening the explanation page when its URL is
                    // non-empty.
                    val pkPlayDialog =
                        VideoLiveRoomPkPlayDialog(
                            it.playerId.toString(),
                            it.liveRoomId.toString(),
                            isMuted
                        )
                    pkPlayDialog.showNow(supportFragmentManager, "VideoLiveRoomPkPlayDialog")
                    pkPlayDialog.mOnButtonClickListener =
                        BaseDialogFragment.OnButtonClickListener { data, clickType ->
                            when (clickType) {
                                2 -> {
                                    openWebViewDialog(this, pkExplainUrl)
                                }
                            }
                        }
                }
        }
    }

    override fun onUserLeft(userId: String?) {
        val playUrl = presenter?.getVideoLiveInfoBean()?.playUrl
        val isTextEmpty = playUrl.isNullOrEmpty()
        // Without a play address the failure state 3 is set and an empty layout offered whose
        // action, through onEmptyLayoutActionClick, finishes the screen.
        if (isTextEmpty) {
            showRootLayoutStatus(3)
            showEmptyLayout(R.drawable.ic_video_live_start_fail, "暂未生成播放地址呦…", "返回首页")
        } else {
            presenter?.getTrtcLiveRoom()?.let {
                // Every role except 3 plays as 2: null, 1 and 2 all give true through the role !=
                // 3 clause, and only role 3 plays as 3.
                val role = (presenter as VideoLivePresenter?)?.getLiveRoomType()
                val isAnchor = (role != null && role == 2)
                        || role == null || (role != 3)
                val rolePlayUrl = (presenter as VideoLivePresenter?)?.getVideoLiveInfoBean()?.playUrl

                // The video view is forced with !!, so this throws if the PK layout include has no
                // video view.
                it.startPlay(
                    if (isAnchor) 2 else 3, rolePlayUrl,
                    getViewBinding()?.playerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.videoView!!,
                    object : TRTCLiveRoomCallback.ActionCallback {
                        override fun onComplete(code: Int, msg: String?) {
                            // Codes map to the UI as follows: 0 and 2008 hide the PK background,
                            // 2007 shows it, 2005 toasts a non-empty message, 2006 closes the room
                            // and -2301 shows the failure layout; any other code is ignored.
                            when (code) {
                                0, 2008 -> {
                                    setPkViewVisible(false)
                                }

                                2007 -> {
                                    setPkViewVisible(true)
                                }

                                2005 -> {
                                    msg?.let {
                                        if (it.isNotEmpty()) {
                                            showMessage(this@VideoLiveActivity, it)
                                        }
                                    }
                                }

                                2006 -> {
                                    showRoomClosed()
                                }

                                -2301 -> {
                                    showRootLayoutStatus(3)
                                }
                            }
                        }
                    })
            }
            // These run right after startPlay returns, so if the callback fires synchronously they
            // override the visibility it just set; a later callback overrides these instead.
            setPkViewVisible(true)
            showRootLayoutStatus(1)
        }
    }

    override fun showRoomClosed() {
        // Nothing happens without a presenter. The room id and room type are forced with !!, the
        // player id falls back to 0, and this screen finishes after starting the finish screen.
        presenter?.let {
            VideoLiveFinishActivity.start(
                this, it.getLiveRoomId()!!, it.getLiveRoomType()!!, presenter?.getVideoLiveInfoBean()?.playerId ?: 0L
            )
            finish()
        }
    }

    override fun setPkViewVisible(isShow: Boolean) {
        if (isShow) {
            getViewBinding()
                ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.pkBackgroundLayout?.visibility =
                View.VISIBLE
            getViewBinding()
                ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.pkBackgroundImage?.visibility =
                View.VISIBLE
            // The cover image is loaded blurred into the background view, which is forced with !!.
            Glide.with(this).load(presenter?.getVideoLiveInfoBean()?.coverImgUrl)
                .apply(
                    RequestOptions()
                        .transform(
                            GlideBlurTransform(
                                25,
                                true, RenrenApplication.getContext().applicationContext
                            )
                        )
                ).into(getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.pkBackgroundImage!!)
        } else {
            getViewBinding()
                ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.pkBackgroundLayout?.visibility =
                View.GONE
            getViewBinding()
                ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.pkBackgroundImage?.visibility =
                View.GONE
        }
    }

    override fun getLineLiveType(): Int {
        // Returns the state last stored by showRootLayoutStatus or onOperationFailed.
        return roomState
    }

    override fun onUserRemoved(userId: String?) {
        if (userId != null) {
            // Room type 1 gives the dialog 0 and any other type, null included, gives -1; a null
            // userId shows nothing.
            val liveUserInfoDialog =
                VideoLiveRoomUserInfoBottomDialog(
                    presenter, userId, if ((presenter as VideoLivePresenter?)?.getLiveRoomType() == 1) {
                        0
                    } else {
                        -1
                    }
                )
            liveUserInfoDialog.showNow(supportFragmentManager, "VideoLiveRoomUserInfoBottomDialog")
            // Click type 1 must carry the user id as a String and opens the gift dialog for that
            // user.
            liveUserInfoDialog.mOnButtonClickListener =
                BaseDialogFragment.OnButtonClickListener { data, clickType ->
                    when (clickType) {
                        1 -> {
                            var userId1 = data as String
                            showGiftDialogByUserId(userId1)
                        }
                    }
                }
        }
    }


    override fun onRelationChanged(relation: Int) {
        // The relation is first set to the given value and then moved by one: 2 becomes 3, while
        // any other value goes down by one, so 0 becomes -1 and 1 becomes 0. Each !! throws if the
        // PK layout holds no currentLinePkDataBean.
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.pkLayout?.currentLinePkDataBean?.userRelation = relation
        if (relation == 2) {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                ?.pkLayout?.currentLinePkDataBean?.userRelation =
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                    ?.pkLayout?.currentLinePkDataBean?.userRelation!!+1
        }
        else {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                ?.pkLayout?.currentLinePkDataBean?.userRelation =
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                    ?.pkLayout?.currentLinePkDataBean?.userRelation!!-1
        }
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updateUserRelation(
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                ?.pkLayout?.currentLinePkDataBean?.userRelation!!)
    }

    override fun hideSpecialGiftView() {
        // Keeps the screen on and turns it on while this window shows; initData runs this view
        // setup right after parseExtras.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeTop?.statusBarView?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.danMuLayout?.initScreenWidth(screenWidth(this, true))

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.secondDanMuLayout?.initScreenWidth(screenWidth(this, true))

        presenter?.giftShowUtils()?.bindPlayGiftView(viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.playGiftView, this, this)

        presenter?.secondGiftShowUtils()?.bindPlayGiftView(viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.secondPlayGiftView, this, this)

        // Must run after parseExtras, because setupKeyboardLayout and updateTopLayerLayout read
        // the presenter's PK state and play status.
        setupKeyboardLayout()

        updateTopLayerLayout()

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottom?.likeView?.mEnterSpaceDuration = 500



    }

    override fun clearRoomState() {
        finish()
    }

    @SuppressLint("CheckResult")
    override fun showApproachMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // A missing pkValue counts as 0 on either side; null or empty user lists are replaced with
        // empty lists, and a null myInfo or theyInfo makes the !! below throw.
        val myPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.pkValue ?: 0L
        val otherPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.pkValue ?: 0L
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.pkLayout?.updatePkValue(myPkValue,otherPkValue,false)
        if (ListUtils.isEmpty(mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.userList)) {
            mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.userList = ArrayList<MyInfoListBean>()
        }
        if (ListUtils.isEmpty(mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.userList)) {
            mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.userList = ArrayList<MyInfoListBean>()
        }
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updatePkUserList(mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.userList!!
            ,mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.userList!!)
    }

    override fun createPresenter(): VideoLivePresenter {
        return VideoLivePresenter(this, this)
    }


    /**
     * Called when a PK result closes and for PK item 3; isInPk is cleared and the progress area
     * hidden and reset before the top layer leaves PK mode.
     */
    fun resetPkLayout() {
        isInPk = false
        getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.progressbarLayout?.progressbarContentLayout?.visibility = View.GONE
        getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.resetPkProgress()
        getViewBinding()?.topLayerLayout?.setPkMode(0)

    }

    private var isLineLive = false
    private var isInPk = false
    private var pkStatus = 0


    override fun onLineLiveTypeChanged(handleLineLiveType: Int) {
        // Only type 4 is handled: it clears the line and PK flags, stops the countdown, zeroes the
        // times and progress and hides the PK views; any other type is ignored.
        if (handleLineLiveType == 4) {
            isLineLive = false
            isInPk = false
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkContentLayout?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.startPunishTime = 0
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.startPkTime = 0
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.setPkRunning(false)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.stopCountDown()
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.jinzhuLayout?.jinzhuContentLayout?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updatePkProgress(0, 0, true)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.progressbarLayout?.progressbarContentLayout?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.setPkMode(0)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.setImageDrawable(null)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.progressbarLayout?.progressbarView?.visibility = View.GONE
        }
    }
    var giftBagShowTime: Long? = 0
    /**
     * Set with firstBannerUrl by initFirstGiftBag; showGiftDialogByUserId adds the first-charge
     * banner only when both URLs are non-empty.
     */
    var firstJumpUrl: String = ""
    var firstBannerUrl: String = ""

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVideoLiveBinding {
        return ActivityVideoLiveBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        // The extras are parsed first because everything after this line reads the presenter.
        presenter?.parseExtras(extras)
        hideSpecialGiftView()
        // Room type 1 starts the local preview through hideLoading.
        if (presenter?.getRoomType() == 1) {
            hideLoading()
        }
        if (UserManager.isLogin()) {

            // Logged-in users outside room type 1 load their data, then the saved gift bag
            // deadline decides: a deadline still in the future refreshes room info after 800 ms,
            // otherwise the five-minute show timer starts. Logged-in users in room type 1 request
            // nothing here.
            if (presenter?.getRoomType() != 1) {
                presenter?.requestLoginData()
                val giftBagShowTime: Long = SPUtil.getLong("limit_gift_bag_count_down_time", 0L)
                if (giftBagShowTime > System.currentTimeMillis()) {
                    Handler().postDelayed({
                        onPresenterReady(this)
                    }, 800L)
                } else {
                    startGiftBagShowTimer(1000 * 60 * 5L)
                }
            }


        } else {
            // Guests get guest data whatever the room type.
            presenter?.requestGuestData()
        }

    }

    override fun initActivityInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        getViewBinding()?.topLayerLayout?.setActivityList(mVoiceLiveRoomDiyEvenMsgBean.content.activityVOList)
    }

    override fun initCloseLive(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Shows the message text with a confirm button only; the reported position is forwarded to
        // onDiyMsgResult.
        val mTitle = IOSChooseDialog(
            this, voiceLiveRoomDiyEvenMsgBean.content.text, "", "确定"
        )
        mTitle.setOnItemClickListener { position: Int ->
            onDiyMsgResult(voiceLiveRoomDiyEvenMsgBean, this, position)
        }
        mTitle.show()
    }

    /**
     * 获取装饰数据返回
     * @param successOb
     */
    override fun initDecorateData(successOb: VoiceLiveRoomDecorateInfoBean?) {
        // Null data or an empty decorate list passes an empty list, so the input layout receives a
        // list either way.
        if (successOb == null || ListUtils.isEmpty(successOb.data.decorates)) {
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomInputLayout?.setDecorateData(ArrayList())
        } else {
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomInputLayout?.setDecorateData(successOb.data.decorates)

        }
    }

    val isShow: Boolean
        get() = giftBagShown

    private var isInsertLikes = false

    /**
     * 倒计时
     */
    private var giftBag: CommonCountDownTimerUtils? = null

    private var giftBag2: CommonCountDownTimerUtils? = null

    /**
     * 礼包弹窗
     */
    private var liveRoomGiftBagDialog: LiveRoomGiftBagDialog? = null

    private var GIFT_TIME = -1L

    override fun initFirstGiftBag(bean: FirstChargeGiftBagBean?) {
        // Only switchStatus 1 is used. packType set here can be overwritten by initTimeLimit, and
        // the float icon update waits 1500 ms before writing giftEntranceFloat into the icon list.
        if (bean?.data != null && bean.data.switchStatus == 1) {
            firstJumpUrl = bean.data.actionUrl
            firstBannerUrl = bean.data.giftBagBanner
            packType = bean.data.packType
            Handler().postDelayed({ updateFloatIconUrl(this, bean) }, 1500L)
        }
    }

    override fun initGroupLastMsg(groupLastMsgList: ArrayList<VoiceLiveRoomDiyEvenMsgBean>) {
        // Appends the group's recent messages to the bottom information list.
        viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeVideoLiveRoomBottomLayout?.voiceLiveRoomBottomInformationLayout
            ?.addMessageDataList(groupLastMsgList)
    }

    ///////////////////////////  监听相关 ///////////////////////////

    /**
     * 设置相关监听
     */
    override fun initListener() {
        // The base class listeners are set first.
        super.initListener()

        viewBinding?.includeVideoLiveRoomPlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding
            ?.flVideoLiveRoomPkLayout?.setOnClickListener(this)

        // 底部区域召唤弹窗监听
        viewBinding?.includeVideoLiveRoomTopLayout?.setMOnVideoLiveRoomBottomButtonClickListener(object :
            VideoLiveTopLayerLayout.OnVideoLiveRoomBottomButtonClickListener {

            // Guests may use only button 6, which for them goes to showQuitRoomDialog unless
            // getLiveStatus() is 1, and that quits at once for guests; every other button shows
            // the login dialog instead.
            override fun onVideoLiveRoomBottomButtonClick(buttonType: Int, data: Any?) {
                // 未登录时只允许按钮 6
                if (!UserManager.isLogin() && buttonType != 6) {
                    showUnDialogFragment()
                    return
                }

                when (buttonType) {
                    // 本周明星点击
                    -6 -> {
                        // -6 opens the week star rank list for the anchor.
                        runShowWeekStarRankDialog(this@VideoLiveActivity)
                    }
                    -5 -> {
                        // -5 opens the user card for the id passed as a String, or for the anchor
                        // when no data is given; the return only leaves this branch.
                        if (data != null) {
                            this@VideoLiveActivity.onUserRemoved(data as String)
                            return
                        }
                        onUserRemoved(presenter?.getVideoLiveInfoData()?.playerId?.toString())
                    }
                    // 更新主播信息点击
                    -4 -> {
                        // -4 refetches the room info, debounced like -3.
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
                        // -2 and -1 both call changeUserRelation with the current userRelation.
                        presenter?.changeUserRelation(presenter?.getVideoLiveInfoData()?.userRelation)
                    }
                    -1 -> {
                        presenter?.changeUserRelation(presenter?.getVideoLiveInfoData()?.userRelation)
                    }
                    // 输入框点击，未绑定手机号时提示绑定
                    1 -> {
                        // Only an explicit false blocks input; null passes. The prompt shows only
                        // while the screen is not finishing, and position 101 opens
                        // BindMobileActivity.
                        if (presenter?.getUserInfoData()?.bindMobile == false) {
                            val dialog = IOSChooseDialog(
                                this@VideoLiveActivity,
                                "根据有关规定，绑定手机号才可以发布内容哦~",
                                "确定",
                                ""
                            )
                            if (!this@VideoLiveActivity.isFinishing) {
                                dialog.show()
                            }
                            dialog.setOnItemClickListener { position ->
                                if (position == 101) {
                                    BindMobileActivity.start(this@VideoLiveActivity, Bundle())
                                }
                            }
                            return
                        }
                        // Input mode: the mask is shown, the button row hidden and the input box
                        // shown before the keyboard opens on its text field.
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
                        // A null playerId reaches the gift dialog as the string "null".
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
                            // Private chat opens only when the anchor id is known.
                            LiveChatSessionBottomDialog(id).showNow(
                                this@VideoLiveActivity.supportFragmentManager,
                                "LiveChatSessionBottomDialog"
                            )
                        }
                    }

                    //主播更多内容界面
                    5 -> {
                        // The more panel gets the live status and vj; its item taps are handled by
                        // BottomButtonClickDialogListener.
                        val liveStatus = presenter?.getLiveStatus()
                        val dialog =
                            VideoLiveMoreDialog(liveStatus, presenter?.getVideoLiveInfoData()?.vj)
                        dialog.showNow(
                            this@VideoLiveActivity.supportFragmentManager,
                            "VideoLiveMoreDialog"
                        )

                        dialog.setMOnButtonClickListener(
                            BottomButtonClickDialogListener(this@VideoLiveActivity)
                        )
                    }

                    // 关闭直播点击
                    6 -> {
                        // In live status 1, stopping is refused while isLoading() is true and the
                        // stop-live dialog opens otherwise; every other status goes through
                        // showQuitRoomDialog.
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
                                BottomButtonClickPresenterListener(this@VideoLiveActivity)
                            )
                            return
                        }
                        showQuitRoomDialog()
                    }

                    7 -> {
                        val bean = presenter?.getVideoLiveInfoData()
                        if (bean != null) {
                            // A running link, meaning lineId and linePlayerId are both non-zero,
                            // opens the PK play dialog; otherwise the PK invite dialog opens with
                            // no message.
                            if (bean.lineId != 0L && bean.linePlayerId != 0L) {
                                showNoticeMessage(null)
                                return
                            }
                            handleDiyEventMsg(null)
                        }
                    }

                    8 -> {
                        // 8 opens the web dialog with data, which must be a String.
                        if (data != null) {
                            showWebActivityDialog(data as String)
                        }
                    }

                    // 游戏card链接跳转
                    9 -> {
                        // 9 opens the game URL only when the extension info has one.
                        val dialogChooseDialog = presenter?.getLiveExtInfoData()?.gameVO?.gameUrl
                        if (dialogChooseDialog != null) {
                            showWebActivityDialog(presenter?.getLiveExtInfoData()?.gameVO!!.gameUrl)
                        }
                    }

                    // 点赞
                    10 -> {
                        // Likes are ignored in live status 1 or 5; otherwise the presenter's count
                        // goes up by one, for example from 41 to 42, and a like animation is
                        // added.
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
                    // PK items: 1 and 2 call handleLinePk with the room id, the target id and 2 or
                    // 3; 3 zeroes both times and resets the layout; 4 offers a jump to the other
                    // room. Types 1, 2 and 4 cast data and throw on any other type.
                    when (buttonType) {
                        1 -> {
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
                            viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                                ?.includeVideoLiveRoomPkLayout?.startPunishTime = 0L
                            viewBinding?.includeVideoLiveRoomTopLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                                ?.includeVideoLiveRoomPkLayout?.startPkTime = 0L
                            // 重置pk布局.
                            resetPkLayout()
                        }
                        4 -> {
                            val pkInfo = data as CurrentLinePkDataBean

                            // The two anchors of the link cannot jump; the confirm dialog is only
                            // for other viewers.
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
                            // Position 100 confirms: this room is exited, then the other side
                            // opens as a guest. Example: current room 50, initiatorRoom 50 and
                            // inviteeRoom 80 open 80; if initiatorRoom is 80, that room opens. A
                            // null target room throws.
                            dialog.setOnItemClickListener { position ->
                                if (position == 100) {
                                    presenter?.exitRoom()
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
                    // Taps on the current room or on room 0 do nothing, guests are asked to log
                    // in, and the anchor of this room never leaves. Everyone else exits and opens
                    // type 1 here as a guest, or any other type through BaseVoiceLiveRoomActivity.
                    val isCurrentRoomId =
                        presenter != null && roomId == presenter?.getRoomId()
                    if (!isCurrentRoomId && roomId != 0L) {
                        if (!UserManager.isLogin()) {
                            showUnDialogFragment()
                            return
                        }

                        val manager =
                            presenter?.getVideoLiveInfoData()?.playerId == UserManager.userInfo.uid
                        if (!manager) {
                            presenter?.exitRoom()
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

    /**
     * 跑道
     */
    override fun initRunwayInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Empty runway bodies are ignored; the current room id is forced with !!.
        if (!ListUtils.isEmpty(mVoiceLiveRoomDiyEvenMsgBean.content.body)) {
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.runWayView?.setData(
                mVoiceLiveRoomDiyEvenMsgBean,
                presenter?.getCurrentRoomId()!!
            )
        }
    }


    override fun initSpecialGiftMoreFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        SpecialGiftsMoreFoldDialog(
            this@VideoLiveActivity,
            mVoiceLiveRoomDiyEvenMsgBean
        ).apply {
            // Touches outside the dialog are set not to close it, right after it is shown.
            show()
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * 特殊礼物
     */
    override fun initSpecialGiftTenFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        SpecialSendGiftsTenFoldDialog(
            this@VideoLiveActivity,
            mVoiceLiveRoomDiyEvenMsgBean
        ).apply {
            show()
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * 限时礼包
     */
    override fun initTimeLimit(data: FirstChargeGiftBagBean?) {
        // Only switchStatus 1 starts the offer; otherwise the else branch below switches it off.
        if (data?.data != null && data.data.switchStatus == 1) {
            jumpUrl = data.data.actionUrl
            bannerUrl = data.data.giftBagBanner
            packType = data.data.packType
            recordId = data.data.recordId
            // This local isShow shadows the class property and reflects the limit icon's
            // visibility, not giftBagShown; the dialog opens only when the icon is not showing.
            var isShow =
                viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag?.visibility == View.VISIBLE
            //不显示礼包按钮
            if (!isShow) {
                showGiftBagDialog(jumpUrl)
            }
            GlideBuild.create().setImageView(viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag)
                .setUrl(data.data.icon).request()
            // Reads the deadline saved by an earlier call, before the new one is written further
            // down; if that one has not passed, the dialog just opened is dismissed again.
            val countDownTime = SPUtil.getLong(KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME, 0)

            if (countDownTime > System.currentTimeMillis()) {
                giftBagDialog?.dismiss()
            }
            // Each call builds a new countdown lasting getLongTimeForNow(deadTime) with a 1000 ms
            // tick, and every tick writes the remaining time to the countdown label.
            countDownTimer2 = null
            countDownTimer2 = CommonCountDownTimerUtils(object :
                CommonCountDownTimerUtils.OnCommonCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvLimitGiftBagCountDown?.text =
                        TimeUtils.formatCountDownTime(millisUntilFinished)

                }

                // At the end the icon and label are hidden, a visible dialog is closed, the saved
                // deadline goes back to 0 and a new offer is scheduled if intervalTime is 0 or
                // more.
                override fun onFinish() {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag?.visibility =
                        View.GONE
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvLimitGiftBagCountDown?.visibility =
                        View.GONE
                    //隐藏礼包窗口
                    if (giftBagDialog?.isVisible == true) {
                        giftBagDialog?.closeDialog()
                    }
                    SPUtil.putlong(
                        KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME, 0
                    )
                    if (intervalTime >= 0) {
                        scheduleGiftBagShowTimer(this@VideoLiveActivity, intervalTime)
                    }
                }
            }, com.obvadex.renren.android.lib.base.utils.TimeUtils.getLongTimeForNow(data.data.deadTime).toLong(), 1000)
            countDownTimer2!!.start()
            // The deadline is saved after the timer starts and intervalTime is set last; onFinish
            // reads intervalTime when it fires, so it sees this value.
            SPUtil.putlong(
                KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME,
                data.data.deadTime
            )
            intervalTime = data.data.intervalTime.toLong()
        } else {
            // Switched off: icon, label and any visible dialog are removed, and -1 stops further
            // rescheduling.
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag?.visibility =
                View.GONE
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvLimitGiftBagCountDown?.visibility =
                View.GONE
            if (giftBagDialog?.isVisible == true) {
                giftBagDialog?.closeDialog()
            }
            intervalTime = -1
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        StatusBarUtil.setStatusBarMode(this, false)
    }

    /**
     * 游客登录横幅
     */
    override fun initUnLogInGiftBag(data: FirstChargeGiftBagBean?) {
        // Guest banner: with switchStatus 1 the icon is shown and loaded and tapping it opens the
        // login dialog; otherwise the icon is hidden.
        if (data?.data != null && data.data.switchStatus == 1) {
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag?.visibility =
                View.VISIBLE
            GlideBuild.create().setUrl(data.data.icon)
                .setImageView(viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag)
                .request()
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag?.setOnClickListener {
                onUnDialogClick(it)
            }
        } else {
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag?.visibility =
                View.GONE
        }
    }

    override fun kickUserByIm(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Only the user named in the message sees the kick dialog, and any button in it finishes
        // this screen.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.userInfo?.userId == UserManager.getUserInfo().uid) {
            val voiceLiveRoomKickUserByImDialogFragment =
                VoiceLiveRoomKickUserByImDialogFragment(mVoiceLiveRoomDiyEvenMsgBean).apply {
                    showNow(supportFragmentManager, "VoiceLiveRoomKickUserByImDialogFragment")
                }
            voiceLiveRoomKickUserByImDialogFragment.setMOnButtonClickListener(object :
                BaseDialogFragment.OnButtonClickListener {
                override fun onButtonClick(data: Any?, clickType: Int) {
                    this@VideoLiveActivity.finish()
                }
            })
        }
    }

    override fun hideLoading() {
        // Starts the local preview into cloudVideoView, which is forced with !!.
        presenter?.trtcBroadcast?.startPreview(
            true,
            viewBinding?.videoLivePlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.cloudVideoView!!,
            null
        )
    }

    override fun showBroadcastMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // When the current user is the inviter or the invitee, isBottomLayerShown is set so
        // stopping the live is refused, and the top layer switches to type 2.
        if (UserManager.userInfo.uid == mVoiceLiveRoomDiyEvenMsgBean.content
                .inviteUserId || UserManager.userInfo.uid == mVoiceLiveRoomDiyEvenMsgBean.content
                .beInviteUserId
        ) {
            isBottomLayerShown = true
            viewBinding?.videoLiveTopLayer?.setLayerType(2)
        }
        // The PK layout is reset and put into loading for every viewer; "connect_success" is then
        // posted on EventBus, a string that onEvent in this class does not react to.
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.reset()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.setLoading(true)
        EventBus.getDefault().post("connect_success")
    }

    override fun mobilizationAnnouncementByMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.addMessageData(
            mVoiceLiveRoomDiyEvenMsgBean
        )
    }

    override fun onRequestError(errCode: Int, errMsg: String?) {
        viewBinding?.videoLivePlayer?.showPlayer(false)
        presenter?.liveRoomImpl?.resumeStream()
    }

    override fun onBackPressed() {
        // Back never calls super, so it never closes the screen by itself. In room state 1 it is
        // refused during a link and otherwise opens the stop-live dialog, where any button stops
        // the live; in other states the quit flow runs.
        if (presenter?.roomState == 1) {
            if (isBottomLayerShown) {
                T.show("您当前正在连线，不能关播噢")
            } else {
                val dialog = VoiceLiveRoomStopLiveDialog(this, 1)
                dialog.show()
                dialog.setMOnButtonClickListener(object : BaseViewBindingDialog.OnButtonClickListener {
                    override fun onButtonClick(data: Any?, clickType: Int) {
                        presenter?.stopLive()
                    }
                })
            }
        } else {
            showQuitRoomDialog()
        }
    }

    override fun onEmptyLayoutActionClick() {
        // The base handling runs first, then the screen closes.
        super.onEmptyLayoutActionClick()
        finish()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.meltavex.mobile.android.R.id.view_video_live_room_input_bottom -> {
                // Tapping the input mask hides it and the keyboard, but only while it is showing.
                if (viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.inputBottomView?.visibility == View.VISIBLE) {
                    viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.inputBottomView?.visibility = View.GONE
                    hideSoftKeyboard(viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInputLayout?.etVoiceLiveRoomInputMsg, this)
                }
            }
            com.meltavex.mobile.android.R.id.iv_video_live_room_bottom_play_back_play_pause -> {
                // A true result shows the pause icon; false or null shows the play icon.
                val result = presenter?.liveRoomImpl?.togglePlayback(presenter?.getLiveInfo()?.playUrl)
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.ivPlayPause?.setImageResource(
                    if (result == true) R.drawable.icon_video_live_room_bottom_pause else R.drawable.icon_video_live_room_bottom_play
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only room state 2 releases the room here; the rest of the teardown stops views, timers
        // and handler callbacks in every state.
        if (presenter?.roomState == 2) {
            presenter?.releaseRoom()
        }
        viewBinding?.videoLivePlayer?.mIncludeVideoLiveRoomPkLayoutBinding?.videoView?.onDestroy()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.release()
        VoiceLiveRoomLuckGiftUtils.getInstance()?.release()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.itemVideoLiveRoomRunwayViewBind?.runWayTextView?.stop()
        countDownTimer?.cancel()
        countDownTimer2?.cancel()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.removeQucikHandlerCallback()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.stopScroll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(str: String) {
        // Only this exact string is handled, switching the top layer to type 1; isOpenEventBus
        // returns true for this screen.
        if (str.equals("REFRESH_ICON_VICEO_LIVE_PK_BOTTOM")) {
            viewBinding?.videoLiveTopLayer?.setLayerType(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMsg(newMsgEvent: NewMsgEvent) {
        val message = newMsgEvent.msg
        // Every new chat message event is handed to the presenter.
        presenter?.handleNewMsg(message)
    }

    private var counter = 0

    private var timestamp = 0L

    private var pendingId: Long? = null

    override fun onPause() {
        super.onPause()
        presenter?.setActivityPaused(true)
        if (!isFirstLoad){

            // Roles 2 and 3 pause through resumeRole(false) with their own role number and
            // playUrl; role 1 records the pause time, pauses the room and mutes it only while a
            // link exists, that is lineId above 0. onResume undoes each step.
            if (presenter?.getRoomRole() == 2 || presenter?.getRoomRole() == 3) {
                presenter?.getLiveRoom()?.resumeRole(false,
                    if (presenter?.getRoomRole() == 2) 2 else 3,
                    presenter?.getLiveInfo()?.playUrl,
                    null
                )
            } else if (presenter?.getRoomRole() == 1) {
                presenter?.setPauseTime(System.currentTimeMillis())
                presenter?.getLiveRoom()?.setPaused(true)
                if (presenter?.getLiveInfo()?.lineId != null && presenter?.getLiveInfo()?.lineId!! > 0L){
                    presenter?.getLiveRoom()?.setMute(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The very first onResume only clears isFirstLoad; from the second call on it mirrors
        // onPause.
        if (!isFirstLoad){
            // giftBagOpen, set when the special danmu list is expanded, reopens the input 300 ms
            // after returning.
            if (giftBagOpen) {
                RenrenApplication.getApplicationHandler().postDelayed({
                    showInputAndKeyboard(this)
                }, 300)
            }

            if (presenter?.getRoomRole() == 2 || presenter?.getRoomRole() == 3) {
                presenter?.getLiveRoom()?.resumeRole(true,
                    if (presenter?.getRoomRole() == 2) 2 else 3,
                    presenter?.getLiveInfo()?.playUrl,
                    null
                )
            } else if (presenter?.getRoomRole() == 1) {
                presenter?.setPauseTime(0L)
                presenter?.getLiveRoom()?.setPaused(false)
                if (presenter?.getLiveInfo()?.lineId != null && presenter?.getLiveInfo()?.lineId!! > 0L){
                    presenter?.getLiveRoom()?.setMute(false)
                }
            }


        }else{
            isFirstLoad = false
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnreadCountChange(unReadCountEvent: UnReadCountEvent?) {
        // Refreshes the unread count using the room role.
        viewBinding?.layoutVideoLiveTop?.refreshUnreadCount(presenter?.getRoomRole())
    }

    /**
     * 点击底部文本输入布局发送按钮事件回调,发送文字消息事件
     */
    override fun onVoiceLiveRoomBottomSendTextClick(msg: String) {
        // Only an explicit false asks the user to bind a phone, and position 101 opens
        // BindMobileActivity; otherwise the message is built and sent.
        if (presenter?.getRoomUserInfo()?.bindMobile == false) {
            val iosChooseDialog = IOSChooseDialog(
                this@VideoLiveActivity, "根据有关规定，绑定手机号才可以发布内容哦~",
                "确定",
                ""
            )
            if (!isFinishing()) {
                iosChooseDialog.show()
            }

            iosChooseDialog.setOnItemClickListener { item -> handleBindMobileResult(this@VideoLiveActivity, item) }
        } else {


            //model的构建
            var userInfo_json = com.meltavex.mobile.utils.json.JsonObject()
            //返回json
            var json_jsonObject = com.meltavex.mobile.utils.json.JsonObject().apply {
                // The payload looks like
                // {"type":1024,"content":{"userInfo":{...},"color":"#66000000","content":msg,"selectedLevel":currentRoomId,"userIdentify":{"commonObj":[...],"rankObj":{...}}}};
                // userInfo_json is filled inside the inner apply and attached there.
                put(
                    "type",
                    1024L
                )
                put("content",
                    com.meltavex.mobile.utils.json.JsonObject().apply {
                        userInfo_json.put("userId", UserManager.getUserInfo().uid)
                        userInfo_json.put(
                            "nickname",
                            UserManager.getUserInfo().user_name
                        ) //用户昵称
                        userInfo_json.put("headUrl", UserManager.getUserInfo().head_url) //用户头像
                        userInfo_json.put("headUrlFrame", Variables.headUrlFrame) //用户头像框
                        put("userInfo", userInfo_json) //用户信息

                        put("color", "#66000000") // 颜色即可

                        put("content", msg) //发送的聊天内容

                        put("selectedLevel", currentRoomId) //选中的弹幕等级

                        var userIdentify_json =
                            com.meltavex.mobile.utils.json.JsonObject()
                        var rankObj_json = com.meltavex.mobile.utils.json.JsonObject()

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.gradeInfo != null) {
                                // The rank is the grade level as text; a null level becomes
                                // "null", and without gradeInfo rankObj stays empty.
                                rankObj_json.put(
                                    "rank",
                                    presenter?.getRoomUserInfo()?.gradeInfo?.level.toString()
                                ) //等级
                            }
                        }
                        // Medals are appended in a fixed order: salesman, guard, nobility, vip,
                        // activity medal, week star. A user with guard and vip info gets two
                        // {imageId} entries, guard first.
                        var commonObj_json = com.meltavex.mobile.utils.json.JsonArray()

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.salesmanInfo != null) {
                                var medal_json =
                                    com.meltavex.mobile.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.salesmanInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.guardInfo != null) {
                                var medal_json =
                                    com.meltavex.mobile.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.guardInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.nobilityInfo != null) {
                                var medal_json =
                                    com.meltavex.mobile.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.nobilityInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.vipInfo != null) {
                                var medal_json =
                                    com.meltavex.mobile.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.vipInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.activityMedalInfo != null) {
                                var medal_json =
                                    com.meltavex.mobile.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.activityMedalInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }

                        if (presenter?.getRoomUserInfo() != null) {
                            if (presenter?.getRoomUserInfo()?.weekStarInfo != null) {
                                var medal_json =
                                    com.meltavex.mobile.utils.json.JsonObject()
                                medal_json.put(
                                    "imageId",
                                    presenter?.getRoomUserInfo()?.weekStarInfo?.iconId
                                )
                                commonObj_json.add(medal_json)
                            }
                        }


                        userIdentify_json.put("commonObj", commonObj_json)
                        userIdentify_json.put("rankObj", rankObj_json)

                        put("userIdentify", userIdentify_json)
                    })
            }
            val jsonString = json_jsonObject.toJsonString()
            // Type 2 marks chat text for the send listener, against 1 for notices.
            sendGroupCustomerMsg(jsonString,2)
        }

    }

    //点击特殊的弹幕
    override fun onVoiceLiveRoomBottomSpecialClick(level: Int?, position: Int) {
        // The position is ignored and the level stored as text in the shared static field, so null
        // becomes "null" and any room token is replaced.
        VideoLiveActivity.currentRoomId = level.toString()
    }

    private var giftBagOpen = false
    //点击特殊的弹幕---收起弹幕的list展开
    override fun onVoiceLiveRoomBottomSpecialClickOpen() {
        // Once set, onResume reopens the input after returning.
        this.giftBagOpen = true
    }

    /**
     * Returns isBottomLayerShown, the link flag, not a loading state.
     */
    fun isLoading() = isBottomLayerShown

    override fun onOperationFailed(code: Int, msg: String?) {
        // A failed operation shows the failure screen: state 3, the action bar and title, and an
        // empty layout whose text is the code and the message, for example "500 timeout", or "500
        // null" when msg is null.
        roomState = 3
        showActionBar()
        super.initListener()
        setActionBarTitleText("视频直播")
        showEmptyLayout(2131231371, "$code $msg", false)

    }

    override fun showRunwayMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Adds the runway message to the broadcast area of the bottom layout.
        viewBinding?.layoutVideoLiveTop?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.layVideoLiveRoomBottom?.layVideoLiveBroadcast?.addMessage(
            mVoiceLiveRoomDiyEvenMsgBean
        )
    }
    var isPaused: Boolean = false

//    点击分享
    override fun shareRoom(
        shareType: Int?,
        shareLink: String?,
        roomName: String,
        coverImg: String
    ) {
        // shareType and shareLink are forced with !!; the share title embeds roomName in quotes.
        ThirdLoginActivity.shareToThirdParty(
            this,
            shareType!!,
            shareLink!!,
            "主播\"" + roomName + "\"正在进行精彩直播 !",
            "来星光直播 , 享视听盛宴",
            coverImg
        )
    }

    /**
     *展示进场动画
     */
    override fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        //先播放进场特效
        mVoiceLiveRoomDiyEvenMsgBean.content.specialIdentify?.resourceId?.let { it ->
            presenter?.let { it1 ->
                if (it1.isApproachEffectEnabled()) {
                    // The entrance effect starts at once for a resourceId when the presenter
                    // enables it, independent of the text queue below.
                    presenter?.getApproachShowUtils()?.showGiftEffect(it, "", 1)
                }
            }
        }
        // A non-empty queue means an animation is playing, so the message waits; otherwise it
        // plays at once and the end listener drains the queue. Example: A arrives and plays; B
        // arrives and waits, giving [A, B]; when A ends it is removed and B plays.
        if (approachList.size > 0) {
            approachList.add(mVoiceLiveRoomDiyEvenMsgBean)
        } else {
            approachList.add(mVoiceLiveRoomDiyEvenMsgBean)
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.approachView?.showApproachAnimal(
                mVoiceLiveRoomDiyEvenMsgBean
            )

            // The end listener is installed again each time playback starts from an empty queue,
            // and it removes the finished head before starting the next entry.
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.approachView?.setOnApproachViewAnimalEnd(
                object : VoiceLiveRoomApproachView.OnApproachViewAnimalEndListener {
                    override fun onAnimalEnd() {
                        approachList.removeAt(0)
                        if (approachList.size > 0) {
                            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.approachView?.showApproachAnimal(
                                approachList[0]
                            )
                        }
                    }
                })
        }

    }

    /**
     *点击用户展示礼物框
     */
    fun showGiftDialogByUserId(userId: String?) {
        // The room id and userId are forced with !!, so a null user id throws; the friend list
        // passed is empty.
        val liveRoomId: Long = presenter?.getLiveRoomId()!!
        var friend: ArrayList<Long> = arrayListOf()
        val liveRoomGiftDialog =
            VoiceLiveRoomGiftDialog(
                liveRoomId,
                null,
                null,
                setUserId = userId!!,
                arrayListFriendId = friend,
                1,
                0L
            )

        liveRoomGiftDialog.setOnGiftItemClickListener(object : VoiceLiveRoomGiftDialog.OnGiftItemClickListener {
            override fun onGiftItemClick(type: Int, userId: String) {
                // Gift item type 1 opens that user's card.
                if (type == 1) {
                    onUserRemoved(userId)
                }
            }
        })
        liveRoomGiftDialog.showNow(supportFragmentManager, "VoiceLiveRoomGiftDialog")
        // The first-charge banner is added only when both of its URLs are set.
        if (!TextUtils.isEmpty(firstJumpUrl) && !TextUtils.isEmpty(firstBannerUrl)) {
            liveRoomGiftDialog.setFirstBanner(firstJumpUrl, firstBannerUrl)
        }
        liveRoomGiftDialog.setOnShowCommonListener(object : VoiceLiveRoomGiftDialog.OnVoiceLiveRoomGiftDialogShowCommonListener {
            /**
             * banner活动
             */
            override fun showActivity(jumpUrl: String) {
                openWebViewDialog(jumpUrl)
            }

            /**
             * 展示网页弹框
             */
            override fun showCommonWebViewDialog(jumpUrl: String, roomId: Long) {

                // The recordId query uses the live room id: for jumpUrl "page" and room 12 the
                // dialog opens "page?recordId=12". Dismissing it posts "CommonWebViewDialog" on
                // EventBus.
                val commonWebViewDialog = CommonWebViewDialog(
                    jumpUrl + "?recordId=${presenter?.getLiveRoomId()}",
                    roomId
                )
                commonWebViewDialog.showNow(supportFragmentManager, "CommonWebViewDialog")
                commonWebViewDialog.setMOnDismissListener {
                    EventBus.getDefault().post("CommonWebViewDialog")
                }
            }

        })
    }

    /**
     * 展示送礼双排物
     */
    override fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // A double gift needs giftId, smallImg, giftCount, receiveUserId and the sender's userId
        // non-null, or !! throws; a null nickname or head URL becomes the text "null".
        val mGiftinfoData: GiftInfo? = mVoiceLiveRoomDiyEvenMsgBean.content.giftInfo
        val user: UserInfo? = mVoiceLiveRoomDiyEvenMsgBean.content.userInfo
        if (mGiftinfoData != null) {
            val giftId: Long = mGiftinfoData.giftId!!.toLong()
            val iconUrl: String = mGiftinfoData.smallImg!!
            val name = "赠送了  " + mGiftinfoData.giftName
            val username = user?.nickname.toString()
            val userIcon = user?.headUrl.toString()
            val giftSum = mGiftinfoData.giftCount!!
            val DoubleGiftBean = DoubleGiftBean(
                giftId,
                iconUrl,
                name,
                user?.userId!!,
                username,
                userIcon,
                giftSum,
                mGiftinfoData.receiveUserId!!.toLong()
            )
            L.d("发送的礼物json", Gson().toJson(DoubleGiftBean))
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeGiftLayout?.doubleGiftLayout?.sendGift(
                DoubleGiftBean
            )
        }
        //礼物有动效时播放特效
        if (mGiftinfoData != null && mGiftinfoData.haveDynamic!!) {
            // Reached only when haveDynamic is true, and it is forced with !!; the effect plays
            // only when the presenter enables gift effects.
            if (presenter?.isGiftEffectEnabled() == true) {
                presenter?.getGiftShowUtils()?.showGiftEffect(
                    mGiftinfoData.giftResourceId!!,
                    user?.userId.toString(),
                    mGiftinfoData.giftCount!!
                )
            }
        }
    }


    /**
     *展示游戏盒子弹框
     */
    override fun showLiveGameBoxDialog() {
        val liveGameBoxBottomDialog = LiveGameBoxBottomDialog(1)
        liveGameBoxBottomDialog.showNow(supportFragmentManager, "LiveGameBoxBottomDialog")
        liveGameBoxBottomDialog.setMOnButtonClickListener(object :
            BaseDialogFragment.OnButtonClickListener {
            override fun onButtonClick(data: Any?, clickType: Int) {
                // Click type -1 carries a URL String; other types carry a LiveGameBoxDataBean
                // whose jumpUrl is opened, and data of any other type is ignored.
                if (clickType == -1) {
                    if (data != null && data is String) {
                        showWebActivityDialog(data)
                    }
                } else {
                    if (data != null && data is LiveGameBoxDataBean) {
                        showWebActivityDialog(data.jumpUrl)
                    }
                }

            }
        })
    }

    /**
     *展示根布局状态
     */
    override fun showRootLayoutStatus(status: Int) {
        // roomState records every status; 3 shows the failure screen and all others go to
        // showLayoutStatus.
        roomState = status
        if (status == 3) {
            showActionBar()
            super.initListener()
            this.setActionBarTitleText("视频直播")
            this.showEmptyLayout(R.drawable.default_ovalfailure, "加载失败了呦", false)
        } else {
            showLayoutStatus(status)
        }

    }

    /**
     *展示特殊弹幕
     */
    override fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val bundle = Bundle()
        // Avatars are added only when withHeadUrl is true; a missing avatar is stored as "null".
        if (mVoiceLiveRoomDiyEvenMsgBean.content.withHeadUrl) {
            bundle.putString(
                "leftAvatar",
                mVoiceLiveRoomDiyEvenMsgBean.content.headUrls?.left?.headUrl.toString()
            )
            bundle.putString(
                "rightAvatar",
                mVoiceLiveRoomDiyEvenMsgBean.content.headUrls?.right?.headUrl.toString()
            )
        }
        bundle.putString("coverUrl", mVoiceLiveRoomDiyEvenMsgBean.content.coverUrl)
        bundle.putParcelableArrayList("text", mVoiceLiveRoomDiyEvenMsgBean.content.body)
        bundle.putLong("roomId", mVoiceLiveRoomDiyEvenMsgBean.content.roomId)
        bundle.putInt("liveType", mVoiceLiveRoomDiyEvenMsgBean.content.liveType)
        val view = DiyDanMuSpecialView(this, bundle).apply {
            setMOnDanMuClickListener { bundle ->
                if (UserManager.isLogin()) {
                    bundle?.let { it ->
                        val roomId = it.getLong("roomId")
                        val liveType = bundle?.getInt("liveType")
                        // A tap leaves only when this room's status is not 1 and the tapped room
                        // is non-zero and differs from this one; type 1 opens here as a guest and
                        // other types open the voice room, then this screen finishes.
                        if (presenter?.getRoomStatus() != 1 && roomId != 0L && roomId != presenter?.getVideoLiveInfo()?.liveRoomId) {
                            liveType?.let { it1 ->
                                if (it1 == 1) {
                                    launchAsGuest(this@VideoLiveActivity, roomId)
                                } else {
                                    BaseVoiceLiveRoomActivity.startLiveRoom(
                                        it1,
                                        this@VideoLiveActivity,
                                        roomId,
                                        -1
                                    )
                                }
                            }
                            finish()
                        }
                    }
                } else {
                    showUnDialogFragment()
                }

            }
        }.also {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeGiftLayout?.danMuLayout?.sendDanMu(
                it
            )
        }
    }

    override fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val bunlde = Bundle()
        bunlde.putParcelableArrayList("text", mVoiceLiveRoomDiyEvenMsgBean.content.body)
        bunlde.putLong("roomId", mVoiceLiveRoomDiyEvenMsgBean.content.roomId)
        bunlde.putInt("liveType", mVoiceLiveRoomDiyEvenMsgBean.content.liveType)
        val diyDanMuTextView = DiyDanMuTextView(this, bunlde)
        diyDanMuTextView.setMOnDanMuClickListener(object : DiyDanMuTextView.OnDanMuClickListener {
            override fun onDanMuClick(bunlde: Bundle?) {
                if (!UserManager.isLogin()) {
                    showUnDialogFragment()
                    return
                }
                val roomId = bunlde?.getLong("roomId")
                // Ignored in live status 1.
                if ((presenter?.getLiveStatus()) == 1) {
                    return
                }
                val liveType = bunlde?.getInt("liveType")
                // Only a danmu from another room leads away from this one
                if (roomId != null && roomId != 0L && roomId != (presenter?.getVideoLiveInfoDataBean()?.liveRoomId)) {
                    // Type 5 returns without leaving; any other type opens its room and this
                    // screen finishes, as it also does when liveType is null.
                    if (liveType != null) {
                        when (liveType) {
                            1 -> launchAsGuest(this@VideoLiveActivity, roomId)
                            5 -> return
                            else -> BaseVoiceLiveRoomActivity.startVoiceLiveRoom(
                                liveType,
                                this@VideoLiveActivity,
                                roomId,
                                -1
                            )
                        }
                    }
                    finish()
                }
            }
        })
        this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeGift?.danMuLayout?.sendDanMu(
            diyDanMuTextView
        )
    }


    override fun showUnDialogFragment() {
        val unLoginDialogFragment = UnLoginDialogFragment()
        unLoginDialogFragment.showNow(supportFragmentManager, "UnLoginDialogFragment")
    }

    override fun showWebActivityDialog(jumpUrl: String) {
        // Opens with the current room and player ids, either of which can be null.
        val jumpUrl = CommonWebViewDialog(
            jumpUrl,
            presenter?.getVideoLiveInfoDataBean()?.liveRoomId,
            presenter?.getVideoLiveInfoDataBean()?.playerId,
            1
        )
        jumpUrl.showNow(supportFragmentManager, "CommonWebViewDialog")
    }

    fun setMuted(boolean: Boolean) {
        // Writes the link flag that isLoading() returns, so true blocks stopping the live from
        // button 6 and back.
        this.isBottomLayerShown = boolean
    }

    override fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean) {
        // For the user, like and star counts, null or -1 means no change; refreshRoomUsers equal
        // to 1 reloads the user list, and the star count is also stored on the live info.
        if (mVoiceLiveRoomDiyEvenMsgContentBean.currentUserCount != null &&
            mVoiceLiveRoomDiyEvenMsgContentBean.currentUserCount != -1L
        ) {
            this.viewBinding?.videoLiveTopLayerLayout?.updateUserCount(mVoiceLiveRoomDiyEvenMsgContentBean.currentUserCount!!)
        }

        if (mVoiceLiveRoomDiyEvenMsgContentBean.refreshRoomUsers == 1) {
            this.viewBinding?.videoLiveTopLayerLayout?.refreshRoomUsers(
                presenter?.getVideoLiveInfoDataBean()?.playerId,
                presenter?.getRoomUsersParam()
            )
        }

        if (mVoiceLiveRoomDiyEvenMsgContentBean.likeCount != null &&
            mVoiceLiveRoomDiyEvenMsgContentBean.likeCount != -1L
        ) {
            this.viewBinding?.videoLiveTopLayerLayout?.updateLikeCount(mVoiceLiveRoomDiyEvenMsgContentBean.likeCount!!)
        }

        if (mVoiceLiveRoomDiyEvenMsgContentBean.starCount != null && mVoiceLiveRoomDiyEvenMsgContentBean.starCount != -1L) {
            presenter?.getVideoLiveInfoDataBean()?.starCount = mVoiceLiveRoomDiyEvenMsgContentBean.starCount!!
            this.viewBinding?.videoLiveTopLayerLayout?.updateStarCount(mVoiceLiveRoomDiyEvenMsgContentBean.starCount!!)

        }

        if (mVoiceLiveRoomDiyEvenMsgContentBean.decorate != null) {
            this.viewBinding?.videoLiveTopLayerLayout?.updateDecorate(mVoiceLiveRoomDiyEvenMsgContentBean.decorate)
        }


    }

    fun setEndTime(endTime :Long?){
        // Sets the value the next gift bag dialog receives as its countdown.
        this.pkEndTime = endTime
    }
    override fun showWelcomeMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Raising isMuted here makes the PK play dialog receive true until refreshRoomState or
        // setKeyboardVisible clears it.
        isMuted = true
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.setIsStartPkAnimation(
            true,
            mVoiceLiveRoomDiyEvenMsgBean,
            presenter?.getVideoLiveInfoDataBean()?.playerId
        )
        this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkJinzhu?.jinzhuContainer?.visibility =
            View.VISIBLE
        this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkProgressbar?.progressbarContainer?.visibility =
            View.VISIBLE

        this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.initPkLayout()
        // A missing pkValue counts as 0 on either side.
        val mMyPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.pkValue ?: 0L
        val mTheyPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.pkValue ?: 0L
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updatePkValue(
            mMyPkValue,
            mTheyPkValue,
            false
        )

        if (mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime != null) {
            mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!!.toLong()
            // The punishment countdown starts only for a positive punishmentTime.
            if (mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!! > 0) {
                this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.startPunishmentCountdown(
                    mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!!,
                    1
                )
            }
        }

        if (mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime != null) {
            mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!!.toLong()
            // lastRoomId receives the punishment time, and endTime below becomes pkEndTime for the
            // gift bag countdown.
            lastRoomId = mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime
        }

        if (mVoiceLiveRoomDiyEvenMsgBean.content.endTime != null) {
            mVoiceLiveRoomDiyEvenMsgBean.content.endTime!!.toLong()
            pkEndTime = mVoiceLiveRoomDiyEvenMsgBean.content.endTime
        }
    }

    fun setPkDialog(pkDialog: VideoLiveRoomPkDialog?) {
        // Sets the dialog that handleDiyEventMsg dismisses before opening a new one.
        this.pkDialog = pkDialog
    }

    override fun showEmptyState() {
        //根据周星主播更新UI
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.llWeekStar?.let {
            // The week star entry is visible only when weekStarOpen is true; null hides it.
            it.visibility = if (this.presenter?.liveExtInfo?.weekStarOpen == true) View.VISIBLE else View.GONE
        }
        if (UserManager.isLogin()) {
            // The game card shows only for logged-in users with a gameVO; its image view is forced
            // with !!.
            if (presenter?.liveExtInfo?.gameVO != null) {
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.gameLayout?.let {
                    it.visibility = View.VISIBLE
                }
                Glide.with(this).load(presenter?.liveExtInfo?.gameVO!!.gamePicUrl) .into(viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.ivGamePic!!)
            }
        }
        var flagEle = false
        // Each like icon is loaded from a local png in "icons" when its path is non-empty and the
        // file exists. Example: three entries with no files on disk leave flagEle false, so the
        // seven built-in drawables are used instead.
        if (presenter?.liveExtInfo?.likePicVOList != null && presenter?.liveExtInfo?.likePicVOList!!.size > 0) {
            presenter?.liveExtInfo?.likePicVOList?.forEach {
                var path = WorkFileUtils.loadIconFile(it.id, "icons", "png")
                if (!TextUtils.isEmpty(path)) {
                    if (checkFileExists(path!!)) {
                        flagEle = true
                        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.likeView?.addIcon(path)
                    }
                }
            }
        }
        if (!flagEle) {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.likeView?.setIcons(
                R.drawable.icon_video_live_like_crown, R.drawable.icon_video_live_like_crown2,
                R.drawable.icon_video_live_like_fire, R.drawable.icon_video_live_like_like,
                R.drawable.icon_video_live_like_microphone, R.drawable.icon_video_live_like_smile,
                R.drawable.icon_video_live_like_smile2
            )
        }
        //更新活动列表
        if (UserManager.isLogin()) {
            viewBinding?.topLayerLayout?.setActivityList(this.presenter?.liveExtInfo?.activityVOList)
        }
        if (this.presenter?.liveExtInfo?.decorate != null) {
            viewBinding?.topLayerLayout?.setDecorate(this.presenter?.liveExtInfo?.decorate)

        }
        // Quick comments are set only when status is not 1 and the list is non-empty.
        if (this.presenter?.status != 1) {
            if (!ListUtils.isEmpty(this.presenter?.liveExtInfo?.msgList)) {
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.setQuickCommentData(this.presenter?.liveExtInfo?.msgList!!)
            }
        }
        // The runway bean is remembered as lastVoiceLiveRoomDiyEvenMsgBean either way, but fed to
        // initRunwayInfo only when the runway is already running.
        if (this.presenter?.liveExtInfo?.racetrackData != null) {
            val racetrackData = this.presenter?.liveExtInfo?.racetrackData
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.lastVoiceLiveRoomDiyEvenMsgBean =
                VoiceLiveRoomDiyEvenMsgBean(racetrackData!!, 264)
            if (viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.isRunning == true) {
                initRunwayInfo(VoiceLiveRoomDiyEvenMsgBean(racetrackData!!, 264))
            }
        }
        // The hint is built as a type 202 message with a color and content and added to the local
        // message list only; it is not sent to the group.
        if (!TextUtils.isEmpty(this.presenter?.liveExtInfo?.hintMsg)) {
            val jsonObject = JsonObject()
            jsonObject?.put("type", 202L)
            val jsonObject2 = JsonObject()
            jsonObject2?.put("color", "#66000000")
            jsonObject2?.put("content", this?.presenter?.liveExtInfo?.hintMsg)
            jsonObject?.put("content", jsonObject2)
            val bean = GsonUtil.getInstance().fromJson<VoiceLiveRoomDiyEvenMsgBean>(jsonObject?.toJsonString(),
                VoiceLiveRoomDiyEvenMsgBean::class.java)

            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.addMessageData(bean)

        }

    }


    fun setKeyboardVisible(mute: Boolean) {
        // Writes isMuted; PK result screens call it with false when they close.
        this.isMuted = mute;
    }


    override fun showKickMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The notice shows only when both the text and the image URL are present.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.content != null && mVoiceLiveRoomDiyEvenMsgBean.content.imageUrl != null) {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.noticeView?.showNotice(mVoiceLiveRoomDiyEvenMsgBean.content.content!!, mVoiceLiveRoomDiyEvenMsgBean.content.imageUrl!!)
        }
    }

    private var roomClosed = false

    private var enterTime = 0L

    private var targetUserId = -1L

    private var streamId = ""

    fun showQuitRoomDialog() {
        // Guests quit at once, with no prompt.
        if (!UserManager.isLogin()) {
            presenter?.quitRoom()
            return
        }
        // The follow prompt appears at most once per day: the saved date is compared with today's,
        // and the default "1900-01-01" never matches, so the first run prompts.
        if (SPUtil.getString("live_room_quite_today", "1900-01-01") == DateUtils.getTodayDate()) {
            //如果今天已经弹过框就不再弹框
            presenter?.quitRoom()
            return
        }
        // userType 3 quits without prompting.
        if (presenter?.getUserType() == 3) {
            //房主直接退出
            presenter?.quitRoom()
            return
        }
        //判断和主播的关注关系
        if (presenter?.getVideoLiveInfo()?.getUserRelation() == 0
            || presenter?.getVideoLiveInfo()?.getUserRelation() == 2
        ) {
            // Relation 0 or 2 shows the follow prompt and stores today's date; both buttons quit,
            // and follow first calls followAnchor with the current relation. Any other relation
            // quits directly.
            var quiteRoomDialog: VideoLiveQuiteRoomDialog? = null
            quiteRoomDialog = VideoLiveQuiteRoomDialog(
                presenter?.getVideoLiveInfo()?.getHeadUrl(),
                presenter?.getVideoLiveInfo()?.getName(),
                object :
                    VideoLiveQuiteRoomDialog.VideoLiveQuiteRoomDialogClickListener {
                    override fun onCancelClick() {
                        //点击取消,直接退出
                        presenter?.quitRoom()
                    }

                    override fun onFollowClick() {
                        //点击关注
                        presenter?.followAnchor(presenter?.getVideoLiveInfo()?.getUserRelation())
                        presenter?.quitRoom()
                    }

                })
            quiteRoomDialog.showNow(supportFragmentManager, "VideoLiveQuiteRoomDialog")
            // Stored right after showing, so the prompt counts as shown for the day however it is
            // closed.
            SPUtil.putString("live_room_quite_today", DateUtils.getTodayDate())
        } else {
            presenter?.quitRoom()
        }
    }

    override fun closeLiveRoom() {
        // The room id is written to TXVideoRoomService only when it has none, using the live room
        // id as text; the log line reports whether this screen is registered on EventBus.
        val txService = TXVideoRoomService
        if (txService.getRoomId() == null) {
            val roomKey = presenter?.getLiveRoomId()?.toString()
            roomKey?.let {
                txService.setRoomId(it)
            }
        }
        L.d("是否注册了", EventBus.getDefault().isRegistered(this).toString())
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_video_live
    }

    override fun isOpenEventBus(): Boolean {
        return true
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }

    override fun getLoadingLayout(): Int {
        return R.layout.live_room_loading
    }

    override fun onUserAvailabilityChanged(userId: String?, available: Boolean) {
    }

    @SuppressLint("SetTextI18n")
    override fun showGiftMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
    }
    /** 编辑公告保存后: 展示并发出公告消息 */
    private fun showRoomNotice(imageUrl: String, content: String) {
        showRoomNoticeView(imageUrl, content)
    }

    private fun runShowBottomLayerView() {
        showBottomLayerView()
    }

    private fun openGiftBagDialog(url: String) {
        // Used by the gift bag icon's click listener to reopen the offer.
        showGiftBagDialog(url)
    }

    private fun scheduleGiftBagShowTimer(giftBagShowTime: Long) {
        // Both overloads start the same show timer; the one taking an activity is called from the
        // countdown listener in initTimeLimit.
        startGiftBagShowTimer(giftBagShowTime)
    }

    private fun scheduleGiftBagShowTimer(activity: VideoLiveActivity, giftBagShowTime: Long) {
        activity.startGiftBagShowTimer(giftBagShowTime)
    }

    /** 用户资料卡 */
    private fun showUserInfo(userId: String) {
        // Opens the user info bottom dialog through onUserRemoved.
        onUserRemoved(userId)
    }

    /** 网页弹框; 地址为空时不开 */
    private fun openWebViewDialog(activity: VideoLiveActivity, url: String?) {
        if (!url.isNullOrEmpty()) {
            activity.showCommonWebViewDialog(url)
        }
    }

    private fun openWebViewDialog(url: String) {
        showCommonWebViewDialog(url)
    }

    private fun showMessage(context: Context, msg: String) {
        // The context is not used; T.show displays the text.
        T.show(msg)
    }

    private fun onDiyMsgResult(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean, activity: VideoLiveActivity, clickType: Int) {
        onDiyEvenMsgResult(voiceLiveRoomDiyEvenMsgBean, activity, clickType)
    }

    private fun runShowWeekStarRankDialog(activity: VideoLiveActivity) {
        activity.showWeekStarRankDialog()
    }

    /** 重新拉房间(主播)信息 */
    private fun refreshPlayerInfo(activity: VideoLiveActivity) {
        activity.presenter?.refreshRoomInfo()
    }

    private fun runShowUserListDialog(activity: VideoLiveActivity) {
        activity.showUserListDialog()
    }

    /** 输入中: 盖上遮罩, 点遮罩收起输入 */
    private fun setInputShowing(showing: Boolean) {
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.inputBottomView?.visibility =
            if (showing) View.VISIBLE else View.GONE
    }

    private fun showInputAndKeyboard(activity: VideoLiveActivity) {
        activity.showInputAndKeyboard()
    }
}
