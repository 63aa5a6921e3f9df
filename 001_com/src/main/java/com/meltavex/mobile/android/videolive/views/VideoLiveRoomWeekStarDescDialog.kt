/*
 * Shows a dialog fragment with a title bar and a WebView that loads the given url, at a fixed
 * height in dp passed by the caller. initData sets the title and prepares the WebView with its
 * progress bar before loading. The back icon dismisses the dialog, and the WebView is destroyed
 * along with the view.
 */
package com.meltavex.mobile.android.videolive.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogVideoLiveRoomWeekStarDescBinding
import com.meltavex.mobile.android.webview.CommonWebViewUtils
import com.meltavex.util.dpToPx

/**
 *
 * @Description 直播间周星排名描述 弹出框
 */
class VideoLiveRoomWeekStarDescDialog(val url:String,val title:String,private val heigh:Int):
    BaseDialogFragment<DialogVideoLiveRoomWeekStarDescBinding, NullPresenter>(),View.OnClickListener {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogVideoLiveRoomWeekStarDescBinding {
        return DialogVideoLiveRoomWeekStarDescBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_video_live_room_week_star_desc;
    }



    override fun getDialogDimAmount(): Float {
        return 0.1f;
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

    override fun getHeightRatio(): Float {
        return 0.0f;
    }

    override fun getWidthRatio(): Float {
        return 0.0f;
    }

    /**
     * The constructor height is in dp. The rank dialog passes 380, which dpToPx turns into pixels
     * for this device.
     */
    override fun getHeightValue(): Int {
        return dpToPx(heigh)
    }

    override fun initData(extras: Bundle?) {
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        viewBinding?.tvDialogVideoLiveRoomWeekStarDescTitle?.text = title
        // The WebView is set up with its progress bar before loadUrl, so the load runs with that
        // configuration.
        CommonWebViewUtils.initWebView(viewBinding?.wvDialogVideoLiveRoomWeekStarDesc, viewBinding?.pbDialogVideoLiveRoomWeekStarDesc, context, null, null)
        viewBinding?.wvDialogVideoLiveRoomWeekStarDesc?.loadUrl(url)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivDialogVideoLiveRoomWeekStarDescBack?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.iv_dialog_video_live_room_week_star_desc_back){
            dismiss()
        }
    }

    /**
     * Destroying the WebView releases it once the dialog's view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding?.wvDialogVideoLiveRoomWeekStarDesc?.destroy()
    }

}
