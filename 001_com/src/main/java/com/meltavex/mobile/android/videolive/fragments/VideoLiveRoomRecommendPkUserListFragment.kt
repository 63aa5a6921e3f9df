/*
 * Shows one tab of recommended PK invitees, either recommended anchors or friends depending on the
 * position argument. The presenter is built with this fragment as its view, and initData starts
 * its load. Results come back through initListData2View, which renders the list or an empty state.
 * Tapping invite calls the presenter and posts a bottom-bar refresh event. onLoadComplete tells
 * the parent fragment to refresh.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.meltavex.mobile.android.databinding.IncludeObvadexBaseEmptyBinding
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomRecommendPkUserListBinding
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomRecommendPkUserListAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomRecommendPkUserListDataBean
import com.meltavex.mobile.android.videolive.presenters.VideoLiveRoomRecommendPkUserListPresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveRoomRecommendPkUserListView
import org.greenrobot.eventbus.EventBus

/**
 * Exposes playerId, roomId and position through setters and getters, but initData replaces all
 * three with the argument values.
 */
class VideoLiveRoomRecommendPkUserListFragment :
    BaseViewBindingFragment<FragmentVideoLiveRoomRecommendPkUserListBinding, VideoLiveRoomRecommendPkUserListPresenter>(),
    VideoLiveRoomRecommendPkUserListView {


    companion object {

        /**
         * The bundle is stored as-is as the fragment arguments; initData reads the "playerId",
         * "roomId" and "position" keys from it.
         */
        fun newInstance(bundle: Bundle?): VideoLiveRoomRecommendPkUserListFragment {
            val fragment = VideoLiveRoomRecommendPkUserListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Starts at 0, so the empty state shows the friends variant until initData overwrites it.
     */
    private var position: Int? = 0
    private var playerId: String? = ""
    private var roomId: String? = ""


    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentVideoLiveRoomRecommendPkUserListBinding {
        return FragmentVideoLiveRoomRecommendPkUserListBinding.inflate(layoutInflater)
    }

    fun setPlayerId(playerId: String?) {
        this.playerId = playerId
    }

    fun setPosition(position: Int?) {
        this.position = position
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun getRoomId(): String? {
        return roomId
    }

    /**
     * If arguments is null, all three fields become null and the presenter gets a null position; a
     * missing "position" key reads as 0.
     */
    override fun initData(arguments: Bundle?) {
        playerId = arguments?.getString("playerId")
        roomId = arguments?.getString("roomId")
        position = arguments?.getInt("position")
        presenter?.loadRecommendUsers(position)
    }

    /**
     * A non-null parent must be a VideoLiveRoomRecommendPkUserFragment or the cast throws; with no
     * parent the call does nothing.
     */
    fun notifyParentRefresh(position: Int) {
        if (parentFragment != null) {
            (parentFragment as VideoLiveRoomRecommendPkUserFragment).notifyParent(position)
        }
    }

    override fun onLoadComplete() {
        // Always reports position 0 to the parent, whichever tab finished loading.
        notifyParentRefresh(0)
    }

    override fun showRootLayoutStatus(type: Int) {
        showLayoutStatus(type)
    }

    /**
     * Each call builds a new layout manager and adapter, so a reload replaces the list rather than
     * appending to it; the empty layout is hidden first and shown again only for an empty list.
     */
    override fun initListData2View(mData: List<VideoLiveRoomRecommendPkUserListDataBean>) {
        showLayoutStatus(1)
        val emptyBinding: IncludeObvadexBaseEmptyBinding? = getViewBinding()?.layoutEmpty
        emptyBinding?.clObvadexBaseEmpty?.visibility = View.GONE
        getViewBinding()?.let { viewBinding ->
            viewBinding.rvRecommendPkUserList.layoutManager = LinearLayoutManager(context)
            val adapter = VideoLiveRoomRecommendPkUserListAdapter(requireContext()).apply {
                setData(mData)
                setOnItemClickListener { data, position, type ->
                    //邀请点击事件
                    if(type == 1){
                        // The cast assumes the adapter hands back the same bean type it was given,
                        // and roomId is whatever initData read, possibly null.
                        presenter?.inviteUser(data as VideoLiveRoomRecommendPkUserListDataBean,roomId)
                        //刷新底部view
                        EventBus.getDefault().post("REFRESH_ICON_VICEO_LIVE_PK_BOTTOM")
                    }
                }
            }
            viewBinding.rvRecommendPkUserList.adapter = adapter
        }
        if(mData.isEmpty()){
            emptyBinding?.clObvadexBaseEmpty?.visibility = View.VISIBLE
            //分是否推荐主播或者推荐好友 展示不同的icon
            if(position != 0){//推荐主播
                emptyBinding?.ivCommonBaseEmptyIcon?.setImageResource(R.drawable.icon_dialog_video_live_room_pk_anchor_list_empty)
                emptyBinding?.tvCommonBaseEmptyTip?.text = "当前暂无推荐主播，稍后再来试试吧～"
            }else{//推荐好友
                emptyBinding?.ivCommonBaseEmptyIcon?.setImageResource(R.drawable.icon_dialog_video_live_room_pk_user_list_empty)
                emptyBinding?.tvCommonBaseEmptyTip?.text = "当前暂无符合条件的好友"
            }
        }
    }

    fun getPosition(): Int? {
        return position
    }

    fun getPlayerId(): String? {
        return playerId
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.fragment_video_live_room_recommend_pk_user_list
    }

    /**
     * Passing this makes the fragment the presenter's view, so the presenter's results return
     * through the overrides above.
     */
    override fun createPresenter(): VideoLiveRoomRecommendPkUserListPresenter {
        return VideoLiveRoomRecommendPkUserListPresenter(context,this)
    }


}
