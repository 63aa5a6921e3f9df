package com.meltavex.mobile.android.videolive.activitys

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.CommonCountDownTimerUtils
import com.meltavex.mobile.android.databinding.ActivityVideoLiveBinding
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveView
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog
import com.meltavex.mobile.android.voicelive.utils.KeyBoardAddViewUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.util.dp
import com.meltavex.util.formatDuration
import com.meltavex.util.showSoftInput
import org.json.JSONObject

class VideoLiveActivity : BaseViewBindingActivity<ActivityVideoLiveBinding, VideoLivePresenter>(),
    VideoLiveView, View.OnClickListener,
    VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {

    private var keyBoardAddViewUtils: KeyBoardAddViewUtils? = null
    private var pkDialog: VideoLiveRoomPkDialog? = null
    private var giftBagShown = false
    private var isClosed = false
    private var lastTime: Long = 0
    private var countDownTimer: CommonCountDownTimerUtils? = null
    private var isFirstShow = true
    private var currentText: String = ""
    private var lastText: String = ""

    /**
     * 根据播放状态更新顶部布局
     */
    private fun updateTopLayerLayout() {
        viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.topLayout?.topFrame?.visibility =
            if (presenter?.getPlayStatus() == 1) View.GONE else View.VISIBLE
        var topViewLayoutParams: ViewGroup.LayoutParams? =
            viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.topLayout?.topView?.layoutParams
        if (topViewLayoutParams != null) {
            // Status 1 uses the 90dp width and hides the top frame; every other status uses 135dp.
            topViewLayoutParams.width = if (presenter?.getPlayStatus() == 1)
                90.dp
            else
                135.dp
        }
        // Assigning the params back requests a new layout; changing the width in place alone would
        // not.
        viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.topLayout?.topView?.layoutParams =
            topViewLayoutParams
    }

    /**
     * @param msg 视频直播播放事件
     */
    @SuppressLint("SetTextI18n")
    private fun handlePlayEvent(msg: String) {
        // Progress events are handled only while the play status is 3.
        if (presenter?.getPlayStatus() == 3) {
            try {
                // A malformed message or a missing key throws, is logged, and skips the progress
                // update; the listener below is still registered.
                val mMap = JSONObject(msg).getJSONObject("mMap")
                // The total duration is read once and cached in the live info; later events reuse
                // it and its formatted string. A null or zero total counts as not yet known.
                if (presenter?.getLiveInfo()?.totalDuration == null || presenter?.getLiveInfo()?.totalDuration == 0L) {
                    val totalDuration = mMap.getInt("EVT_PLAY_DURATION")
                    presenter?.getLiveInfo()?.totalDuration = totalDuration.toLong()
                    presenter?.getLiveInfo()?.totalDurationStr =
                        presenter?.getLiveInfo()?.totalDuration!!.formatDuration()
                }
                val progress = mMap.getInt("EVT_PLAY_PROGRESS")
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressText?.text =
                    progress.formatDuration() + "/" + presenter?.getLiveInfo()?.totalDurationStr
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressSeekBar?.progress =
                    progress
                // Returning here skips setting the seek bar max and the listener below, so both
                // are set only on the first event that finds the container hidden.
                if (viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomContainer?.visibility == View.VISIBLE) {
                    return
                }
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.bottomContainer?.visibility =
                    View.VISIBLE
                // The max comes from the cached total, so progress and max share the unit of
                // EVT_PLAY_PROGRESS.
                viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressSeekBar?.max =
                    presenter?.getLiveInfo()?.totalDuration?.toInt()!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
            viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.progressSeekBar?.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar?,
                        progress: Int,
                        fromUser: Boolean,
                    ) {
                    }

                    // The thumb drawable is swapped while dragging and restored on release.
                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.thumb = ContextCompat.getDrawable(
                            this@VideoLiveActivity,
                            R.drawable.sb_video_live_room_vod_seek_bar_thumb,
                        )
                    }

                    // The seek is sent only when the drag ends, using the released progress and
                    // the current play URL.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        seekBar?.thumb = ContextCompat.getDrawable(
                            this@VideoLiveActivity,
                            R.drawable.sb_video_live_room_vod_seek_bar_thumb_normal,
                        )
                        seekBar?.let { sb ->
                            presenter?.let { p ->
                                p.getRtcRoom()?.seek(sb.progress, p.getLiveInfo()?.playUrl)
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * 点击后显示弹窗
     */
    private fun onUnDialogClick(view: View) {
        showUnDialogFragment()
    }

    /**
     * 显示键盘
     */
    private fun showInputAndKeyboard() {
        // The input area is made visible before the soft keyboard is requested for its text field.
        viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.inputArea?.visibility =
            View.VISIBLE
        showSoftInput(
            viewBinding?.topLayer?.mIncludeVideoLiveRoomTopLayerLayoutBinding?.bottomLayout?.inputArea?.etVoiceLiveRoomInputMsg,
            this,
        )
        giftBagShown = false
    }

}
