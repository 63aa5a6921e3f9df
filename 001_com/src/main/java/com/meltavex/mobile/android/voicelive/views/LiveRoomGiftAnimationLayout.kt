package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.IncludeLiveRoomGiftAnimationLayoutBinding

/**
 * 直播间礼物动画层: 礼物/进场特效、大礼物特效、弹幕、特殊弹幕、连击礼物
 */
class LiveRoomGiftAnimationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var mIncludeLiveRoomGiftAnimationLayoutBinding: IncludeLiveRoomGiftAnimationLayoutBinding? = null

    init {
        View.inflate(context, R.layout.include_live_room_gift_animation_layout, this)
        mIncludeLiveRoomGiftAnimationLayoutBinding = IncludeLiveRoomGiftAnimationLayoutBinding.bind(getChildAt(0))
    }
}
