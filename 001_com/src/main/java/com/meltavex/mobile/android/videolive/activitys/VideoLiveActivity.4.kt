package com.meltavex.mobile.android.videolive.activitys

import android.os.Bundle
import android.view.View
import cn.tillusory.sdk.TiSDKManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.GsonUtil
import com.obvadex.renren.android.lib.base.utils.ProviderUtils
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.lib.chat.utils.MessageInfoUtil
import com.meltavex.mobile.android.live.LiveVideoUtils
import com.meltavex.mobile.android.login.activitys.BindMobileActivity
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveBeautyFilterDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveDynamicEffectDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomCommonListDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomEditNoticeDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomRankListDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomTreasureChestAssistantDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomBottomManagerListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomManagerBottomDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomShareDialog
import com.meltavex.mobile.android.webview.CommonWebViewDialog
import java.util.ArrayList

/** 直播间页面 */
class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener{

    companion object {
        /**
         * Kept in the companion object, this value is shared by every instance of the activity and
         * starts as "0".
         */
        private var currentRoomId: String = "0"
    }

    /**
     * 键盘展示的工具类
     * */
    private var keyBoardUtils: KeyBoardAddViewUtils? = null

    /**
     * PK对抗
     * */
    private var pkDialog: VideoLiveRoomPkDialog? = null

    private var roomState: Int = 0

    private var isMuted: Boolean = false

    var giftBagTimer: CommonCountDownTimerUtils? = null

    /**
     * 限时礼包
     * */
    var giftBagDialog: LiveRoomGiftBagDialog? = null

    private fun onVideoLiveRoomMoreDialogItemClick(data: Any?, clickType: Int) {
        if (data == null) {
            return
        }
        // A null item returns early; any other type than VoiceLiveRoomBottomManagerListBean throws
        // ClassCastException here.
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
                // showNow commits the dialog synchronously, so its views exist before setRoomId
                // and the click on managerEntryView run; with show() the nullable viewBinding
                // could still be null and the click would be skipped.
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
                // Both the TiSDK pipeline and the TRTC room switch camera, so the beauty
                // processing and the pushed stream stay on the same camera.
                presenter?.getTrtcRoom()?.switchCamera()
            }
            8 -> {
                // 镜像
                presenter?.apply {
                    // The flag is flipped on the presenter first, and the TRTC room then reads it
                    // back, so the stream mirror always matches the stored state.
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
                // The save listener is attached after showNow, so a save before this line would
                // not update the notice.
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
                        // Type 1 updates the regular gift display and type 2 the landscape one; in
                        // both, gift showing is enabled only while the top layer is shown.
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
                dialog.setMOnButtonClickListener(ShareDialogClickListener(dialog, this))
            }
            24 -> {
                // 举报
                presenter?.run {
                    getRoomInfo()?.let {
                        ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(
                            this@VideoLiveActivity,
                            it.playerId,
                            when (getLiveType()) {
                                // Live type 1 reports as 4, 2 as 5, and every other type as 7.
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
        MessageInfoUtil.buildCustomMessage(tip).apply {
            val bean =
                GsonUtil.getInstance().fromJson(
                    tip,
                    VoiceLiveRoomDiyEvenMsgBean::class.java
                ) as VoiceLiveRoomDiyEvenMsgBean
            // The parsed bean comes from the same tip JSON and goes to the callback along with the
            // send type.
            isSelf = true


            MessageInfoUtil.sendGroupCustomMessage(
                this,
                presenter?.getCurrentUserId()?.toString(),
                "",
                GroupCustomerMsgCallback(type, this@VideoLiveActivity, bean)
            )
        }
    }

    /**
     * 使用通用webview进行展示
     * @param url 展示url地址
     */
    private fun showCommonWebViewDialog(url: String) {
        CommonWebViewDialog(url, 0L, 0L, 1).showNow(
            supportFragmentManager, "CommonWebViewDialog"
        )
    }

    private var diyEvenMsgList: ArrayList<VoiceLiveRoomDiyEvenMsgBean> = ArrayList()
    private var lastRoomId: Long? = 0L
    private var lastRecordId: Long? = 0L
    private var pkEndTime = 0L
    /**
     * 跳转链接
     * */
    var jumpUrl: String = ""

    private fun showGiftBagDialog(actionUrl: String) {
        giftBagDialog = LiveRoomGiftBagDialog(actionUrl, object :
            LiveRoomGiftBagDialog.LiveRoomGiftBagDialogCloseListener {
            override fun onClose() {
                // The gift bag entry icon reappears only when packType is above 1; tapping it
                // reopens the dialog with the current jumpUrl.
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
                if (packType > 1) {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivGiftBag?.visibility = View.GONE
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvGiftBag?.visibility =
                        View.GONE
                    if (giftBagDialog?.isVisible == true) {
                        giftBagDialog?.dismissGiftBag()
                    }
                    giftBagTimer?.cancel()
                    // Resetting the stored countdown to 0 means an expired bag is not resumed from
                    // SPUtil.
                    SPUtil.putlong("limit_gift_bag_count_down_time", 0)

                    // startGiftBagShowTimer sets intervalTime to -1 when it finishes, so once that
                    // timer has run out, no new show timer is scheduled from here.
                    if (intervalTime >= 0) {
                        scheduleGiftBagShowTimer(intervalTime)
                    }
                }
            }
        })
        // The dialog counts down to pkEndTime; with the default 0 the countdown starts from zero.
        giftBagDialog?.setCountDown(pkEndTime)
        giftBagDialog?.showNow(supportFragmentManager, "LiveRoomGiftBagDialog")
    }

    private fun startGiftBagShowTimer(giftBagShowTime: Long) {
        // giftBagTimer always points to the latest timer, which lets the dialog's onFinish cancel
        // it.
        giftBagTimer = null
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
        // Only request code 101 opens the bind-mobile page; any other code is ignored.
        if (requestCode == 101) {
            BindMobileActivity.start(activity, Bundle())
        }
    }

    /**
     * 展示排行榜弹窗
     */
    private fun showRankListDialog() {
        // Both `!!` calls throw if the presenter or room info is missing.
        val roomId = presenter?.getCurrentUserId()!!
        val playerId = presenter?.getRoomInfo()?.playerId!!
        val dialog = VideoLiveRoomRankListDialog(roomId, playerId)
        dialog.setOnItemClickListener(object : VideoLiveRoomRankListDialog.OnItemClickListener {
            override fun onItemClick(userId: Long) {
                // Repeated fast taps are dropped, so one tap opens user info once and closes the
                // list.
                if (LiveVideoUtils.isFastClick()) {
                    return
                }
                showUserInfo(userId.toString())
                dialog.dismiss()
            }
        })
        dialog.showNow(supportFragmentManager, "VideoLiveRoomRankListDialog")
    }

}
