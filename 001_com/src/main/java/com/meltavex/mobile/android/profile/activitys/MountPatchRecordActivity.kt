/*
 * Shows two record lists for fragments as tabs, with no presenter behind the screen. initData
 * builds two MountPatchRecordFragment instances that differ only in their showType argument (0 and
 * 1). It hands them to a ViewPager2 adapter, and a TabLayoutMediator gives tab 0 and tab 1 fixed
 * titles. The order of the fragments, the adapter's count and the mediator's when branches must
 * stay aligned.
 */
package com.meltavex.mobile.android.profile.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.google.android.material.tabs.TabLayoutMediator
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityMountPatchRecordBinding
import com.meltavex.mobile.android.profile.fragments.MountPatchRecordFragment
import com.meltavex.mobile.android.profile.widget.MountMallTabLayoutItem

class MountPatchRecordActivity :
    BaseViewBindingActivity<ActivityMountPatchRecordBinding, NullPresenter>() {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MountPatchRecordActivity::class.java))
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ActivityMountPatchRecordBinding {
        return ActivityMountPatchRecordBinding.inflate(inflater)
    }

    /**
     * The fragments are created here ahead of time and handed to the adapter, not built inside
     * createFragment.
     */
    override fun initData(bundle: Bundle?) {
        val mFragments = ArrayList<Fragment>()
        mFragments.add(MountPatchRecordFragment.newInstance(Bundle().apply {
            putInt("showType", 0)
        }))
        mFragments.add(MountPatchRecordFragment.newInstance(Bundle().apply {
            putInt("showType", 1)
        }))
        viewBinding?.viewPager?.adapter =
            MountPatchRecordTabAdapter(this, mFragments)
        // Position 0 shows the showType 0 fragment and position 1 the showType 1 fragment, and any
        // other position would get no custom tab view.
        TabLayoutMediator(viewBinding?.tabLayout!!, viewBinding!!.viewPager)
        { tab, position ->
            when (position) {
                0 -> {
                    tab.customView =
                        MountMallTabLayoutItem(this, "获取记录")
                }

                1 -> {
                    tab.customView =
                        MountMallTabLayoutItem(this, "兑换记录")
                }
            }
        }.attach()
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_mount_patch_record
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("碎片记录")
    }

    /**
     * A page's position is used as the index into mFragments.
     */
    inner class MountPatchRecordTabAdapter(
        fm: FragmentActivity,
        var mFragments: ArrayList<Fragment>
    ) : FragmentStateAdapter(fm) {
        override fun getItemCount(): Int {
            // The count is fixed at 2 to match the two fragments added in initData, so adding a
            // page also means changing this count and the mediator's branches.
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            // The stored instance is returned as it is, not a new one.
            return mFragments[position]
        }

    }
}
