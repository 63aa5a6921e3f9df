/*
 * Shows voice-live rooms in one RecyclerView with two sections, the bindingAdapter rooms first and
 * the collected (favorite) rooms below them, joined by a ConcatAdapter. The presenter's results
 * come back through showCollectedRooms, which fills the collection section, and
 * showCollectedRoomsByType, which fills the binding section or shows an empty state. The page
 * field is shared paging state: refresh and every onResume reset it to 1, and load more raises it,
 * so page 1 replaces the collection data and later pages append to it. A favor change runs through
 * a confirmation dialog, then presenter.updateFavor, then updateFavorSuccess, which uses the
 * position saved when the dialog result arrived.
 */
package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityPersonalCollectionVoiceLiveBinding
import com.meltavex.mobile.android.profile.adapters.PersonalBindingVoiceLiveListAdapter
import com.meltavex.mobile.android.profile.adapters.PersonalCollectionVoiceLiveListAdapter
import com.meltavex.mobile.android.profile.beans.MyFavorRoomBean
import com.meltavex.mobile.android.profile.beans.RoomInfoListBean
import com.meltavex.mobile.android.profile.presenters.IPersonalCollectionVoiceLiveView
import com.meltavex.mobile.android.profile.presenters.PersonalCollectionVoiceLivePresenter
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil
import com.meltavex.mobile.android.voicelive.activitys.BaseVoiceLiveRoomActivity
import com.meltavex.mobile.android.voicelive.activitys.BeforeLiveRoomActivity
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView

