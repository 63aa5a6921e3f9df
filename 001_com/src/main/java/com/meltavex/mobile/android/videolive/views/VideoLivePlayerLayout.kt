package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.meltavex.mobile.android.databinding.IncludeVideoLiveRoomPlayerLayoutBinding

/**
 * 视频直播间的画面: 平时一路主画面铺满; 连线 PK 时左右各一半, 右边是对方
 */
class VideoLivePlayerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mIncludeVideoLiveRoomPkLayoutBinding: IncludeVideoLiveRoomPlayerLayoutBinding? = null

    init {
        mIncludeVideoLiveRoomPkLayoutBinding =
            IncludeVideoLiveRoomPlayerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /** PK 时左右分屏, 否则主画面铺满 */
    fun setPkMode(pk: Boolean) {
        val binding = mIncludeVideoLiveRoomPkLayoutBinding ?: return
        val mainParams = binding.mainVideoView.layoutParams as LinearLayout.LayoutParams
        if (pk) {
            mainParams.width = 0
            mainParams.weight = 1f
            val pkParams = binding.pkVideoView.layoutParams as LinearLayout.LayoutParams
            pkParams.width = 0
            pkParams.weight = 1f
            binding.pkVideoView.layoutParams = pkParams
            binding.pkVideoView.visibility = View.VISIBLE
        } else {
            mainParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            mainParams.weight = 0f
            binding.pkVideoView.visibility = View.GONE
        }
        binding.mainVideoView.layoutParams = mainParams
    }

    /** 显示/隐藏画面(拉流失败时隐藏) */
    fun showPlayer(show: Boolean) {
        mIncludeVideoLiveRoomPkLayoutBinding?.flVideoLiveRoomPkLayout?.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
