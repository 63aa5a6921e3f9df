/*
 * Hosts a two-tab pager inside a parent VideoLiveRoomPkDialog. initData reads the ids and then
 * builds the pager, because the pager adapter receives them when it is constructed. A
 * TabLayoutMediator then labels the tabs, and the starting tab comes from the "position" argument.
 * The close button reports code 2 to the parent dialog's button listener. The parent can drive
 * tabs and pages through selectPage and notifyParent.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.meltavex.mobile.android.databinding.FragmentVideoLiveRoomRecommendPkUserBinding
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomRecommendPkUserListPagerAdapter
import com.meltavex.mobile.android.videolive.views.VideoLiveRoomPkDialog

class VideoLiveRoomRecommendPkUserFragment : BaseViewBindingFragment<FragmentVideoLiveRoomRecommendPkUserBinding, NullPresenter>() {
    var playerId: String? = ""
    var roomId: String? = ""

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    override fun inflateViewBinding(inflater: LayoutInflater): FragmentVideoLiveRoomRecommendPkUserBinding {
        return FragmentVideoLiveRoomRecommendPkUserBinding.inflate(inflater)
    }

    override fun initData(bundle: Bundle?) {
        playerId = bundle?.getString("playerId")
        roomId = bundle?.getString("roomId")

        // Must follow the id reads above, or the pager adapter would get the initial empty values.
        initTabLayout()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivClose?.setOnClickListener { view: View? ->
            if (parentFragment != null) {
                val mOnButtonClickListener = (parentFragment as VideoLiveRoomPkDialog).mOnButtonClickListener
                if (mOnButtonClickListener != null) {
                    // Skipped when the parent dialog has no listener set.
                    mOnButtonClickListener.onButtonClick("", 2)
                }
            }
        }
    }

    private fun initTabLayout() {
        mContextView?.setBackgroundResource(R.drawable.bg_popu_live_bottom_more)
        // The adapter must be set before attach(); TabLayoutMediator throws if the ViewPager2 has
        // no adapter.
        viewBinding?.viewPager?.setAdapter(VideoLiveRoomRecommendPkUserListPagerAdapter(this, playerId, roomId))
        // The !! throws if the binding is missing. A missing "position" argument falls back to tab
        // 0, and the jump is made without animation.
        TabLayoutMediator(viewBinding?.tabLayout!!, viewBinding?.viewPager!!
        ) { tab: TabLayout.Tab, i: Int -> tab.setText(if (i == 0) "在线好友" else "推荐主播") }
            .attach()
        // 父弹框要求的标签(0 在线好友, 1 推荐主播)
        viewBinding?.viewPager?.setCurrentItem(arguments?.getInt("position") ?: 0, false)
    }

    /** 切到第 position 个标签 */
    fun selectPage(position: Int) {
        // Smooth-scrolls, and ViewPager2 clamps the value to the adapter's range: selectPage(5)
        // with two tabs lands on index 1.
        viewBinding?.viewPager?.currentItem = position
    }

    /**
     * No-op without a parent; any parent must be a VideoLiveRoomPkDialog or the cast throws.
     */
    fun notifyParent(position: Int){
        if (parentFragment != null) {
            (parentFragment as VideoLiveRoomPkDialog).switchPage(position)
        }
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.fragment_video_live_room_recommend_pk_user
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments; "playerId", "roomId" and "position" are the
         * keys read back.
         */
        fun newInstance(bundle: Bundle?): VideoLiveRoomRecommendPkUserFragment {
            val videoLiveRoomRecommendListFragment = VideoLiveRoomRecommendPkUserFragment()
            videoLiveRoomRecommendListFragment.arguments = bundle
            return videoLiveRoomRecommendListFragment
        }
    }

}
