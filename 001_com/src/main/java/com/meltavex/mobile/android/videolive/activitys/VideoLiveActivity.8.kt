package com.meltavex.mobile.android.videolive.activitys

import android.annotation.SuppressLint
import android.view.View
import android.view.WindowManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.ListUtils
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.voicelive.beans.MyInfoListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.util.screenWidth
import java.util.ArrayList

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var keyBoardAddViewUtils: KeyBoardAddViewUtils? = null
    private var roomState: Int = 0
    private var isFirstLoad = true

    private var intervalTime = -1L

    private val approachList: ArrayList<VoiceLiveRoomDiyEvenMsgBean> = ArrayList<VoiceLiveRoomDiyEvenMsgBean>()


    override fun onRelationChanged(relation: Int) {
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.pkLayout?.currentLinePkDataBean?.userRelation = relation
        // The field was just set to relation, so relation 2 is stored as 3 and any other value as
        // one less, e.g. 1 becomes 0.
        if (relation == 2) {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                ?.pkLayout?.currentLinePkDataBean?.userRelation =
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                    ?.pkLayout?.currentLinePkDataBean?.userRelation!!+1
        }
        else {
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                ?.pkLayout?.currentLinePkDataBean?.userRelation =
                viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                    ?.pkLayout?.currentLinePkDataBean?.userRelation!!-1
        }
        // The !! throws if pkLayout or currentLinePkDataBean is null, so both must exist before a
        // relation change arrives.
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updateUserRelation(
            viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
                ?.pkLayout?.currentLinePkDataBean?.userRelation!!)
    }

    override fun hideSpecialGiftView() {
        // The screen is turned on and kept on while this room is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeTop?.statusBarView?.layoutParams?.height = StatusBarUtil.getStatusBarHeight(this)

        // Both danmu layouts get the same screen width.
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.danMuLayout?.initScreenWidth(screenWidth(this, true))

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.secondDanMuLayout?.initScreenWidth(screenWidth(this, true))

        // Each gift utility gets its own play view, so two gifts can play at once.
        presenter?.giftShowUtils()?.bindPlayGiftView(viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.playGiftView, this, this)

        presenter?.secondGiftShowUtils()?.bindPlayGiftView(viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.includeGift?.secondPlayGiftView, this, this)

        setupKeyboardLayout()

        updateTopLayerLayout()

        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeBottom?.likeView?.mEnterSpaceDuration = 500



    }

    override fun clearRoomState() {
        // Leaving the room ends this activity.
        finish()
    }

    @SuppressLint("CheckResult")
    override fun showApproachMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {
        // A side with no info counts as a pk value of 0.
        val myPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.pkValue ?: 0L
        val otherPkValue = mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.pkValue ?: 0L
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding
            ?.pkLayout?.updatePkValue(myPkValue,otherPkValue,false)
        // A null or empty list is replaced with a new empty list so the !! below does not throw
        // for a missing list; myInfo and theyInfo themselves must still be non-null.
        if (ListUtils.isEmpty(mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.userList)) {
            mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.userList = ArrayList<MyInfoListBean>()
        }
        if (ListUtils.isEmpty(mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.userList)) {
            mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.userList = ArrayList<MyInfoListBean>()
        }
        // Both lists are non-null here once myInfo and theyInfo exist.
        viewBinding?.topLayerLayout?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.pkLayout?.updatePkUserList(mVoiceLiveRoomDiyEvenMsgBean.content.myInfo?.userList!!
            ,mVoiceLiveRoomDiyEvenMsgBean.content.theyInfo?.userList!!)
    }

    override fun createPresenter(): VideoLivePresenter {
        return VideoLivePresenter(this, this)
    }
}
