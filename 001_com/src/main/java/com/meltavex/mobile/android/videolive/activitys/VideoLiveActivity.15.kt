package com.meltavex.mobile.android.videolive.activitys

import android.os.Bundle
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.login.views.UnLoginDialogFragment
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.DiyDanMuTextView
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.webview.CommonWebViewDialog
import java.util.ArrayList

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    private var roomState: Int = 0
    private var isBottomLayerShown: Boolean = false
    private var isMuted: Boolean = false
    private var recordId: Long = 0

    private var isFirstLoad: Boolean = true

    private var approachList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()
    private var intervalTime: Long = -1L
    private var lastRoomId: Long? = 0L
    private var pkEndTime: Long? = 0L

    override fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The keys "text", "roomId" and "liveType" are read back from this bundle when the danmu
        // is tapped, so they must match on both sides.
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
                // Only the login check runs before this, so a logged-out user always gets the
                // login dialog, while a logged-in user's tap does nothing when the presenter
                // reports live status 1.
                if ((presenter?.getLiveStatus()) == 1) {
                    return
                }
                val liveType = bunlde?.getInt("liveType")
                // Only a danmu from another room leads away from this one
                if (roomId != null && roomId != 0L && roomId != (presenter?.getVideoLiveInfoDataBean()?.liveRoomId)) {
                    // A liveType of 5 returns before finish() and keeps this room open; any other
                    // type, including null, reaches finish() and closes it.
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
        // If any binding in this chain is null, the danmu view is created but never shown.
        this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeGift?.danMuLayout?.sendDanMu(
            diyDanMuTextView
        )
    }


    override fun showUnDialogFragment() {
        val unLoginDialogFragment = UnLoginDialogFragment()
        unLoginDialogFragment.showNow(supportFragmentManager, "UnLoginDialogFragment")
    }

    override fun showWebActivityDialog(jumpUrl: String) {
        val jumpUrl = CommonWebViewDialog(
            jumpUrl,
            presenter?.getVideoLiveInfoDataBean()?.liveRoomId,
            presenter?.getVideoLiveInfoDataBean()?.playerId,
            1
        )
        jumpUrl.showNow(supportFragmentManager, "CommonWebViewDialog")
    }

    fun setMuted(boolean: Boolean) {
        this.isBottomLayerShown = boolean
    }

    override fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean) {
        // A null or -1 count means the message carries no value, so the shown count is left
        // unchanged.
        if (mVoiceLiveRoomDiyEvenMsgContentBean.currentUserCount != null &&
            mVoiceLiveRoomDiyEvenMsgContentBean.currentUserCount != -1L
        ) {
            this.viewBinding?.videoLiveTopLayerLayout?.updateUserCount(mVoiceLiveRoomDiyEvenMsgContentBean.currentUserCount!!)
        }

        // The user list is refreshed only when the flag is exactly 1.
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
            // The presenter's bean is updated as well as the view, so later reads of starCount see
            // the pushed value.
            presenter?.getVideoLiveInfoDataBean()?.starCount = mVoiceLiveRoomDiyEvenMsgContentBean.starCount!!
            this.viewBinding?.videoLiveTopLayerLayout?.updateStarCount(mVoiceLiveRoomDiyEvenMsgContentBean.starCount!!)

        }

        // The decoration is replaced only when the message includes one, and a missing decoration
        // leaves the current one in place.
        if (mVoiceLiveRoomDiyEvenMsgContentBean.decorate != null) {
            this.viewBinding?.videoLiveTopLayerLayout?.updateDecorate(mVoiceLiveRoomDiyEvenMsgContentBean.decorate)
        }


    }

    fun setEndTime(endTime :Long?){
        this.pkEndTime = endTime
    }
    override fun showWelcomeMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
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
        // If one side's info is missing, its PK value counts as 0; for example, no theyInfo with
        // myInfo.pkValue 120 shows 120 against 0.
        val mMyPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.pkValue ?: 0L
        val mTheyPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.pkValue ?: 0L
        viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updatePkValue(
            mMyPkValue,
            mTheyPkValue,
            false
        )

        if (mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime != null) {
            mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!!.toLong()
            // The countdown starts only for a positive punishmentTime, so zero or a negative value
            // starts no timer.
            if (mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!! > 0) {
                this.viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.startPunishmentCountdown(
                    mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!!,
                    1
                )
            }
        }

        if (mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime != null) {
            mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime!!.toLong()
            lastRoomId = mVoiceLiveRoomDiyEvenMsgBean.content.punishmentTime
        }

        // pkEndTime changes only when the message has an endTime, so otherwise any value set
        // through setEndTime stays.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.endTime != null) {
            mVoiceLiveRoomDiyEvenMsgBean.content.endTime!!.toLong()
            pkEndTime = mVoiceLiveRoomDiyEvenMsgBean.content.endTime
        }
    }

    fun setPkDialog(pkDialog: VideoLiveRoomPkDialog?) {
        this.pkDialog = pkDialog
    }




}
