/*
 * Hosts the screen shown before going live, showing either the video or the voice pre-live
 * fragment depending on the "liveType" extra that start() puts in the intent. Each fragment is
 * created once on demand and added to fl_before_live_room under a fixed tag. When switching, both
 * fragments are hidden and then the chosen one is shown. onAttachFragment catches fragments the
 * framework attaches on its own, such as after recreation, so the show methods reuse them instead
 * of adding duplicates.
 */
package com.meltavex.mobile.android.voicelive.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityBeforeLiveRoomBinding
import com.meltavex.mobile.android.videolive.fragments.BeforeVideoLiveRoomFragment
import com.meltavex.mobile.android.voicelive.fragments.BeforeVoiceLiveRoomFragment
import com.meltavex.mobile.android.voicelive.presenters.BeforeLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.presenters.IBeforeLiveRoomView

/**
 * Keeps the class name and members from being removed or renamed by code shrinking.
 */
@Keep
open class BeforeLiveRoomActivity :
    BaseViewBindingActivity<ActivityBeforeLiveRoomBinding, BeforeLiveRoomPresenter>(),
    IBeforeLiveRoomView {

    /**
     * Video pre-live fragment; null until it is first shown or attached.
     */
    private var mBeforeLiveRoomFragment: BeforeVideoLiveRoomFragment? = null
    private var mBeforeVoiceLiveRoomFragment: BeforeVoiceLiveRoomFragment? = null


    override fun getContentLayout(): Int {
        return R.layout.activity_before_live_room
    }

    /**
     * A liveType of 1 selects video; any other value, a missing extra or null extras selects
     * voice, so start(ctx, 2) opens the voice screen.
     */
    override fun initData(extras: Bundle?) {
        val type = extras?.getInt("liveType")
        if (type == 1) {
            // 视频直播
            showBeforeVideoLiveRoomFragment()
        } else {
            // 语音直播
            showBeforeVoiceLiveRoomFragment()
        }
    }

    override fun initViewPager() {

    }

    /**
     * The null check stops repeated calls from adding a second instance; hiding everything first
     * leaves only this fragment visible.
     */
    override fun showBeforeVideoLiveRoomFragment() {
        if (null == mBeforeLiveRoomFragment) {
            val bundle: Bundle = Bundle()
            mBeforeLiveRoomFragment = BeforeVideoLiveRoomFragment.newInstance(bundle)
            addFragment(
                R.id.fl_before_live_room,
                mBeforeLiveRoomFragment!!,
                "BeforeLiveRoomFragment"
            )
        }
        hideAllFragment()
        showFragment(mBeforeLiveRoomFragment!!)
    }

    /**
     * Same create-once, hide-all, then show sequence as the video variant, using its own tag.
     */
    override fun showBeforeVoiceLiveRoomFragment() {
        if (null == mBeforeVoiceLiveRoomFragment) {
            val bundle: Bundle = Bundle()
            mBeforeVoiceLiveRoomFragment = BeforeVoiceLiveRoomFragment.newInstance(bundle)
            addFragment(
                R.id.fl_before_live_room,
                mBeforeVoiceLiveRoomFragment!!,
                "BeforeVoiceLiveRoomFragment"
            )
        }
        hideAllFragment()
        showFragment(mBeforeVoiceLiveRoomFragment!!)
    }

    /**
     * Hides only the fragments that exist; fields that are still null are skipped.
     */
    override fun hideAllFragment() {
        mBeforeLiveRoomFragment?.let {
            hideFragment(it)
        }
        mBeforeVoiceLiveRoomFragment?.let {
            hideFragment(it)
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * Has no effect if the binding, the tab layout or the tab at that index is missing.
     */
    override fun showTab(index: Int) {
        getViewBinding()?.tabLayout?.getTabAt(index)?.select()
    }

    override fun createPresenter(): BeforeLiveRoomPresenter? {
        // Passes this activity to the presenter both as the context and as the view callback.
        return BeforeLiveRoomPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityBeforeLiveRoomBinding {
        return ActivityBeforeLiveRoomBinding.inflate(layoutInflater)
    }

    /**
     * Fills a field only while it is empty, so the first matching instance is kept and later
     * attachments do not replace it.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (null == mBeforeLiveRoomFragment) {
            if (fragment is BeforeVideoLiveRoomFragment) {
                mBeforeLiveRoomFragment = fragment
            }
        }
        if (null == mBeforeVoiceLiveRoomFragment) {
            if (fragment is BeforeVoiceLiveRoomFragment) {
                mBeforeVoiceLiveRoomFragment = fragment
            }
        }
    }

    override fun initToolbarData() {
        super.initToolbarData()
        StatusBarUtil.setStatusBarMode(this, false)
    }

    /**
     * Reloads the video fragment before the default back handling; the voice fragment is not
     * reloaded.
     */
    override fun onBackPressed() {
        mBeforeLiveRoomFragment?.let {
            it.reloadData()
        }
        super.onBackPressed()
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }


    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?, liveType: Int) {
            context?.let {
                val intent = Intent(it, BeforeLiveRoomActivity::class.java)
                intent.putExtra("liveType", liveType)
                it.startActivity(intent)
            }
        }


    }
}
