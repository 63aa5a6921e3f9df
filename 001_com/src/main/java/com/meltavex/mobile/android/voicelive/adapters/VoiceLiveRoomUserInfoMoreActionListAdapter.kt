package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.ItemVoiceLiveRoomUserInfoMoreActionListBinding
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoMoreActionListBean

/**
 * 用户信息"更多"弹框的操作列表: 每行一个图标和文字, 点击由 setOnItemClickListener 回调
 */
class VoiceLiveRoomUserInfoMoreActionListAdapter(context: Context?) :
    BaseViewBindRecycleViewAdapter<ItemVoiceLiveRoomUserInfoMoreActionListBinding, VoiceLiveRoomUserInfoMoreActionListBean, VoiceLiveRoomUserInfoMoreActionListAdapter.MyHolder>(context) {

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVoiceLiveRoomUserInfoMoreActionListBinding {
        return ItemVoiceLiveRoomUserInfoMoreActionListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVoiceLiveRoomUserInfoMoreActionListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVoiceLiveRoomUserInfoMoreActionListBinding) : BaseViewHolder<ItemVoiceLiveRoomUserInfoMoreActionListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding.ivIcon.setImageResource(bean.iconRes)
            viewBiding.tvName.text = bean.name
        }
    }
}
