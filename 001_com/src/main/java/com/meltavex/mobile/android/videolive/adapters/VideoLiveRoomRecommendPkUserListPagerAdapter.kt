package com.meltavex.mobile.android.videolive.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltavex.mobile.android.videolive.fragments.VideoLiveRoomRecommendPkUserListFragment

/**
 * PK 邀请的两页: 0 在线好友, 1 推荐主播; 每页是一份带 playerId、roomId 和 position 的推荐列表
 */
class VideoLiveRoomRecommendPkUserListPagerAdapter(
    fragment: Fragment,
    private val playerId: String?,
    private val roomId: String?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putString("playerId", playerId)
        bundle.putString("roomId", roomId)
        bundle.putInt("position", position)
        return VideoLiveRoomRecommendPkUserListFragment.newInstance(bundle)
    }
}
