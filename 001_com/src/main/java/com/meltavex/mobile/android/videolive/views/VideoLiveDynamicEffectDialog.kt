package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.videolive.presenters.VideoLivePresenter

/**
 * 动效设置: 礼物特效(改后回调 clickType 1)与进场特效(clickType 2)的开关
 */
class VideoLiveDynamicEffectDialog(val livePresenter: VideoLivePresenter?) :
    BaseDialogFragment<ViewBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val gift = CheckBox(context)
        gift.text = "礼物特效"
        gift.isChecked = livePresenter?.isGiftEffectEnabled() ?: true
        gift.setOnCheckedChangeListener { _, isChecked ->
            livePresenter?.setGiftEffectEnabled(isChecked)
            mOnButtonClickListener?.onButtonClick(isChecked, 1)
        }
        root.addView(gift)
        val approach = CheckBox(context)
        approach.text = "进场特效"
        approach.isChecked = livePresenter?.isApproachEffectEnabled() ?: true
        approach.setOnCheckedChangeListener { _, isChecked ->
            livePresenter?.setApproachEffectEnabled(isChecked)
            mOnButtonClickListener?.onButtonClick(isChecked, 2)
        }
        root.addView(approach)
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
    }
}
