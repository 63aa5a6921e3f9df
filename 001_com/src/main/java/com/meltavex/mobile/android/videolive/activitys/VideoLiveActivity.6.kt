package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.rtc.TRTCLiveRoomImpl
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout

import java.util.ArrayList

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {
    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null

    private var isBottomLayerShown = false

    private var isMuted = false

    private var countDownTimer: CommonCountDownTimerUtils? = null

    private var isFirstLoad = true

    private var approachList: ArrayList<VoiceLiveRoomDiyEvenMsgBean> = arrayListOf()

    private var pkEndTime: Long? = 0
    private var jumpUrl = ""

    override fun handleDiyEventMsg(msgBean: VoiceLiveRoomDiyEvenMsgBean?) {
        // The explanation URL is read once, when the message arrives, and the click listener keeps
        // that value for clickType 2.
        val liveExtInfo = presenter?.getLiveExtInfo()
        val pkExplainUrl = liveExtInfo?.pkExplainUrl
        // Without video live info the handler returns early, so any PK dialog already open stays
        // as it is.
        val liveInfo = presenter?.getVideoLiveInfo() ?: return

        // An open PK dialog is dismissed and dropped first, so each message gets a fresh dialog
        // and only one is held at a time.
        pkDialog?.let {
            it.dismiss()
            pkDialog = null
        }
        if (pkDialog == null) {
            pkDialog = VideoLiveRoomPkDialog(
                liveInfo.playerId.toString(),
                liveInfo.liveRoomId.toString(),
                msgBean
            )
            // showNow commits the fragment at once, so the listeners below are attached to a
            // dialog that is already showing.
            pkDialog?.showNow(supportFragmentManager, VideoLiveRoomPkDialog::class.java.simpleName)
            pkDialog?.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
                override fun onButtonClick(data: Any?, clickType: Int) {
                    // 1: start the PK link with the inviter, 2: open the PK explanation page
                    when (clickType) {
                        1 -> {
                            // Only a VoiceLiveRoomDiyEvenMsgContentBean payload starts the link;
                            // null or any other type is ignored.
                            if (data == null) {
                                return
                            }
                            if (data !is VoiceLiveRoomDiyEvenMsgContentBean) {
                                return
                            }
                            // lineId and linePlayerId are written before startLinkMic. If the live
                            // info is gone by now, these writes are skipped but the link still
                            // starts.
                            presenter?.getVideoLiveInfo()?.lineId = data.lineId
                            // inviteInfo and beInviteInfo are asserted non-null, so a payload
                            // missing either one throws here.
                            presenter?.getVideoLiveInfo()?.linePlayerId = data.inviteInfo!!.userId
                            // Argument order is the invitee user and room first, then the inviter
                            // user and room.
                            TRTCLiveRoomImpl.instance.startLinkMic(
                                data.beInviteInfo!!.userId.toString(),
                                data.inviteeRoomId.toString(),
                                data.inviteInfo!!.userId.toString(),
                                data.initiatorRoomId.toString()
                            )
                        }
                        2 -> {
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
        viewBinding?.videoLiveTopLayerLayout?.updateUserInfo(voiceLiveRoomUserInfoBean)
        viewBinding?.videoLiveTopLayerLayout?.refreshTopLayer(presenter?.getTopLayerInfo())
    }

    override fun hideRoomDialogs() {
        viewBinding?.videoLiveTopLayerLayout?.setViewState(0)
    }

    override fun onUserOperationError(userId: String?, errCode: Int, errMsg: String?) {
        viewBinding?.videoLivePlayerLayout?.setPkMode(true)
        // PK mode is set before the user's stream is bound to pkVideoView, with mainVideoView
        // passed alongside.
        presenter?.getTrtcLiveRoom()?.bindPkVideo(userId, viewBinding?.videoLivePlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkVideoView, viewBinding?.videoLivePlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.mainVideoView)
    }

    // Resets the PK state and hides the PK views of the top layer.
    override fun refreshRoomState() {
        // Both flags return to false, so the next PK starts from the same state as a fresh screen.
        isBottomLayerShown = false
        isMuted = false
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkContainer?.visibility = View.GONE
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.startPunishTime = 0
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.startPkTime = 0
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.showPkState(false)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkJinzhu?.jinzhuContainer?.visibility = View.GONE
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.updatePkScore(0L, 0, true)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.resetPkViews()
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkProgressbar?.progressbarContainer?.visibility = View.GONE
        // This is the same view state hideRoomDialogs sets, so a reset also does what that method
        // does.
        viewBinding?.videoLiveTopLayerLayout?.setViewState(0)
        // The drawable is cleared before hiding, so the last PK image cannot reappear when the
        // view is shown again.
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.setImageDrawable(null)
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.visibility = View.GONE
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.videoLivePkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkProgressbar?.progressbarView?.visibility = View.GONE
    }
}
