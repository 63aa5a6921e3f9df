/*
 * Shows a small fixed-size popup from the week rank Q&A layout; it has no listeners or data, and
 * only initData does work, by setting the popup's size.
 */
package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.databinding.PopupWindowVideoLiveRoomWeekRankQaBinding
import com.obvadex.renren.android.lib.base.views.BaseViewBindingPopupWindow
import com.meltavex.util.dpToPx

class VideoLiveRoomWeekRankQAPopupWindow(context: Context?): BaseViewBindingPopupWindow<PopupWindowVideoLiveRoomWeekRankQaBinding>(context) {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): PopupWindowVideoLiveRoomWeekRankQaBinding {
        return PopupWindowVideoLiveRoomWeekRankQaBinding.inflate(layoutInflater)
    }

    override fun getContentViews(): Int {
        return R.layout.popup_window_video_live_room_week_rank_qa;
    }

    override fun initListener() {

    }

    override fun initView(view: View?) {

    }

    override fun initData() {
        // Width and height are fixed at 260 by 49 dp and converted to pixels by dpToPx for the
        // device density.
        setWidth(dpToPx(260));
        setHeight(dpToPx(49));
    }

    override fun onClick(v: View?) {

    }


}
