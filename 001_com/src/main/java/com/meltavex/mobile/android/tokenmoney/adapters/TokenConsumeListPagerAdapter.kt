/*
 * Supplies a ViewPager2 with two fragment pages, the recharge list at position 0 and the consume
 * list after it.
 */
package com.meltavex.mobile.android.tokenmoney.adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.meltavex.mobile.android.tokenmoney.fragments.TokenConsumeListFragment
import com.meltavex.mobile.android.tokenmoney.fragments.TokenRechargeListFragment

class TokenConsumeListPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 yields the consume list, which with a count of 2 means only
        // position 1; each page gets a fresh empty Bundle.
        return if (position == 0) TokenRechargeListFragment.newInstance(Bundle())
        else TokenConsumeListFragment.newInstance(Bundle())
    }

    override fun getItemCount(): Int {
        return 2
    }
}
