/*
 * A bottom dialog fragment that pages through a room's user list and lets the viewer pick one
 * user. initData requests page 1. Pull-to-refresh and load-more on the RefreshRecyclerView change
 * pageIndex and request again. The presenter answers through showRoomUserList, which reads
 * pageIndex to decide whether to replace or append the data. Picking a user forwards the bean to
 * mOnButtonClickListener and dismisses the dialog.
 */
package com.meltavex.mobile.android.voicelive.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.databinding.DialogVoiceLiveRoomUserListBinding
import com.meltavex.mobile.android.voicelive.adapters.VoiceLiveRoomBottomUserListAdapter
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListRoomUserBean
import com.meltavex.mobile.android.voicelive.presenters.IVoiceLiveRoomUserListBottomView
import com.meltavex.mobile.android.voicelive.presenters.VoiceLiveRoomUserListBottomPresenter
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView
import com.meltavex.util.dp2px

class VoiceLiveRoomUserListBottomDialog constructor(val playerId: Long?,val mRoomId: Long,val liveType: Int): BaseDialogFragment<DialogVoiceLiveRoomUserListBinding,VoiceLiveRoomUserListBottomPresenter>(),IVoiceLiveRoomUserListBottomView,
    RefreshRecyclerView.OnRecyclerViewRefreshOrLoadMoreListener{



    /**
     * One-based page number shared by the request side and the result side. It must still hold the
     * requested page when showRoomUserList runs, or results would be replaced or appended wrongly.
     */
    private var pageIndex: Int = 1
    private var adapter: VoiceLiveRoomBottomUserListAdapter? = null

    override fun getHeightRatio(): Float {
        return 0.0f
    }

    /**
     * Height is a fixed 460dp converted to pixels; both ratio getters return 0.
     */
    override fun getHeightValue(): Int {
        return dp2px(460)
    }

    override fun getWidthRatio(): Float {
        return 0.0f
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.dialog_voice_live_room_user_list
    }

    override fun getDialogDimAmount(): Float {
        return 0.1f
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

    override fun initData(extras: Bundle?) {
        presenter?.getRoomUserList(playerId,mRoomId,liveType, pageIndex)
        mContextView?.setBackgroundResource(R.drawable.bg_popu_live_bottom_more)
    }

    override fun inflateViewBinding(inflater: LayoutInflater): DialogVoiceLiveRoomUserListBinding {
        return DialogVoiceLiveRoomUserListBinding.inflate(inflater)
    }

    override fun onRecyclerviewLoadMore() {
        // The page is incremented before the request, so after page 1 the next load asks for page
        // 2.
        pageIndex++
        presenter?.getRoomUserList(playerId,mRoomId,liveType,pageIndex)
    }

    override fun onRecyclerviewRefresh() {
        pageIndex = 1
        presenter?.getRoomUserList(playerId,mRoomId,liveType,pageIndex)
    }

    override fun showRootLayoutStatus(status: Int) {
        this.showLayoutStatus(status)
    }

    override fun showRoomUserList(roomUsers: List<VoiceRoomUserListRoomUserBean>) {
        // Stops the refresh or load-more indicator for either kind of request.
        viewBinding?.rcvDialogVoiceLiveRoomUserList?.refreshComplete()
        // The empty view is hidden first, so a non-empty result clears an empty state left by an
        // earlier page-1 response.
        viewBinding?.emptyLayout?.clObvadexBaseEmpty?.visibility = View.GONE
        // One-time setup keyed on the RecyclerView having no adapter yet. The listener, layout
        // manager and adapter are attached only on the first result, and later pages reuse them.
        if (viewBinding?.rcvDialogVoiceLiveRoomUserList?.adapter == null) {
            viewBinding?.rcvDialogVoiceLiveRoomUserList?.setOnRecyclerViewRefreshOrLoadMoreListener(this)
            viewBinding?.rcvDialogVoiceLiveRoomUserList?.layoutManager = LinearLayoutManager(context)
            adapter = VoiceLiveRoomBottomUserListAdapter(requireContext())
            viewBinding?.rcvDialogVoiceLiveRoomUserList?.adapter = adapter
            adapter?.setOnItemClickListener { t: Any?, vType: Int, _: Int ->
                mOnButtonClickListener?.onButtonClick(t as VoiceRoomUserListRoomUserBean, vType)
                dismiss()
            }
        }
        // On page 1 an empty result shows the empty view and setData replaces the list. On later
        // pages an empty result marks no more data, and addData appends whatever arrived. For
        // example, a refresh returning nothing shows the empty view, while an empty page 3 just
        // ends loading.
        if (pageIndex == 1) {
            if (roomUsers.isEmpty()) {
                viewBinding?.emptyLayout?.clObvadexBaseEmpty?.visibility = View.VISIBLE
            }
            adapter?.setData(roomUsers)
        } else {
            if (roomUsers.isEmpty()) {
                viewBinding?.rcvDialogVoiceLiveRoomUserList?.setNoMoreData()
            }
            adapter?.addData(roomUsers)
        }
    }

    override fun createPresenter(): VoiceLiveRoomUserListBottomPresenter {
        return VoiceLiveRoomUserListBottomPresenter(context,this)
    }


}
