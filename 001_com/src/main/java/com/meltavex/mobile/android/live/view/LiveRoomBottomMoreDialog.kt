/*
 * Shows the dialog_live_room_bottom_more layout as a bottom dialog in the LibCommonBottomDialog
 * style through view binding, with empty setup hooks.
 */
package com.meltavex.mobile.android.live.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import com.obvadex.renren.android.lib.base.views.BaseViewBindingBottomDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveRoomBottomMoreBinding

/**
 * Keeps the class from being removed or renamed when the code is shrunk.
 */
@Keep
class LiveRoomBottomMoreDialog(context: Context?) :
    BaseViewBindingBottomDialog<DialogLiveRoomBottomMoreBinding>(
        context,
        R.style.LibCommonBottomDialog
    ) {

    override fun getContentLayout() = R.layout.dialog_live_room_bottom_more

    override fun initView(view: View?) {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * The binding class is generated from the layout returned by getContentLayout, so both must
     * name the same layout.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveRoomBottomMoreBinding {
        return DialogLiveRoomBottomMoreBinding.inflate(layoutInflater)
    }

}
