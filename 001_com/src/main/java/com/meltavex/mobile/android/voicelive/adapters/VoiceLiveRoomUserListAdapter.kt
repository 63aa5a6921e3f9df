package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVoiceLiveRoomUserListBinding
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListRoomUserBean

/**
 * 直播间顶部的在线用户头像列表; 点一个头像回调 onItemClick(用户, 位置, 0)
 */
class VoiceLiveRoomUserListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVoiceLiveRoomUserListBinding, VoiceRoomUserListRoomUserBean, VoiceLiveRoomUserListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVoiceLiveRoomUserListBinding {
        return ItemVoiceLiveRoomUserListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveRoomUserListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVoiceLiveRoomUserListBinding) :
        BaseViewHolder<ItemVoiceLiveRoomUserListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val user = getItem(position)
            GlideBuild.create().setImageView(viewBiding.ivAvatar).setDefaultRes(R.drawable.common_default_head)
                .setUrl(user.headUrl).request()
        }
    }
}
