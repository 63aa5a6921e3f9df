/*
 * Shows a dialog with the week star gift ranking for the host given by hostId. initData starts a
 * network request. On an error-free response, showRankData sets the title from the host nickname,
 * swaps in the server's readme url and binds the gift list to a RecyclerView. The info icon opens
 * the description dialog as a child fragment showing readmeUrl.
 */
package com.meltavex.mobile.android.videolive.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogVideoLiveRoomWeekStarRankBinding
import com.meltavex.mobile.android.videolive.adapters.VideoLIveWeekStarRankAdapter
import com.meltavex.mobile.android.videolive.beans.LiveRoomWeekStarRankBean
import com.meltavex.mobile.android.videolive.beans.LiveRoomWeekStarRankDataBean
import com.meltavex.mobile.android.videolive.beans.LiveRoomWeekStarRankDataBeanInfo
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener
import com.meltavex.util.dpToPx

/**
 *
 * @Description 直播间周星排名 弹出框
 */
class VideoLiveRoomWeekStarRankDialog(val hostId:Long):BaseDialogFragment<DialogVideoLiveRoomWeekStarRankBinding,NullPresenter>(),
    View.OnClickListener {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogVideoLiveRoomWeekStarRankBinding {
        return DialogVideoLiveRoomWeekStarRankBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_video_live_room_week_star_rank;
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
     * Fixed 380 dp height. The description dialog opened from here is given the same 380.
     */
    override fun getHeightValue(): Int {
        return dpToPx(380)
    }

    override fun initData(extras: Bundle?) {
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        loadWeekStarRank()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivDialogVideoLiveRoomWeekStarDesc?.setOnClickListener(this)
    }

    /**
     * Default readme address, used until a response supplies a non-empty one.
     */
    var readmeUrl = "https://live.example/readme/zxReadme.html"

    /**
     * Called from the network callback with the response's data field. An empty or null readmeUrl
     * keeps the current value.
     */
    @SuppressLint("SetTextI18n")
    fun showRankData(bean: LiveRoomWeekStarRankDataBean){
        if(!TextUtils.isEmpty(bean.readmeUrl)){
            readmeUrl = bean.readmeUrl
        }
        viewBinding?.tvDialogVideoLiveRoomWeekStarRankTitle?.text = "${bean?.playerNickname}"+"的周星礼物"
        // If the fragment is no longer attached, context is null and the method stops after the
        // title is set, leaving the list unbound.
        val ctx = context ?: return
        val myListAdapter: BaseRecycleViewAdapter<LiveRoomWeekStarRankDataBeanInfo,VideoLIveWeekStarRankAdapter.MyHolder> = VideoLIveWeekStarRankAdapter(ctx);
        myListAdapter.setData(bean?.gifts)
        viewBinding?.rcvDialogVideoLiveRoomWeekStarRank?.layoutManager =  LinearLayoutManager(ctx)
        viewBinding?.rcvDialogVideoLiveRoomWeekStarRank?.adapter = myListAdapter
    }


    private fun loadWeekStarRank() {
        VideoLiveHomeNetUtils.getWeekStarRank(hostId, object : CommonResponseListener<LiveRoomWeekStarRankBean>() {
            override fun onSuccess(successOb: LiveRoomWeekStarRankBean?, result: String) {
                // Only a response that ResponseUtils reports as error-free reaches showRankData,
                // and the let skips a null successOb.
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    successOb?.let { showRankData(it.data) }
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun showWeekStarDesc() {
        // readmeUrl is read at tap time, so a tap before the response arrives opens the default
        // address rather than the server's.
        val weekRankQADialog = VideoLiveRoomWeekStarDescDialog(readmeUrl ,"玩法说明",380)
        // showNow on childFragmentManager nests the description dialog inside this one and adds it
        // immediately.
        weekRankQADialog.showNow(childFragmentManager, "VideoLiveRoomWeekStarDescDialog")
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.iv_dialog_video_live_room_week_star_desc){
            showWeekStarDesc()
        }
    }
}
