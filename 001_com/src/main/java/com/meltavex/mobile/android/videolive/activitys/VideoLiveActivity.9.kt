package com.meltavex.mobile.android.videolive.activitys

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.ListUtils
import com.obvadex.renren.android.lib.base.utils.SPUtil
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout

//直播间界面
class VideoLiveActivity :
    BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(), VideoLiveView,
    View.OnClickListener, VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {


    /**
     * Clears only the PK state. isLineLive is left as it was, unlike line-live type 4.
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

    //软键盘的控制类
    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    var pkDialog: VideoLiveRoomPkDialog? = null


    override fun onLineLiveTypeChanged(handleLineLiveType: Int) {
        // Type 4 ends both line live and PK. Timers are zeroed and the countdown is stopped, so no
        // stale PK tick can redraw the layout after it is hidden.
        if (handleLineLiveType == 4) {
            isLineLive = false
            isInPk = false
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkContentLayout?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.startPunishTime = 0
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.startPkTime = 0
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.setPkRunning(false)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.stopCountDown()
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.jinzhuLayout?.jinzhuContentLayout?.visibility = View.GONE
            // Clears the progress to 0 against 0 before the bar is hidden, so a later PK starts
            // from an empty bar.
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updatePkProgress(0, 0, true)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.progressbarLayout?.progressbarContentLayout?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.setPkMode(0)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.setImageDrawable(null)
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.visibility = View.GONE
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.mIncludeVideoLiveRoomPkLayoutBinding?.progressbarLayout?.progressbarView?.visibility = View.GONE
        }
    }

    var packType = 0
    var recordId: Long = 0
    var giftBagTimer: CommonCountDownTimerUtils? = null
    private var lastRoomId: Long? = 0
    var giftBagShowTime: Long? = 0
    var giftBagDialog: LiveRoomGiftBagDialog? = null

    private var isFirstLoad = true
    var jumpUrl: String = ""
    var bannerUrl: String = ""
    var firstJumpUrl: String = ""
    var firstBannerUrl: String = ""

    var approachList = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()
    var intervalTime: Long = -1

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityVideoLiveBinding {
        return ActivityVideoLiveBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        // Extras must be parsed first, because getRoomType below reads what parsing set.
        presenter?.parseExtras(extras)
        hideSpecialGiftView()
        if (presenter?.getRoomType() == 1) {
            hideLoading()
        }
        if (UserManager.isLogin()) {

            // Room type 1 skips the logged-in data request and the gift bag timer. It only had its
            // loading hidden above.
            if (presenter?.getRoomType() != 1) {
                presenter?.requestLoginData()
                val giftBagShowTime: Long = SPUtil.getLong("limit_gift_bag_count_down_time", 0L)
                // The stored value is a deadline in epoch milliseconds. While it is still in the
                // future, the 5-minute timer is not restarted, and onPresenterReady runs 800 ms
                // later instead. This local shadows the giftBagShowTime field, which is left
                // unchanged.
                if (giftBagShowTime > System.currentTimeMillis()) {
                    Handler().postDelayed({
                        onPresenterReady(this)
                    }, 800L)
                } else {
                    // 1000 * 60 * 5L = 300,000 ms, which is 5 minutes. The Long suffix keeps the
                    // product in Long arithmetic.
                    startGiftBagShowTimer(1000 * 60 * 5L)
                }
            }


        } else {
            presenter?.requestGuestData()
        }

    }

    override fun initActivityInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        getViewBinding()?.topLayerLayout?.setActivityList(mVoiceLiveRoomDiyEvenMsgBean.content.activityVOList)
    }

    override fun initCloseLive(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        val mTitle = IOSChooseDialog(
            this, voiceLiveRoomDiyEvenMsgBean.content.text, "", "确定"
        )
        // The clicked position is passed through unchanged, so onDiyMsgResult decides what each
        // button means.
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
        // Both a null response and an empty decorate list give the input layout an empty list,
        // never null.
        if (successOb == null || ListUtils.isEmpty(successOb.data.decorates)) {
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomInputLayout?.setDecorateData(ArrayList())
        } else {
            getViewBinding()?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomInputLayout?.setDecorateData(successOb.data.decorates)

        }
    }
}
