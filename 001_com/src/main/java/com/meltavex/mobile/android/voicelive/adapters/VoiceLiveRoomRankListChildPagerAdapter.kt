package com.meltavex.mobile.android.voicelive.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltavex.mobile.android.voicelive.fragments.VoiceLiveRoomRankListChildFragment
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomRankListDialog

/**
 * 榜单页的两个标签页(0 日榜, 1 周榜): 同一种榜单(rankType)的两个时间段
 */
class VoiceLiveRoomRankListChildPagerAdapter(
    fragment: Fragment,
    private val liveType: Int?,
    private val roomId: String?,
    private val recordId: String?,
    private val rankType: Int,
    private val itemClickListener: VoiceLiveRoomRankListDialog.OnVoiceLiveRoomRankItemClickListener?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val page = VoiceLiveRoomRankListChildFragment.newInstance(liveType, roomId, recordId, rankType, position)
        page.itemClickListener = itemClickListener
        return page
    }
}
