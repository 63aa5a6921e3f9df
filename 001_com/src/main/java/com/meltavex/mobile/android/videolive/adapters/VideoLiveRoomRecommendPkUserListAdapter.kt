package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVideoLiveRoomRecommendPkUserListBinding
import com.meltavex.mobile.android.videolive.beans.VideoLiveRoomRecommendPkUserListDataBean

/**
 *  @描述: PK推荐主播/好友列表. The invite button reports the row to the item click listener with
 *  type 1.
 */
class VideoLiveRoomRecommendPkUserListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVideoLiveRoomRecommendPkUserListBinding, VideoLiveRoomRecommendPkUserListDataBean, VideoLiveRoomRecommendPkUserListAdapter.MyHolder>(
        context) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
    ): ItemVideoLiveRoomRecommendPkUserListBinding {
        return ItemVideoLiveRoomRecommendPkUserListBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemVideoLiveRoomRecommendPkUserListBinding?,
        viewType: Int,
    ): MyHolder {
        return MyHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_video_live_room_recommend_pk_user_list
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    inner class MyHolder(viewBinding: ItemVideoLiveRoomRecommendPkUserListBinding) :
        BaseViewHolder<ItemVideoLiveRoomRecommendPkUserListBinding>(viewBinding) {

        override fun setData2View(position: Int) {
            super.setData2View(position)
            val item = getItem(position)
            GlideBuild.create().setImageView(viewBiding?.ivRecommendPkUserHead).setUrl(item.headUrl)
                .request()
            viewBiding?.tvRecommendPkUserName?.text = item.nickName
            //邀请
            viewBiding?.tvRecommendPkUserInvite?.setOnClickListener {
                onItemClickListener?.onItemClick(item, position, 1)
            }
        }
    }
}
