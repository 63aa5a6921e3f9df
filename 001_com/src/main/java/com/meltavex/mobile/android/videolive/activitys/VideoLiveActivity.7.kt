package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.glide.GlideBlurTransform
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomCallback
import com.meltavex.mobile.android.videolive.views.VideoLivePkLayout
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkPlayDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomUserInfoBottomDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout

/**
 * Screen for a video live room. It shows the PK result, the play and gift dialogs and the stream,
 * and leaves the room when it closes.
 */
class VideoLiveActivity :
    BaseViewBindingActivity<ActivityVideoLiveBinding?, VideoLivePresenter?>(), VideoLiveView,
    View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {
    private var keyBoardAddViewUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    private var roomState = 0

    private var isMuted = false
    private var recordId: Long = 0
    private var isFirstLoad = true

    private var approachList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()

    private var intervalTime: Long = -1
    private var pkStartTime: Long? = 0L
    private var pkEndTime: Long? = 0L
    private var contentText: String = ""
    private var titleText: String = ""
    private var extraText: String = ""

    override fun initPkResult(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // The PK layout is ended before any result is drawn, even when neither side matches below.
        getViewBinding()
            ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.endPk()
        if (mVoiceLiveRoomDiyEvenMsgBean.content.endTime != null) {
            // pkEndTime is only overwritten when the message carries an end time; otherwise it
            // keeps its last value.
            pkEndTime = (mVoiceLiveRoomDiyEvenMsgBean.content.endTime as Long).toLong()
        }
        // Both ids are dereferenced with !!, so the message must carry them. A decided PK needs
        // both ids above zero; any other case shows result type 3.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.winUserId!! > 0 && mVoiceLiveRoomDiyEvenMsgBean.content.lossUserId!! > 0) {
            val uid = UserManager.userInfo.uid
            // The win view appears if either the current user or this room's player is the winner.
            // A viewer therefore sees their own anchor's side of the result.
            if ((uid == mVoiceLiveRoomDiyEvenMsgBean.content.winUserId) || (presenter?.getVideoLiveInfoBean()?.playerId == mVoiceLiveRoomDiyEvenMsgBean.content.winUserId)) {
                getViewBinding()
                    ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkWin()
                getViewBinding()
                    ?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.showPkResult(
                        1,
                        object : VideoLivePkLayout.OnVieoLivePkListener {
                            override fun onButtonClick(buttonType: Int, data: Any?) {
                                // Button type 5 closes the keyboard and resets the PK layout. The
                                // same handler is used for all three result types.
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
        // Nothing is shown while live video is suspended.
        if (!LiveVideoUtils.isSuspended()) {
            val bean =
                (presenter as VideoLivePresenter?)?.getLiveExtInfoBean()
            val pkExplainUrl = bean?.pkExplainUrl
            presenter?.getVideoLiveInfoBean()
                ?.let {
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
                                    // Click type 2 opens the PK explanation page. pkExplainUrl is
                                    // null when the presenter has no ext info.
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
        if (isTextEmpty) {
            // Without a play URL the room cannot start playing, so the empty state with a back
            // action replaces the player.
            showRootLayoutStatus(3)
            showEmptyLayout(R.drawable.ic_video_live_start_fail, "暂未生成播放地址呦…", "返回首页")
        } else {
            presenter?.getTrtcLiveRoom()?.let {
                val role = (presenter as VideoLivePresenter?)?.getLiveRoomType()
                // This reduces to true for every role except 3. For example, role 1, 2 or null
                // plays with mode 2, and only role 3 plays with mode 3.
                val isAnchor = (role != null && role == 2)
                        || role == null || (role != 3)
                val rolePlayUrl = (presenter as VideoLivePresenter?)?.getVideoLiveInfoBean()?.playUrl

                it.startPlay(
                    if (isAnchor) 2 else 3, rolePlayUrl,
                    getViewBinding()?.playerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.videoView!!,
                    object : TRTCLiveRoomCallback.ActionCallback {
                        override fun onComplete(code: Int, msg: String?) {
                            when (code) {
                                // Codes 0 and 2008 hide the PK background, 2007 shows it, 2005
                                // shows msg if it is not empty, and 2006 closes the room.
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
                                    // This sets status 3 without the empty layout that the
                                    // missing-URL path shows.
                                    showRootLayoutStatus(3)
                                }
                            }
                        }
                    })
            }
            // These lines run right after startPlay returns, so a later onComplete with code 0 or
            // 2008 can hide the PK view again.
            setPkViewVisible(true)
            showRootLayoutStatus(1)
        }
    }

    override fun showRoomClosed() {
        presenter?.let {
            VideoLiveFinishActivity.start(
                this, it.getLiveRoomId()!!, it.getLiveRoomType()!!, presenter?.getVideoLiveInfoBean()?.playerId ?: 0L
            )
            // The activity finishes only after the finish screen has been started, and only when a
            // presenter exists.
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
            // The PK background is the room cover blurred with GlideBlurTransform. The image view
            // must exist, because of the !!.
            Glide.with(this).load(presenter?.getVideoLiveInfoBean()?.coverImgUrl)
                .apply(
                    RequestOptions()
                        .J0(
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
        return roomState
    }

    override fun onUserRemoved(userId: String?) {
        if (userId != null) {
            val liveUserInfoDialog =
                VideoLiveRoomUserInfoBottomDialog(
                    presenter, userId, if ((presenter as VideoLivePresenter?)?.getLiveRoomType() == 1) {
                        0
                    } else {
                        -1
                    }
                )
            liveUserInfoDialog.showNow(supportFragmentManager, "VideoLiveRoomUserInfoBottomDialog")
            liveUserInfoDialog.mOnButtonClickListener =
                BaseDialogFragment.OnButtonClickListener { data, clickType ->
                    when (clickType) {
                        1 -> {
                            // For click type 1, data must be the user id as a String, since the
                            // cast is unchecked. That id opens the gift dialog.
                            var userId1 = data as String
                            showGiftDialogByUserId(userId1)
                        }
                    }
                }
        }
    }
}
