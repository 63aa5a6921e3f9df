package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemVoiceLiveRoomBottomUserListBinding
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomUserListRoomUserBean

/**
 * 房间用户列表: 头像、昵称、等级和贡献值; 点一行回调 onItemClick(用户, 位置, 0)
 */
class VoiceLiveRoomBottomUserListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVoiceLiveRoomBottomUserListBinding, VoiceRoomUserListRoomUserBean, VoiceLiveRoomBottomUserListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVoiceLiveRoomBottomUserListBinding {
        return ItemVoiceLiveRoomBottomUserListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveRoomBottomUserListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVoiceLiveRoomBottomUserListBinding) :
        BaseViewHolder<ItemVoiceLiveRoomBottomUserListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val user = getItem(position)
            GlideBuild.create().setImageView(viewBiding.ivItemVoiceLiveRoomBottomUserAvatar).setUrl(user.headUrl).request()
            viewBiding.tvItemVoiceLiveRoomBottomUserName.text = user.nickName
            viewBiding.tvItemVoiceLiveRoomBottomUserLevel.setLevel(false, user.level)
            viewBiding.tvItemVoiceLiveRoomBottomUserContribution.text = user.contribution.toString()
        }
    }
}
