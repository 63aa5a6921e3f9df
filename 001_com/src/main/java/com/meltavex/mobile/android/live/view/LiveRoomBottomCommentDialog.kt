/*
 * Shows the dialog_live_room_bottom_comment layout as a bottom dialog in the LibCommonBottomDialog
 * style, built through view binding, and sets up no views, data or listeners in code.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.views.BaseViewBindingBottomDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveRoomBottomCommentBinding

class LiveRoomBottomCommentDialog(context: Context?) :
    BaseViewBindingBottomDialog<DialogLiveRoomBottomCommentBinding>(
        context,
        R.style.LibCommonBottomDialog
    ) {

    /**
     * View binding generates this binding class from this layout, so the id returned here and the
     * class inflated below must change together.
     */
    override fun getContentLayout() = R.layout.dialog_live_room_bottom_comment

    override fun initView(view: View?) {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveRoomBottomCommentBinding {
        return DialogLiveRoomBottomCommentBinding.inflate(layoutInflater)
    }

}
