/*
 * Feeds a ViewPager2 with two pages and builds each page's fragment when it is requested;
 * FragmentStateAdapter saves and restores those fragments.
 */
package com.meltavex.mobile.android.voicelive.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltavex.mobile.android.voicelive.fragments.BeforeVideoLiveRoomFragment
import com.meltavex.mobile.android.voicelive.fragments.BeforeVoiceLiveRoomFragment

class BeforeLiveRoomPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2  // 两个Tab：视频直播、音频直播

    override fun createFragment(position: Int): Fragment {
        // Position 0 yields the video fragment, and every other position yields the voice
        // fragment; each gets an empty Bundle.
        return when (position) {
            0 -> BeforeVideoLiveRoomFragment.newInstance(Bundle())
            else -> BeforeVoiceLiveRoomFragment.newInstance(Bundle())
        }
    }
}
