/*
 * Inflates the live room activity-area layout into this LinearLayout and keeps a view binding on
 * the inflated root, so callers can reach its views.
 */
package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.IncludeLiveRoomActivityLayoutBinding

/**
 * 直播间活动区域布局
 */
class LiveRoomActivityLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    var mIncludeLiveRoomActivityLayoutBinding: IncludeLiveRoomActivityLayoutBinding? = null

    /**
     * Inflation must come first, because initBinding binds to child 0, the inflated root. Until
     * then, the binding stays null.
     */
    init {
        View.inflate(context, R.layout.include_live_room_activity_layout, this)
        initBinding()
        initViews()
    }

    private fun initViews() {

    }

    private fun initBinding() {
        mIncludeLiveRoomActivityLayoutBinding = IncludeLiveRoomActivityLayoutBinding.bind(getChildAt(0))
    }

}
