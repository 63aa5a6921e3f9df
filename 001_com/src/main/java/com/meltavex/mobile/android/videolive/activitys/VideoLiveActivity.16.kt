package com.meltavex.mobile.android.videolive.activitys

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.GsonUtil
import com.obvadex.renren.android.lib.base.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.json.JsonObject
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.work.utils.WorkFileUtils
import com.meltavex.util.checkFileExists

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(), VideoLiveView,
    View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    companion object

    private var keyBoardUtils: KeyBoardAddViewUtils? = null

    private var pkDialog: VideoLiveRoomPkDialog? = null

    private var isMuted = false

    private var packType = 0

    private var countDownTimer2: CommonCountDownTimerUtils? = null

    private var isFirstLoad = true

    private var approachList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()

    /**
     * Rebuilds the room overlays from liveExtInfo. Each block checks its own field, so a missing
     * field skips only that block.
     */
    override fun showEmptyState() {
        //根据周星主播更新UI
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.llWeekStar?.let {
            // A null weekStarOpen hides the week star, the same as false.
            it.visibility = if (this.presenter?.liveExtInfo?.weekStarOpen == true) View.VISIBLE else View.GONE
        }
        // The game entry is shown only to logged-in users whose room has a gameVO.
        if (UserManager.isLogin()) {
            if (presenter?.liveExtInfo?.gameVO != null) {
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.gameLayout?.let {
                    it.visibility = View.VISIBLE
                }
                Glide.with(this).load(presenter?.liveExtInfo?.gameVO!!.gamePicUrl) .into(viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.ivGamePic!!)
            }
        }
        // Set only when a downloaded icon file exists and is added; if it stays false, the bundled
        // drawables below are used instead.
        var flagEle = false
        if (presenter?.liveExtInfo?.likePicVOList != null && presenter?.liveExtInfo?.likePicVOList!!.size > 0) {
            presenter?.liveExtInfo?.likePicVOList?.forEach {
                var path = WorkFileUtils.loadIconFile(it.id, "icons", "png")
                // Icons with no path or no file on disk are skipped, so a partial download still
                // adds the icons that exist.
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
        // Quick comments are set only when status is not 1 and the message list is non-empty.
        if (this.presenter?.status != 1) {
            if (!ListUtils.isEmpty(this.presenter?.liveExtInfo?.msgList)) {
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottomLayout?.bottomInformationLayout?.setQuickCommentData(this.presenter?.liveExtInfo?.msgList!!)
            }
        }
        if (this.presenter?.liveExtInfo?.racetrackData != null) {
            val racetrackData = this.presenter?.liveExtInfo?.racetrackData
            // The racetrack message is always stored on the runway view, but it is shown at once
            // only if the view is already running.
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.lastVoiceLiveRoomDiyEvenMsgBean =
                VoiceLiveRoomDiyEvenMsgBean(racetrackData!!, 264)
            if (viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.runWayView?.isRunning == true) {
                initRunwayInfo(VoiceLiveRoomDiyEvenMsgBean(racetrackData!!, 264))
            }
        }
        if (!TextUtils.isEmpty(this.presenter?.liveExtInfo?.hintMsg)) {
            // The hint is wrapped in the same JSON shape as an incoming custom message and parsed
            // into that bean, so it joins the message list like any other message.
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


    /**
     * Only stores the value in isMuted; no view changes here.
     */
    fun setKeyboardVisible(mute: Boolean) {
        this.isMuted = mute;
    }


    override fun showKickMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The notice is shown only when both text and image URL are present; otherwise the message
        // is ignored.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.content != null && mVoiceLiveRoomDiyEvenMsgBean.content.imageUrl != null) {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeTopLayout?.noticeView?.showNotice(mVoiceLiveRoomDiyEvenMsgBean.content.content!!, mVoiceLiveRoomDiyEvenMsgBean.content.imageUrl!!)
        }
    }
}
