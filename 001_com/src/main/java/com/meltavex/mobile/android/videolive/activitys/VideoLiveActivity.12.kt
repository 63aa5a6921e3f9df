package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseViewBindingDialog
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomLuckGiftUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomStopLiveDialog
import com.meltavex.util.hideSoftKeyboard
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoLiveActivity: BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView,
    View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener{
    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    private var roomState = 0
    private var giftBagShown = false
    private var isBottomLayerShown = false
    private var packType = 0
    private var countDownTimer: CommonCountDownTimerUtils? = null

    private var countDownTimer2: CommonCountDownTimerUtils? = null

    //点击视频礼包的礼物
    private var giftBagDialog: LiveRoomGiftBagDialog? = null

    /**
     * 是否首次加载
     */
    private var isFirstLoad = true

    private var lastRoomId: Long? = null

    private var bannerUrl: String = ""

    override fun showBroadcastMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Only the inviter or the invitee of this broadcast switches to layer type 2 and sets
        // isBottomLayerShown, which later stops onBackPressed from ending the live.
        if (UserManager.userInfo.uid == mVoiceLiveRoomDiyEvenMsgBean.content
                .inviteUserId || UserManager.userInfo.uid == mVoiceLiveRoomDiyEvenMsgBean.content
                .beInviteUserId
        ) {
            isBottomLayerShown = true
            viewBinding?.videoLiveTopLayer?.setLayerType(2)
        }
        // The PK layout is reset before loading is turned on, so the loading state starts from a
        // cleared layout.
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.reset()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.setLoading(true)
        // This is posted as a plain String, so every String subscriber receives it, including
        // onEvent below, which ignores it.
        EventBus.getDefault().post("connect_success")
    }

    override fun mobilizationAnnouncementByMsg(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.addMessageData(
            mVoiceLiveRoomDiyEvenMsgBean
        )
    }

    override fun onRequestError(errCode: Int, errMsg: String?) {
        // On a request error the player view is hidden and the stream is resumed.
        viewBinding?.videoLivePlayer?.showPlayer(false)
        presenter?.liveRoomImpl?.resumeStream()
    }

    override fun onBackPressed() {
        // In roomState 1 the user cannot end the live while isBottomLayerShown is set. Otherwise a
        // stop-live dialog asks first. Any other state gets the quit dialog instead.
        if (presenter?.roomState == 1) {
            if (isBottomLayerShown) {
                T.show("您当前正在连线，不能关播噢")
            } else {
                val dialog = VoiceLiveRoomStopLiveDialog(this, 1)
                dialog.show()
                dialog.setMOnButtonClickListener(object : BaseViewBindingDialog.OnButtonClickListener<Any> {
                    override fun onButtonClick(data: Any?, clickType: Int) {
                        // clickType is not checked, so any button callback from this dialog stops
                        // the live.
                        presenter?.stopLive()
                    }
                })
            }
        } else {
            showQuitRoomDialog()
        }
    }

    override fun onEmptyLayoutActionClick() {
        super.onEmptyLayoutActionClick()
        // After the base handling runs, the empty-layout action closes the screen.
        finish()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.meltavex.mobile.android.R.id.view_video_live_room_input_bottom -> {
                // Only an input view that is showing is hidden, and the keyboard is closed with
                // it.
                if (viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.inputBottomView?.visibility == View.VISIBLE) {
                    viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.inputBottomView?.visibility = View.GONE
                    hideSoftKeyboard(viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInputLayout?.etVoiceLiveRoomInputMsg, this)
                }
            }
            com.meltavex.mobile.android.R.id.iv_video_live_room_bottom_play_back_play_pause -> {
                // A true result shows the pause icon. False or null, including when there is no
                // presenter or live room, shows the play icon.
                val result = presenter?.liveRoomImpl?.togglePlayback(presenter?.getLiveInfo()?.playUrl)
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.ivPlayPause?.setImageResource(
                    if (result == true) R.drawable.icon_video_live_room_bottom_pause else R.drawable.icon_video_live_room_bottom_play
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The room is released only in roomState 2. Other states skip releaseRoom here.
        if (presenter?.roomState == 2) {
            presenter?.releaseRoom()
        }
        viewBinding?.videoLivePlayer?.mIncludeVideoLiveRoomPkLayoutBinding?.videoView?.onDestroy()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.release()
        VoiceLiveRoomLuckGiftUtils.getInstance()?.release()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.itemVideoLiveRoomRunwayViewBind?.runWayTextView?.stop()
        // Both timers are cancelled so their callbacks cannot touch views after destroy.
        countDownTimer?.cancel()
        countDownTimer2?.cancel()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.removeQucikHandlerCallback()
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.stopScroll()
    }

    /**
     * Handled on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(str: String) {
        // Only this exact string resets the top layer to type 1.
        if (str.equals("REFRESH_ICON_VICEO_LIVE_PK_BOTTOM")) {
            viewBinding?.videoLiveTopLayer?.setLayerType(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMsg(newMsgEvent: NewMsgEvent) {
        val message = newMsgEvent.msg
        presenter?.handleNewMsg(message)
    }
}
