package com.meltavex.mobile.android.videolive.activitys

import android.content.DialogInterface
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.json.JsonObject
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

/**
 * 直播房间直播界面
 */
class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(), VideoLiveView,
        View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {
    companion object {
        /**
         * These fields live in the companion object, so every instance of this activity in the
         * process shares them.
         */
        private var isLiveRoomActive = false
        var currentRoomId = "0"
    }

    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    private var roomState = 0
    private var giftBagShown = false

    private var isBottomLayerShown = false
    private var isMuted = false
    private var packType = 0;
    private var recordId = 0L
    private var countDownTimer: CommonCountDownTimerUtils? = null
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
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomLayout?.visibility = View.VISIBLE
    }

    /**
     * 显示房间用户列表弹窗
     */
    private fun showUserListDialog() {
        val playerId = presenter?.getLiveInfo()?.playerId
        // This requires a presenter and a room id; if either is null it throws instead of opening
        // the dialog.
        val roomId = presenter?.getLiveRoomId()!!
        val dialog = VoiceLiveRoomUserListBottomDialog(playerId, roomId, 1)
        dialog.showNow(supportFragmentManager, "VoiceLiveRoomUserListBottomDialog")
        dialog.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
            override fun onButtonClick(data: Any?, clickType: Int) {
                if (LiveVideoUtils.isFastClick()) return
                // Repeated taps within the fast-click window are dropped before the cast. The
                // clicked data must be a VoiceRoomUserListRoomUserBean, and its numeric userId is
                // passed on as a string.
                val data = data as VoiceRoomUserListRoomUserBean
                onUserRemoved(data.userId.toString())
            }
        })
    }

    private fun onPkDialogDismissed(activity: VideoLiveActivity, dialogInterface: DialogInterface) {
        // This clears the field on the activity passed in, which need not be this instance.
        activity.pkDialog = null
    }

    private fun showWeekStarRankDialog() {
        // This throws if the presenter or its live info is null.
        val playerId = presenter?.getLiveInfo()?.playerId!!
        val dialog = VideoLiveRoomWeekStarRankDialog(playerId)
        dialog.showNow(supportFragmentManager, "VideoLiveRoomWeekStarRankDialog")
    }

    /**
     * 展示房间预览和公告
     */
    private fun showRoomNoticeView(roomAvatar: String, roomNoticeMessage: String) {
        val content = viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.noticeView
        // The notice is shown on the local top layer before the message is sent, so this view
        // updates even if sending fails.
        content?.showNotice(roomNoticeMessage, roomAvatar)
        //发送房间预览和公告消息
        val jsonObject = JsonObject()
        val jsonObjectContent = JsonObject()
        // The notice goes out as a group custom message of type 1023, with the text and image
        // nested in an inner "content" object: {"type":1023,"content":{"content":...,
        // "imageUrl":...}}.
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
        // The page closes only when both click type 100 and message type 234 match. Every other
        // combination is ignored.
        if (clickType == 100) {
            if (voiceLiveRoomDiyEvenMsgBean.type == 234) {
                activity.finish()
            }
        }
    }

    private var giftBagDialog: LiveRoomGiftBagDialog? = null
    private var isFirstLoad = true

    private fun onPresenterReady(activity: VideoLiveActivity) {
        activity.presenter?.refreshRoomInfo()
    }

    private var intervalTime = -1L
    private fun updateFloatIconUrl(activity: VideoLiveActivity, bean: FirstChargeGiftBagBean) {
        // The adapter must be a VoiceLiveRoomBottomLayoutRightIconListAdapter; a missing or
        // different adapter throws at this cast. Only entries with iconType 2 get the first-charge
        // float URL, and each changed row is redrawn on its own.
        val mAdapter = activity.viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.rvRightIconList?.adapter as VoiceLiveRoomBottomLayoutRightIconListAdapter
        for (k in 0 until mAdapter.data.size) {
            if (mAdapter.data[k].iconType == 2) {
                mAdapter.data[k].popUrl = bean.data.giftEntranceFloat
                mAdapter.notifyItemChanged(k)
            }
        }
    }
}
