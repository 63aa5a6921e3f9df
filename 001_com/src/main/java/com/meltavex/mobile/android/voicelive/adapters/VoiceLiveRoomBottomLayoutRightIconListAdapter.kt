package com.meltavex.mobile.android.voicelive.adapters

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomBottomRightIconBean

/**
 * 直播间底部右侧图标列表: 每项是图标, 有 popUrl 时叠一张浮出的图; 点击回调该项
 */
class VoiceLiveRoomBottomLayoutRightIconListAdapter(val data: ArrayList<VoiceLiveRoomBottomRightIconBean>) :
    RecyclerView.Adapter<VoiceLiveRoomBottomLayoutRightIconListAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(item: VoiceLiveRoomBottomRightIconBean, position: Int)
    }

    class Holder(val root: FrameLayout, val icon: ImageView, val pop: ImageView) : RecyclerView.ViewHolder(root)

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val root = FrameLayout(parent.context)
        val icon = ImageView(parent.context)
        root.addView(icon)
        val pop = ImageView(parent.context)
        root.addView(pop)
        return Holder(root, icon, pop)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        GlideBuild.create().setImageView(holder.icon).setUrl(item.iconUrl).request()
        if (item.popUrl.isNullOrEmpty()) {
            holder.pop.setImageDrawable(null)
        } else {
            GlideBuild.create().setImageView(holder.pop).setUrl(item.popUrl).request()
        }
        holder.root.setOnClickListener { onItemClickListener?.onItemClick(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = data.size
}
