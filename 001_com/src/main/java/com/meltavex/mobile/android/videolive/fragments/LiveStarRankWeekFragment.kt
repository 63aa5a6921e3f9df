/*
 * Sets up a weekly star ranking screen as a tab strip over a ViewPager2. initData calls
 * showLayoutStatus(1) and then initTabView, which builds five LiveStarRankWeekInfoFragment pages,
 * hands them to the inner FragmentStateAdapter and links the pager to the TabLayout through
 * TabLayoutMediator. The mediator creates one tab per adapter item and gives each position a
 * LiveStarRankWeekGiftTab with a fixed title, so page order and tab titles line up by index.
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.LiveStarRankWeekGiftTab
import com.google.android.material.tabs.TabLayoutMediator
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveStarRankWeekBinding

class LiveStarRankWeekFragment : BaseViewBindingFragment<FragmentLiveStarRankWeekBinding, NullPresenter>() {
    override fun getContentLayout(): Int {
        return R.layout.fragment_live_star_rank_week
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentLiveStarRankWeekBinding {
        return FragmentLiveStarRankWeekBinding.inflate(layoutInflater)
    }

    override fun initData(bundle: Bundle?) {
        showLayoutStatus(1)
        initTabView()
    }

    /**
     * Must run after the binding is inflated: the !! on tabLayout and viewPager throws
     * NullPointerException if viewBinding or either view is null.
     */
    private fun initTabView() {
        val fragments = ArrayList<Fragment>()
        // The first page gets giftId 1 and the other four get 0; each value reaches the child
        // through its newInstance arguments.
        fragments.add(LiveStarRankWeekInfoFragment.newInstance(1))
        fragments.add(LiveStarRankWeekInfoFragment.newInstance(0))
        fragments.add(LiveStarRankWeekInfoFragment.newInstance(0))
        fragments.add(LiveStarRankWeekInfoFragment.newInstance(0))
        fragments.add(LiveStarRankWeekInfoFragment.newInstance(0))

        // 初始化ViewPager
        viewBinding?.viewPager?.adapter = LiveStarRankWeekTabAdapter(this, fragments)
        // 将ViewPager和TabView关联起来实现联动效果
        TabLayoutMediator(viewBinding?.tabLayout!!, viewBinding?.viewPager!!) { tab, position ->
            // 设置自定义的View给Tab
            when (position) {
                // Positions 0 to 4 match the five pages built above; a sixth page would get a tab
                // with no custom view because this when has no else branch.
                0 -> {
                    tab.setCustomView(LiveStarRankWeekGiftTab(requireContext(), "小星星", ""))
                }
                1 -> {
                    tab.setCustomView(LiveStarRankWeekGiftTab(requireContext(), "棒棒糖", ""))
                }
                2 -> {
                    tab.setCustomView(LiveStarRankWeekGiftTab(requireContext(), "环游世界", ""))
                }
                3 -> {
                    tab.setCustomView(LiveStarRankWeekGiftTab(requireContext(), "纯白花语", ""))
                }
                4 -> {
                    tab.setCustomView(LiveStarRankWeekGiftTab(requireContext(), "听海别墅", ""))
                }
            }
        }.attach()
    }


    /**
     * @title ViewPager适配器
     */
    inner class LiveStarRankWeekTabAdapter(fm: Fragment, fragments: ArrayList<Fragment>) :
        FragmentStateAdapter(fm) {
        /**
         * Holds the page list given to the constructor; getItemCount and createFragment both read
         * it, so its size sets how many tabs the mediator creates.
         */
        var fragments = ArrayList<Fragment>()

        init {
            this.fragments = fragments
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Returns the stored instance for the position rather than building a new fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }
    }

    companion object {
        /**
         * Puts showType into a new Bundle under the key "showType" and attaches it as the new
         * fragment's arguments.
         */
        fun newInstance(showType: Int): LiveStarRankWeekFragment {
            val fragment = LiveStarRankWeekFragment()
            val bundle = Bundle()
            bundle.putInt("showType", showType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
