package com.meltavex.mobile.android.videolive.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.DateUtils
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.meltavex.base.utils.ActivityStackUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.rtc.core.TXVideoRoomService
import com.meltavex.mobile.android.videolive.views.VideoLiveQuiteRoomDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import org.greenrobot.eventbus.EventBus

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    companion object {
        // 启动直播间Activity（带分享类型）
        fun launchWithShareType(context: Context?, liveRoomId: Long, shareType: Int) {
            startActivityWithParams(context, liveRoomId, 1, shareType)
        }

        // 以观众身份加入直播间
        fun launchAsGuest(context: Context?, liveRoomId: Long) {
            startActivityWithParams(context, liveRoomId, 2, -1)
        }

        // 以房主身份进入直播间
        fun launchAsHost(context: Context?, liveRoomId: Long) {
            startActivityWithParams(context, liveRoomId, 3, -1)
        }

        // 通用启动方法
        private fun startActivityWithParams(context: Context?, liveRoomId: Long, userType: Int, shareType: Int) {
            // Any open instance is finished first, even when context is null, so launching never
            // stacks two live rooms.
            ActivityStackUtils.finishActivity(VideoLiveActivity::class.java)
            if (context != null) {
                val intent = Intent(context, VideoLiveActivity::class.java)
                intent.putExtra("liveRoomId", liveRoomId)
                // userType is 1 for a share launch, 2 for a guest and 3 for the host. shareType is
                // -1 when the launch did not come from a share.
                intent.putExtra("userType", userType)
                intent.putExtra("shareType", shareType)
                context.startActivity(intent)
            }
        }

        // 设置和获取退出标志
        var quitFlag = false

        // 设置房间Token
        fun setRoomToken(roomToken: String) {
            setCurrentRoomId(roomToken)
        }

        // 获取房间Key
        fun getRoomKey(): String {
            return getCurrentRoomId()
        }
    }

    private var keyBoardUtils: KeyBoardAddViewUtils? = null

    private var pkDialog: VideoLiveRoomPkDialog? = null

    // 房间状态
    private var roomState = 0

    private var giftBagShown = false

    private var roomClosed = false

    private var enterTime = 0L

    private var countDownTimer: CommonCountDownTimerUtils? = null

    private var isFirstShow = true

    private var diyEvenMsgList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()

    private var targetUserId = -1L

    private var streamId = ""

    fun showQuitRoomDialog() {
        // Logged-out users leave at once, and no date is recorded for them.
        if (!UserManager.isLogin()) {
            presenter?.quitRoom()
            return
        }
        // The default of 1900-01-01 never matches today, so a user who has never seen the prompt
        // gets past this check.
        if (SPUtil.getString("live_room_quite_today", "1900-01-01") == DateUtils.getTodayDate()) {
            //如果今天已经弹过框就不再弹框
            presenter?.quitRoom()
            return
        }
        // The value 3 is what launchAsHost passes, so the host always leaves without a prompt.
        if (presenter?.getUserType() == 3) {
            //房主直接退出
            presenter?.quitRoom()
            return
        }
        //判断和主播的关注关系
        if (presenter?.getVideoLiveInfo()?.getUserRelation() == 0
            || presenter?.getVideoLiveInfo()?.getUserRelation() == 2
        ) {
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
                        // Quitting starts right after the follow request, without waiting for its
                        // result.
                        presenter?.quitRoom()
                    }

                })
            quiteRoomDialog.showNow(supportFragmentManager, "VideoLiveQuiteRoomDialog")
            // The date is saved only after the dialog is shown. Exits that skip the dialog do not
            // use up today's prompt, so the prompt appears at most once a day.
            SPUtil.putString("live_room_quite_today", DateUtils.getTodayDate())
        } else {
            presenter?.quitRoom()
        }
    }

    override fun closeLiveRoom() {
        val txService = TXVideoRoomService
        // An existing room id is kept. One is filled in from the presenter's live room id only
        // when the service has none, and nothing is set if the presenter or its id is null.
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
}
