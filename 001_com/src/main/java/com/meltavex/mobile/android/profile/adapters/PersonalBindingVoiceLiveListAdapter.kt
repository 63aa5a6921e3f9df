package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemPersonalBindingVoiceLiveBinding
import com.meltavex.mobile.android.profile.beans.RoomInfoListBean

/**
 * 与当前用户绑定的语音房(自己是房主或主持): 点行进房; 房主(role 1)且未开播时显示"去开播"
 */
class PersonalBindingVoiceLiveListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemPersonalBindingVoiceLiveBinding, RoomInfoListBean, PersonalBindingVoiceLiveListAdapter.MyHolder>(context) {

    private var goLiveListener: GoLiveListener? = null

    fun setGoLiveListener(listener: GoLiveListener?) {
        goLiveListener = listener
    }

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemPersonalBindingVoiceLiveBinding {
        return ItemPersonalBindingVoiceLiveBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemPersonalBindingVoiceLiveBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_personal_binding_voice_live
    }

    inner class MyHolder(viewBiding: ItemPersonalBindingVoiceLiveBinding?) : BaseViewHolder<ItemPersonalBindingVoiceLiveBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            Glide.with(context).load(bean.coverUrl).into(binding.ivCover)
            binding.tvRoomName.text = bean.roomName
            val living = bean.liveState == 1 || bean.liveState == 2
            binding.tvLiveState.text = if (living) "直播中" else "未开播"
            binding.tvGoLive.visibility = if (bean.role == 1 && !living) View.VISIBLE else View.GONE
            binding.tvGoLive.setOnClickListener { goLiveListener?.onGoLive(bean, adapterPosition) }
        }
    }

    interface GoLiveListener {
        fun onGoLive(roomInfoListBean: RoomInfoListBean, position: Int)
    }
}
