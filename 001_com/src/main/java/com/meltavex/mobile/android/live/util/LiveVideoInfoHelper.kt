/*
 * Wires the live-room info overlay inside a fragment's view binding: it handles the bottom action
 * buttons, loads the anchor's avatar and name, shows the watching users, and owns the gift-show
 * and heart helpers. The host calls updateLiveRoomInfo and updateWatchUserList when data arrives,
 * and calls release when the view goes away. Room and player ids saved by updateLiveRoomInfo are
 * later passed to web view dialogs opened from the more-play menu. After release, binding and
 * fragment are null, so every later call touches no views.
 */
package com.meltavex.mobile.android.live.util

import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.live.adapter.LiveRoomWatchUserListAdapter
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean
import com.meltavex.mobile.android.live.bean.LiveRoomWatchUserListBean
import com.meltavex.mobile.android.live.giftShow.LiveGiftShowData
import com.meltavex.mobile.android.live.view.LiveRoomBottomCommentDialog
import com.meltavex.mobile.android.live.view.LiveRoomBottomMoreDialog
import com.meltavex.mobile.android.live.view.LiveRoomBottomMorePlayDialog
import com.meltavex.mobile.android.webview.CommonWebViewDialog

/**
 * Both constructor references are nullable and cleared by release, so every access goes through
 * safe calls.
 */
class LiveVideoInfoHelper(var binding: FragmentLiveRoomBinding?,private var fragment: BaseViewBindingFragment<*,*>?) :View.OnClickListener {

    /**
     * Created on the first non-empty watch-user update and reused afterwards.
     */
    private var adapter: LiveRoomWatchUserListAdapter? =null
    /**
     * Stays null until updateLiveRoomInfo receives data, so a web view opened before then gets
     * null ids.
     */
    private var liveRoomId:Long? = null
    private var playerId:Long? = null

    init {
        // Runs during construction, so the listeners and helpers exist as soon as the object does.
        init()
    }

    /**
     * Registers this object as the single click listener for the five bottom-action views; onClick
     * tells them apart by view id. The gift-show helper starts scheduling right away, while the
     * heart helper is only created here.
     */
    private fun init() {
        binding?.icLiveRoomLiveInfo?.bottomActionBinding?.ivLiveRoomLiveInfoBottomActionClose?.setOnClickListener(this)
        binding?.icLiveRoomLiveInfo?.bottomActionBinding?.ivLiveRoomLiveInfoBottomActionMore?.setOnClickListener(this)
        binding?.icLiveRoomLiveInfo?.bottomActionBinding?.ivLiveRoomLiveInfoBottomActionMorePlay?.setOnClickListener(this)
        binding?.icLiveRoomLiveInfo?.bottomActionBinding?.ivLiveRoomLiveInfoBottomActionGift?.setOnClickListener(this)
        binding?.icLiveRoomLiveInfo?.bottomActionBinding?.tvLiveRoomLiveInfoBottomActionComment?.setOnClickListener(this)
        giftShowHelper = LiveRoomGiftShowHelper(binding,fragment)
        giftShowHelper?.startScheduling()
        heartHelper = LiveRoomHeartHelper(binding,fragment)
    }

    /**
     * showNow adds the dialog synchronously under the given tag. If the fragment or its activity
     * is gone, nothing is shown.
     */
    private fun showWebViewDialog(url: String?,tag:String) {
        val dialog = CommonWebViewDialog(url,liveRoomId,playerId)
        fragment?.activity?.run {
            dialog.showNow(this.supportFragmentManager, tag)
        }
    }

    /**
     * Drops the view and fragment references first, then releases and stops each helper and nulls
     * it, so a repeated call does nothing.
     */
    fun release() {
        binding = null
        fragment = null
        giftShowHelper?.release()
        giftShowHelper = null
        heartHelper?.stop()
        heartHelper = null
    }

    /**
     * Public and mutable, assigned in init and cleared in release.
     */
    var giftShowHelper:LiveRoomGiftShowHelper? = null
    var heartHelper:LiveRoomHeartHelper? = null

