package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemPersonalCollectionVoiceLiveBinding
import com.meltavex.mobile.android.profile.beans.RoomInfoListBean

/**
 * 收藏的语音房: 封面、房名、直播状态与收藏按钮。点行进房, 点收藏按钮按当前状态收藏或取消
 */
class PersonalCollectionVoiceLiveListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemPersonalCollectionVoiceLiveBinding, RoomInfoListBean, PersonalCollectionVoiceLiveListAdapter.MyHolder>(context) {

    private var collectionListener: SetCollectionListener? = null

    fun setCollectionListener(listener: SetCollectionListener?) {
        collectionListener = listener
    }

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemPersonalCollectionVoiceLiveBinding {
        return ItemPersonalCollectionVoiceLiveBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemPersonalCollectionVoiceLiveBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_personal_collection_voice_live
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    inner class MyHolder(viewBiding: ItemPersonalCollectionVoiceLiveBinding?) : BaseViewHolder<ItemPersonalCollectionVoiceLiveBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            val binding = viewBiding ?: return
            Glide.with(context).load(bean.coverUrl).into(binding.ivCover)
            binding.tvRoomName.text = bean.roomName
            binding.tvLiveState.text = if (bean.liveState == 1 || bean.liveState == 2) "直播中" else "未开播"
            val favored = bean.favor == 1
            binding.tvCollect.text = if (favored) "已收藏" else "收藏"
            itemView.setOnClickListener { collectionListener?.onRoomClick(bean, adapterPosition) }
            binding.tvCollect.setOnClickListener { collectionListener?.onCollectClick(bean, adapterPosition, !favored) }
        }
    }

    interface SetCollectionListener {
        fun onRoomClick(roomInfoListBean: RoomInfoListBean, position: Int)

        fun onCollectClick(roomInfoListBean: RoomInfoListBean, position: Int, isAdd: Boolean)
    }
}
