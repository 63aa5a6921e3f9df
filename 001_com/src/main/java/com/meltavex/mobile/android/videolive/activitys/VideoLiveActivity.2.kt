package com.meltavex.mobile.android.videolive.activitys

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.LiveRoomGiftBagDialog
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var keyBoardUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    private var packType = 0
    private var recordId = 0L

    private var countDownTimer2: CommonCountDownTimerUtils? = null
    private var giftBagDialog: LiveRoomGiftBagDialog? = null

    private var isFirstLoad: Boolean = true


    private var approachList: java.util.ArrayList<VoiceLiveRoomDiyEvenMsgBean> = ArrayList()
    private var intervalTime: Long = -1

    private var jumpUrl = ""
    private var savedText = ""
    private var extraText = ""

    private fun setupKeyboardLayout(){
        val height = 45
        keyBoardUtils = KeyBoardAddViewUtils()
        // Only PK state 3 passes an extra offset of 45 to bindViews; every other state passes 0.
        val isRoomPk = presenter?.getLiveRoomPKState() == 3
        var height2 = 0
        if (isRoomPk) {
            height2 = height
        }
        keyBoardUtils?.bindViews(
            this,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomBottom!!,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomMessage!!,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput!!,
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar!!,
            50,
            height2
        )

        // Showing the keyboard opens the mask and input bar, focuses the text field and hides the
        // top container; hiding reverses each step except focus.
        keyBoardUtils?.setShowHideKeyboardListener(object : KeyBoardAddViewUtils.ShowHideKeyboardListener {
            override fun onKeyboardShow() {
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewInputMask?.visibility = View.VISIBLE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility = View.VISIBLE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.etVoiceLiveRoomInputMsg?.requestFocus()
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTop?.videoLiveRoomTopContainer?.visibility = View.GONE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInformation?.showQuickData()
            }

            override fun onKeyboardHide() {
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewInputMask?.visibility = View.GONE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility = View.GONE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomTop?.videoLiveRoomTopContainer?.visibility = View.VISIBLE
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInformation?.hideQuickData()
            }
        })
        // Taps on the mask go to this activity's onClick.
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewInputMask?.setOnClickListener(this)
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.setOnVoiceLiveRoomBottomInputClickListeners(this)
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInformation?.setOnGoUserInfo(object : VoiceLiveRoomBottomInformationLayout.OnGoUserInfoListener {
            override fun onTagClick(tagInfo: String) {
                // A tag tap that comes too soon after the last one only shows the toast and is not
                // sent.
                if (TokenMoneyUtil.isFastClick()) {
                    T.show("您的发言频率过快，请稍后在试~")
                    return
                }
                onVoiceLiveRoomBottomSendTextClick(tagInfo)
            }

            override fun onInputClick() {
                // Closes the input bar and its soft keyboard only if the bar is open; otherwise
                // nothing happens.
                if (viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility == View.VISIBLE) {
                    viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.setVisibility(View.GONE)
                    com.meltavex.util.hideSoftKeyboard(viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.etVoiceLiveRoomInputMsg, this@VideoLiveActivity)
                }
            }

            override fun onUserClick(userId: Long) {
                // The input bar is closed first, if open, so the user action is not covered by the
                // keyboard.
                if (viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.visibility == View.VISIBLE) {
                    viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.setVisibility(View.GONE)
                    com.meltavex.util.hideSoftKeyboard(viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.voiceLiveRoomBottomInput?.etVoiceLiveRoomInputMsg, this@VideoLiveActivity)
                }
                onUserRemoved(userId.toString()+"")
            }
        })
        // Once the bottom bar is measured, give the message area the remaining height
        val heights = com.meltavex.util.getScreenHeight(this, false)
        // The params object is captured once here and mutated later inside the layout listener.
        // The message view's parent must be a ConstraintLayout, or this cast throws.
        val laytouParams =
            viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomMessage?.getLayoutParams() as ConstraintLayout.LayoutParams
        viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Unregistered before anything else so the recalculation runs once;
                // setLayoutParams below triggers another layout pass, which would otherwise
                // re-enter this listener and redo the height on every pass.
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val height = viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.viewVideoLiveRoomBottomBar?.measuredHeight!!
                if (presenter?.getLiveRoomPKState() == 3) {
                    // The message height is the screen height minus the bottom bar's measured
                    // height and fixed dp margins. The two branches differ only in the last term:
                    // 75 dp in PK state 3, 30 dp otherwise. For example, if the screen is 2000 px,
                    // the bar is 150 px, and dpToPx gives 300, 246 and 225, the result is 1079 px.
                    laytouParams.height = heights - com.meltavex.util.dpToPx(100) - height - com.meltavex.util.dpToPx(82) - com.meltavex.util.dpToPx(
                        75
                    )
                } else {
                    laytouParams.height = heights - com.meltavex.util.dpToPx(100) - height - com.meltavex.util.dpToPx(82) - com.meltavex.util.dpToPx(
                        30
                    )
                }
                // Re-applying the mutated params is what makes the view pick up the new height;
                // changing the field alone does not request a layout.
                viewBinding?.videoLiveTopLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.includeVideoLiveRoomBottom?.clVideoLiveRoomMessage?.setLayoutParams(laytouParams)
            }
        })
    }

}