    /**
     * The status-bar spacer is resized from the device's status bar height before the data check,
     * so it is adjusted even when the response has no data.
     */
    fun updateLiveRoomInfo(successOb: LiveRoomInfoBean) {
        fragment?.context?.let { context ->
            val layoutParams = binding?.icLiveRoomLiveInfo?.topStatusBarSpace?.layoutParams
            layoutParams?.height = StatusBarUtil.getStatusBarHeight(context)
            binding?.icLiveRoomLiveInfo?.topStatusBarSpace?.layoutParams = layoutParams
        }

        // A response without data leaves ids, images and name unchanged.
        val data = successOb.data?:return
        // Gives the gift-show helper the current room so it can use it for the gifts it shows.
        giftShowHelper?.roomInfo = data
        liveRoomId = data.live_room_id
        playerId = data.player_id
        if (fragment != null && binding?.icLiveRoomLiveInfo?.anchorHead != null) {
            // Glide.with(fragment) ties the image requests to the fragment's lifecycle. The avatar
            // is cropped to a circle.
            Glide.with(fragment!!)
                    .load(data.head_url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding?.icLiveRoomLiveInfo?.anchorHead!!)
        }

        if (fragment != null && binding?.icLiveRoomLiveInfo?.anchorHead != null) {
            Glide.with(fragment!!)
                    .load(data.headFrameUrl)
                    .into(binding?.icLiveRoomLiveInfo?.anchorHeadFrame!!)
        }

        if (data.vj) {
            binding?.icLiveRoomLiveInfo?.anchorHeadVj?.setImageResource(R.drawable.common_vj_icon_32_32);
        }
        if (data.vj) {
            binding?.icLiveRoomLiveInfo?.anchorHeadVj?.setImageResource(R.drawable.common_s_icon_32_32);
        }
        binding?.icLiveRoomLiveInfo?.anchorName?.text = data.name
    }

    /**
     * A null response or an empty user list returns before the count is written, so both the count
     * and the list keep their previous values.
     */
    fun updateWatchUserList(successOb: LiveRoomWatchUserListBean?) {
        if (successOb == null || successOb.roomUserInfoResponseList.isNullOrEmpty()) return
        binding?.icLiveRoomLiveInfo?.watchCount?.text = successOb.count.toString()
        val context = fragment?.context?:return
        // Sets up a horizontal LinearLayoutManager and the adapter only once; later updates only
        // replace the adapter's data.
        if (adapter == null) {
            adapter = LiveRoomWatchUserListAdapter(context)
            binding?.icLiveRoomLiveInfo?.watchUserList?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            binding?.icLiveRoomLiveInfo?.watchUserList?.adapter = adapter
        }
        adapter?.setData(successOb.roomUserInfoResponseList)
    }

    override fun onClick(v: View?) {
        // Dispatches on the clicked view's id; a null view matches no branch.
        when(v?.id) {
            R.id.iv_live_room_live_info_bottom_action_close -> {
                // Queues a sample gift for the gift show
                giftShowHelper?.let{
                    val data = LiveGiftShowData()
                    data.giftCount = 3
                    data.combo = 1
                    data.giftId = 123
                    data.fromUserId = 893652672
                    data.fromUserName = "赠送者名字"
                    data.giftName = "这是礼物名字"
                    data.fromUserHeadUrl = "http://cdn.example/fmn41002/20210707/1610/head_162633b1519146c79261d6d16debc728.jpg"
                    data.giftPrice = 100
                    it.addGift(data)
                }
            }
            R.id.iv_live_room_live_info_bottom_action_more -> {
                val dialog = LiveRoomBottomMoreDialog(fragment?.activity)
                dialog.let {
                    val activity = fragment?.activity
                    // Dialogs are shown only while the activity exists and is not finishing,
                    // because showing a dialog on a finishing activity's window can throw.
                    if (activity != null && !activity.isFinishing) {
                        it.show()
                    }
                }
            }

            R.id.iv_live_room_live_info_bottom_action_more_play -> {
                val dialog = LiveRoomBottomMorePlayDialog(fragment?.activity)
                dialog.let{
                    // Selecting an item closes the menu and, when the item has a jump URL, opens
                    // it in a web view dialog tagged with the item's position as a string.
                    it.mOnItemClickListener = BaseRecycleViewAdapter.OnItemClickListener { bean,position,subPosition->
                        dialog.dismiss()
                        if (bean?.jumpUrl != null) {
                            showWebViewDialog(bean.jumpUrl,position.toString())
                        }
                    }
                    val activity = fragment?.activity
                    if (activity != null && !activity.isFinishing) {
                        it.show()
                    }
                }
            }

            R.id.tv_live_room_live_info_bottom_action_comment->{
               // Builds a new comment dialog on every click and shows it under the same activity
               // check as the other menus.
               val dialog = LiveRoomBottomCommentDialog(fragment?.activity)
                dialog.let{
                    val activity = fragment?.activity
                    if (activity != null && !activity.isFinishing) {
                        it.show()
                    }
                }
            }
        }
    }


}