class PersonalCollectionVoiceLiveActivity : BaseViewBindingActivity<ActivityPersonalCollectionVoiceLiveBinding, PersonalCollectionVoiceLivePresenter>(),
    IPersonalCollectionVoiceLiveView, RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener {

    companion object {
        /**
         * Starts the screen with a plain intent and no extras; initData ignores its extras anyway.
         */
        fun start(context: Context) {
            val intent = Intent(context, PersonalCollectionVoiceLiveActivity::class.java)
            context.startActivity(intent)
        }
    }
    private var collectionAdapter: PersonalCollectionVoiceLiveListAdapter? = null
    /**
     * The 1-based page of the latest collection request, read by showCollectedRooms to choose
     * between replacing and appending.
     */
    private var page = 1
    private var bindingAdapter: PersonalBindingVoiceLiveListAdapter? = null
    /**
     * Index in collectionAdapter.data of the room whose favor change was last confirmed;
     * updateFavorSuccess reads it to update that row.
     */
    private var selectedPosition = 0
    private var concatAdapter = ConcatAdapter()

    override fun createPresenter() = PersonalCollectionVoiceLivePresenter(this, this)

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityPersonalCollectionVoiceLiveBinding {
        return ActivityPersonalCollectionVoiceLiveBinding.inflate(layoutInflater)
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("派对房间")
    }

    /**
     * No data request is made here; the first load comes from onResume, which runs after creation.
     */
    override fun initData(extras: Bundle?) {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        with(viewBinding?.recyclerView) {
            this?.layoutManager = LinearLayoutManager(this@PersonalCollectionVoiceLiveActivity)
        }

        // Null checks keep the existing adapter instances if setup runs again.
        if (collectionAdapter == null) {
            collectionAdapter = PersonalCollectionVoiceLiveListAdapter(this)
        }
        collectionAdapter?.setCollectionListener(object : PersonalCollectionVoiceLiveListAdapter.SetCollectionListener {
                    override fun onRoomClick(roomInfoListBean: RoomInfoListBean, position: Int) {
                        // Rapid repeat taps are dropped here, and the same guard is used in every
                        // click handler below.
                        if (TokenMoneyUtil.isFastClick()) {
                            return
                        }
                        // Only a liveState of 1 or 2 opens the room, with -1 passed as the last
                        // argument; any other state just shows a toast.
                        if (roomInfoListBean.liveState == 1 || roomInfoListBean.liveState == 2) {
                            BaseVoiceLiveRoomActivity.start(roomInfoListBean.liveType, this@PersonalCollectionVoiceLiveActivity, roomInfoListBean.roomId, -1)
                        } else {
                            T.show("房间还未开播...")
                        }

                    }

                    override fun onCollectClick(roomInfoListBean: RoomInfoListBean, position: Int, isAdd: Boolean) {
                        if (TokenMoneyUtil.isFastClick()) {
                            return
                        }
                        val iosChooseDialog = IOSChooseDialog(this@PersonalCollectionVoiceLiveActivity, if (isAdd) "确定收藏该房间吗？" else "确定取消收藏该房间吗?", "再想想", "确定")
                        iosChooseDialog.setOnItemClickListener { canBack ->
                            if (canBack == 100) {
                                presenter?.updateFavor(isAdd, roomInfoListBean.roomId)
                                selectedPosition = position
                            }
                        }
                        iosChooseDialog.show()
                    }
        })
        if (bindingAdapter == null) {
            bindingAdapter = PersonalBindingVoiceLiveListAdapter(this)
        }
        bindingAdapter?.setOnItemClickListener { any, _, _ ->
            if (TokenMoneyUtil.isFastClick()) {
                return@setOnItemClickListener
            }
            // The binding adapter hands over an untyped item, so it is cast here before the same
            // liveState check as the collection rows.
            val roomInfoListBean = any as RoomInfoListBean
            if (roomInfoListBean.liveState == 1 || roomInfoListBean.liveState == 2) {
                BaseVoiceLiveRoomActivity.start(roomInfoListBean.liveType, this, roomInfoListBean.roomId, -1)
            } else {
                T.show("房间还未开播...")
            }
        }

        bindingAdapter?.setGoLiveListener(object : PersonalBindingVoiceLiveListAdapter.GoLiveListener {
            override fun onGoLive(
                roomInfoListBean: RoomInfoListBean,
                position: Int
            ) {
                if (TokenMoneyUtil.isFastClick()) {
                    return
                }
                // Only a role of 1 leads to BeforeLiveRoomActivity, always with the argument 2;
                // other roles do nothing.
                if (roomInfoListBean.role == 1) {
                    BeforeLiveRoomActivity.start(this@PersonalCollectionVoiceLiveActivity, 2)
                }
            }

        })

        // The order of addAdapter decides the order of the sections: binding rooms are shown above
        // collected rooms. Both adapters were created just above, so they are non-null here.
        concatAdapter.addAdapter(bindingAdapter!!)
        concatAdapter.addAdapter(collectionAdapter!!)
        viewBinding?.recyclerView?.adapter = concatAdapter
        viewBinding?.recyclerView?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true;
    }

    override fun showCollectedRooms(successOb: MyFavorRoomBean?) {
        // The layout status is set and the refresh or load-more indicator is stopped before the
        // data is applied, even when the list is null.
        showLayoutStatus(1)
        viewBinding?.recyclerView?.finishRefreshOrLoadMore()
        // For example, after one load more the page is 2, so those rooms are appended; after a
        // refresh or onResume the page is 1 and the list is replaced.
        if (page == 1) {

            collectionAdapter?.setData(successOb?.data?.roomInfoList)
        } else {
            collectionAdapter?.addData(successOb?.data?.roomInfoList)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateFavorSuccess(isAdd: Boolean) {
        if (isAdd) {
            val roomInfoListBean = collectionAdapter?.data!![selectedPosition]
            roomInfoListBean.setFavor(1)
        } else {
            val roomInfoListBean = collectionAdapter?.data!![selectedPosition]
            roomInfoListBean.setFavor(0)
        }
        collectionAdapter?.notifyDataSetChanged()
    }

    override fun showCollectedRoomsByType(successOb: MyFavorRoomBean?, type: Int) {
        // The empty layout appears when there is no result, or when the list is empty and type is
        // 1; an empty list with another type still goes to bindingAdapter.setData.
        if (successOb == null || (successOb.data.roomInfoList.isEmpty() && type == 1)) {
            showEmptyLayout(
                R.drawable.empty_black,
                "您还没有收藏其他语音房...",
                false
            )
        } else {
            bindingAdapter?.setData(successOb.data?.roomInfoList)
        }
    }

    override fun onRecyclerviewRefresh() {
        page = 1
        presenter?.loadFavorRoomPage(page)
    }

    override fun onRecyclerviewLoadMore() {
        // The page is raised before the request, so going from page 1 to load more asks for page
        // 2.
        page++
        presenter?.loadFavorRoomPage(page)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_personal_collection_voice_live
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the first one, reloads page 1, so the favor states are fetched
        // again after returning from an activity started here.
        page = 1
        presenter?.loadFavorRoomPage(page)
    }

}
