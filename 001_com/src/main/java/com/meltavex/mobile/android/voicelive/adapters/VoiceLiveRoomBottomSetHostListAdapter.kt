package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemVoiceLiveRoomSetHostListBinding
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomHostListManagerBean

/**
 * 设置主持弹框的房管列表: 头像和昵称(没有昵称时显示 id); 点一行回调 onItemClick(房管, 位置, 0)
 */
class VoiceLiveRoomBottomSetHostListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVoiceLiveRoomSetHostListBinding, VoiceLiveRoomHostListManagerBean?, VoiceLiveRoomBottomSetHostListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVoiceLiveRoomSetHostListBinding {
        return ItemVoiceLiveRoomSetHostListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveRoomSetHostListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVoiceLiveRoomSetHostListBinding) :
        BaseViewHolder<ItemVoiceLiveRoomSetHostListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val manager = getItem(position) ?: return
            GlideBuild.create().setImageView(viewBiding.ivItemVoiceLiveRoomSetHostListAvatar).setUrl(manager.headUrl).request()
            viewBiding.tvItemVoiceLiveRoomSetHostListName.text = manager.nickName ?: manager.userId.toString()
        }
    }
}
