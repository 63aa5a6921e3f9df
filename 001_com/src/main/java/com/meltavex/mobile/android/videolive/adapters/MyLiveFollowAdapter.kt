package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.meltavex.mobile.android.databinding.ItemMyLiveFollowBinding
import com.meltavex.mobile.android.videolive.beans.LiveHomeCareListDataInfoBean

/**
 * 我关注的正在直播的主播: 封面、等级、昵称、标题和观看人数; 点一项回调 onItemClick(位置)
 */
class MyLiveFollowAdapter(val context: Context, var list: List<LiveHomeCareListDataInfoBean>) :
    RecyclerView.Adapter<MyLiveFollowAdapter.ViewHolder>() {

    private var onItemClickListeners: OnItemClickListeners? = null

    class ViewHolder(val binding: ItemMyLiveFollowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMyLiveFollowBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val room = list[position]
        GlideBuild.create().setImageView(holder.binding.ivItemMyLiveFollowCover).setUrl(room.coverImgUrl).request()
        holder.binding.tvItemMyLiveFollowLevel.setLevel(true, room.level)
        holder.binding.tvItemMyLiveFollowName.text = room.userName
        holder.binding.tvItemMyLiveFollowTitle.text = room.title
        holder.binding.tvItemMyLiveFollowCount.text = room.viewCount.toString()
        holder.itemView.setOnClickListener {
            onItemClickListeners?.onItemClick(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun setOnItemClickListeners(listener: OnItemClickListeners?) {
        onItemClickListeners = listener
    }

    interface OnItemClickListeners {
        fun onItemClick(position: Int)
    }
}
