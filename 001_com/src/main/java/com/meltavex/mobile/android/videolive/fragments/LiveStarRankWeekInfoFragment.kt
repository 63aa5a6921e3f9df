/*
 * Shows one page of the weekly star ranking for a gift id. newInstance puts the id into the
 * arguments under the key "giftId", and initData reads it back from the bundle it is given into
 * the giftId field before calling showLayoutStatus(1).
 */
package com.meltavex.mobile.android.videolive.fragments

import android.os.Bundle
import android.view.LayoutInflater

import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentLiveStarRankWeekInfoBinding

class LiveStarRankWeekInfoFragment : BaseViewBindingFragment<FragmentLiveStarRankWeekInfoBinding, NullPresenter>() {
    var giftId = 0
    override fun getContentLayout(): Int {
        return R.layout.fragment_live_star_rank_week_info
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentLiveStarRankWeekInfoBinding {
        return FragmentLiveStarRankWeekInfoBinding.inflate(layoutInflater)
    }

    override fun initData(bundle: Bundle?) {
        // getInt gives 0 when the key is absent, while !! throws only when the bundle itself is
        // null.
        giftId = bundle?.getInt("giftId")!!
        showLayoutStatus(1)
    }

    companion object {
        fun newInstance(giftId: Int): LiveStarRankWeekInfoFragment {
            val fragment = LiveStarRankWeekInfoFragment()
            val bundle = Bundle()
            bundle.putInt("giftId", giftId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
