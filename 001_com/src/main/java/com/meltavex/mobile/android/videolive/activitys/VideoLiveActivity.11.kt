package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.SpecialGiftsMoreFoldDialog
import com.meltavex.mobile.android.voicelive.views.SpecialSendGiftsTenFoldDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomKickUserByImDialogFragment
import com.meltavex.mobile.utils.TimeUtils

/**
 * func:直播间kotlin主界面
 */
class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {


    companion object {

        /**
         * 礼包失效时间
         */
        const val KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME = "limit_gift_bag_count_down_time"
    }

    /**
     * 软键盘工具类
     */
    private var keyBoardUtils: KeyBoardAddViewUtils? = null

    /**
     * func:PK入口和面板
     */
    private var pkDialog: VideoLiveRoomPkDialog? = null

    /**
     * 限时礼包
     */
    var giftBagDialog: LiveRoomGiftBagDialog? = null

    /**
     * 礼包开关
     */
    private var giftBagShown = false

    private var isMuted = false

    /**
     * 倒计时2
     */
    private var countDownTimer2: CommonCountDownTimerUtils? = null

    /**
     * 指示当前直播间是否是第一次加载
     */
    private var isFirstLoad = true

    private var pkEndTime: Long? = 0

    /**
     * 跳转地址
     */
    private var jumpUrl = ""
    private var bannerUrl = ""

    /**
     * 礼包间隔时间
     */
    var intervalTime: Long = -1

    /**
     * 记录id
     */
    var recordId: Long = 0

    /**
     * 礼包类型
     */
    var packType: Int = 0

    /**
     * 跑道
     */
    override fun initRunwayInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        if (!ListUtils.isEmpty(mVoiceLiveRoomDiyEvenMsgBean.content.body)) {
            // Nothing is drawn when the message body list is empty. The room id comes from the
            // presenter, and the !! throws if it is null.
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
            show()
            // Called after show(), so tapping outside the dialog does not close it.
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
            // Same as the multi-fold dialog: tapping outside does not close it.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * 限时礼包
     */
    override fun initTimeLimit(data: FirstChargeGiftBagBean?) {
        // The gift bag needs data and switchStatus == 1. In every other case the button and
        // countdown are hidden and any open dialog is closed.
        if (data?.data != null && data.data.switchStatus == 1) {
            jumpUrl = data.data.actionUrl
            bannerUrl = data.data.giftBagBanner
            packType = data.data.packType
            recordId = data.data.recordId
            // This local isShow hides the isShow property of the class. The dialog opens on its
            // own only while the gift bag button is not already visible.
            var isShow =
                viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag?.visibility == View.VISIBLE
            //不显示礼包按钮
            if (!isShow) {
                showGiftBagDialog(jumpUrl)
            }
            GlideBuild.create().setImageView(viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag)
                .setUrl(data.data.icon).request()
            val countDownTime = SPUtil.getLong(KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME, 0)

            // The deadline read here is the one stored by the previous call, since the current
            // deadTime is only written further down. If that earlier deadline is still in the
            // future, the dialog opened just above is dismissed again.
            if (countDownTime > System.currentTimeMillis()) {
                giftBagDialog?.dismiss()
            }
            countDownTimer2 = null
            // The countdown runs from the time left until deadTime and ticks every 1000 ms. Each
            // tick refreshes the countdown text.
            countDownTimer2 = CommonCountDownTimerUtils(object :
                CommonCountDownTimerUtils.OnCommonCountDownTimerListener {
                override fun onTick(millisUntilFinished: Long) {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvLimitGiftBagCountDown?.text =
                        TimeUtils.formatCountDownTime(millisUntilFinished)

                }

                override fun onFinish() {
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.ivLimitGiftBag?.visibility =
                        View.GONE
                    viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTopLayout?.tvLimitGiftBagCountDown?.visibility =
                        View.GONE
                    //隐藏礼包窗口
                    if (giftBagDialog?.isVisible == true) {
                        giftBagDialog?.closeDialog()
                    }
                    // Clearing the stored deadline to 0 means the check on the next load never
                    // finds a pending deadline.
                    SPUtil.putlong(
                        KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME, 0
                    )
                    // A value of -1 means there is no interval and the dialog is not scheduled
                    // again. The else branch sets -1 when the gift bag is switched off.
                    if (intervalTime >= 0) {
                        scheduleGiftBagShowTimer(this@VideoLiveActivity, intervalTime)
                    }
                }
            }, com.obvadex.renren.android.lib.base.utils.TimeUtils.getLongTimeForNow(data.data.deadTime).toLong(), 1000)
            countDownTimer2!!.start()
            SPUtil.putlong(
                KEY_SP_LIMIT_GIFT_BAG_COUNT_DOWN_TIME,
                data.data.deadTime
            )
            // This is set after the timer starts, but onFinish reads intervalTime only when it
            // fires, so it uses this value. If the else branch later resets it to -1, no show
            // timer is scheduled.
            intervalTime = data.data.intervalTime.toLong()
        } else {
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
        if (data?.data != null && data.data.switchStatus == 1) {
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag?.visibility =
                View.VISIBLE
            GlideBuild.create().setUrl(data.data.icon)
                .setImageView(viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag)
                .request()
            // Tapping the banner goes to onUnDialogClick with the tapped view.
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag?.setOnClickListener {
                onUnDialogClick(it)
            }
        } else {
            viewBinding?.videoLiveTopLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottomLayout?.ivUnLoginGiftBag?.visibility =
                View.GONE
        }
    }

    /**
     * 弹窗是否展示
     */
    val isShow: Boolean
        get() = giftBagShown

    override fun kickUserByIm(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // Only the user named in the message sees the kick dialog. A null userInfo never matches.
        if (mVoiceLiveRoomDiyEvenMsgBean.content.userInfo?.userId == UserManager.getUserInfo().uid) {
            val voiceLiveRoomKickUserByImDialogFragment =
                VoiceLiveRoomKickUserByImDialogFragment(mVoiceLiveRoomDiyEvenMsgBean).apply {
                    // showNow adds the fragment at once, so it is already shown before the
                    // listener is attached below.
                    showNow(supportFragmentManager, "VoiceLiveRoomKickUserByImDialogFragment")
                }
            voiceLiveRoomKickUserByImDialogFragment.setMOnButtonClickListener(object :
                BaseDialogFragment.OnButtonClickListener {
                // Any button in the kick dialog closes the live room, whatever clickType is.
                override fun onButtonClick(data: Any?, clickType: Int) {
                    this@VideoLiveActivity.finish()
                }
            })
        }
    }

    override fun hideLoading() {
        // Preview starts when loading ends. cloudVideoView must exist, or the !! throws.
        presenter?.trtcBroadcast?.startPreview(
            true,
            viewBinding?.videoLivePlayerLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.cloudVideoView!!,
            null
        )
    }
}
