package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meltavex.mobile.android.videolive.beans.DataInfoBean

/**
 * 活动轮播图上的数据行: 每行是"名称 数值"
 */
class VideoLiveRoomAcivityAdapter(private val context: Context) :
    RecyclerView.Adapter<VideoLiveRoomAcivityAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val data = ArrayList<DataInfoBean>()

    fun setData(list: List<DataInfoBean>?) {
        data.clear()
        if (list != null) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val text = TextView(context)
        text.setTextColor(Color.WHITE)
        text.textSize = 10f
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.text.text = (item.name ?: "") + " " + (item.value ?: "")
    }

    override fun getItemCount(): Int = data.size
}
