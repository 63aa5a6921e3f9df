/*
 * Shows a two-page star ranking pager with left and right tab labels that jump between pages 0 and
 * 1 without animation. initData reads room id, record id and live type from the extras.
 * setupViewPager then builds the child pager adapter from those values and the current item click
 * listener. It opens on page 1 and registers a callback that moves the check background to
 * whichever tab matches the selected page. Setters only affect the adapter if called before
 * initData.
 */
package com.meltavex.mobile.android.voicelive.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.FragmentVoiceLiveRoomRankStarBinding
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomRankListChildPagerAdapter
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomRankListDialog

/**
 * 排行榜StarFragment
 */
class VoiceLiveRoomRankStarFragment : BaseViewBindingFragment<FragmentVoiceLiveRoomRankStarBinding, NullPresenter>(), View.OnClickListener {
    /**
     * Overwritten by setupViewPager with the tab-highlighting callback, so a callback supplied
     * through setPageChangeCallback before initData is discarded, and one supplied afterwards is
     * never registered.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var roomId: String? = ""
    private var recordId: String? = ""
    /**
     * Bundle.getInt yields 0 for a missing key, but a null extras bundle leaves this null; the
     * string fields likewise become null rather than keeping their empty defaults.
     */
    private var liveType: Int? = 0
    private var itemClickListener: VoiceLiveRoomRankListDialog.OnVoiceLiveRoomRankItemClickListener? = null


    companion object {

        /**
         * The bundle becomes the fragment arguments unchanged, and a null bundle is allowed.
         */
        fun newInstance(bundle: Bundle?) = VoiceLiveRoomRankStarFragment()
            .apply {
                arguments = bundle
            }
    }

    override fun getContentLayout() = com.meltavex.mobile.android.R.layout.fragment_voice_live_room_rank_star

    override fun isUseMultiLayerLayout() = false

    override fun inflateViewBinding(layoutInflater: LayoutInflater)=FragmentVoiceLiveRoomRankStarBinding.inflate(layoutInflater)
    override fun initData(extras: Bundle?) {
        roomId = extras?.getString("RoomId")
        recordId=extras?.getString("recordId")
        liveType=extras?.getInt("liveType")
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        setupViewPager()
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvVoiceLiveRoomRankStarLeft?.setOnClickListener(this)
        viewBinding?.tvVoiceLiveRoomRankStarRight?.setOnClickListener(this)
    }

    /**
     * smoothScroll is false, so the page switches directly; the registered callback then updates
     * the tab backgrounds.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.meltavex.mobile.android.R.id.tv_voice_live_room_rank_star_left -> {

                viewBinding?.viewpagerVoiceLiveRoomRankList?.setCurrentItem(0, false)
            }

            com.meltavex.mobile.android.R.id.tv_voice_live_room_rank_star_right -> {
                viewBinding?.viewpagerVoiceLiveRoomRankList?.setCurrentItem(1, false)
            }

            else -> {}
        }
    }

    private fun setupViewPager() {
        // The literal 2 and the listener are handed over once here; later changes to
        // itemClickListener, roomId, recordId or liveType do not reach this adapter.
        viewBinding?.viewpagerVoiceLiveRoomRankList?.adapter =
            VoiceLiveRoomRankListChildPagerAdapter(
                this,
                liveType,
                roomId,
                recordId,
                2,
                itemClickListener
            )
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Any position other than 0 highlights the right tab, so with two pages position 1
                // marks the right label.
                if(position==0){
                    viewBinding?.tvVoiceLiveRoomRankStarLeft?.setBackgroundResource(R.drawable.shape_bg_voice_live_room_rank_star_check)
                    viewBinding?.tvVoiceLiveRoomRankStarRight?.setBackgroundResource(0)
                } else {
                    viewBinding?.tvVoiceLiveRoomRankStarLeft?.setBackgroundResource(0)
                    viewBinding?.tvVoiceLiveRoomRankStarRight?.setBackgroundResource(R.drawable.shape_bg_voice_live_room_rank_star_check)
                }

            }
        }
        // Page 1 is selected before the callback is registered, so this initial jump is not seen
        // by onPageSelected.
        viewBinding?.viewpagerVoiceLiveRoomRankList?.setCurrentItem(1, false)
        viewBinding?.viewpagerVoiceLiveRoomRankList?.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the field is cleared; if the view is recreated, setupViewPager passes null to the
        // new adapter unless a listener is set again first.
        itemClickListener = null
    }

    fun setPageChangeCallback(pageChangeCallback: ViewPager2.OnPageChangeCallback?) {
        this.pageChangeCallback = pageChangeCallback
    }

    fun getPageChangeCallback() = pageChangeCallback

    /**
     * Must be called before initData for the listener to be passed into the pager adapter.
     */
    fun setItemClickListener(itemClickListener: VoiceLiveRoomRankListDialog.OnVoiceLiveRoomRankItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun getItemClickListener() = itemClickListener

    fun setRecordId(recordId: String?) {
        this.recordId = recordId
    }

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }


    fun getLiveType(): Int? {
        return liveType
    }

    fun setLiveType(liveType: Int?) {
        this.liveType = liveType
    }

    fun getRecordId(): String? {
        return recordId
    }

    fun getRoomId(): String? {
        return roomId
    }
}
