/*
 * Lists 相聚 live-room records, one row per CarPartyRecordData: creation time, room name, join
 * count, star count, duration, and an icon for the live type. The base adapter inflates the row
 * binding, and onCreateDefaultViewHolder wraps it in MyHolder. MyHolder fills every field each
 * time a position is bound. Star and duration text go through CountUtils, while the other fields
 * are shown as given.
 */
package com.meltavex.mobile.android.profile.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemCarPartyRecordListBinding
import com.meltavex.mobile.android.profile.beans.CarPartyRecordData
import com.meltavex.mobile.android.profile.utils.CountUtils

/**
 * 相聚直播间记录 列表适配器
 */
class CarPartyRecordListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemCarPartyRecordListBinding, CarPartyRecordData, CarPartyRecordListAdapter.MyHolder>(
        context
    ) {

    override fun inflateViewBinding(
        inflater: LayoutInflater?, parent: ViewGroup?
    ): ItemCarPartyRecordListBinding {
        return ItemCarPartyRecordListBinding.inflate(inflater!!)
    }

    override fun onCreateDefaultViewHolder(
        viewBinding: ItemCarPartyRecordListBinding?,
        viewType: Int
    ): MyHolder {
        // MyHolder takes a non-null binding, so a null binding fails here, when the holder is
        // created, instead of later at bind time.
        return MyHolder(viewBinding!!)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_car_party_record_list
    }

    inner class MyHolder(viewBinding: ItemCarPartyRecordListBinding) :
        BaseViewHolder<ItemCarPartyRecordListBinding>(viewBinding) {
        @SuppressLint("SetTextI18n")
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val data = getItem(position)
            viewBiding?.tvCreateTime?.text = data.createTime
            viewBiding?.tvRoomName?.text = data.roomName
            // The join count is shown as the raw number, while the star count is formatted through
            // CountUtils.formatCount.
            viewBiding?.tvJoinCount?.text = "${data.joinCount}"
            viewBiding?.tvStar?.text = CountUtils.formatCount(data.star)
            // Whatever CountUtils.formatDuration returns, "h" is appended, so this text always
            // ends in "h".
            viewBiding?.tvDuration?.text = "${CountUtils.formatDuration(data.duration)}h"
            // liveType 5 shows the normal icon and 6 shows the game icon; every other value hides
            // the icon. Each branch sets visibility explicitly, because a recycled row may have
            // been hidden by an earlier bind.
            when (data.liveType) {
                5 -> {
                    //普通类型
                    viewBiding?.ivLiveType?.visibility = View.VISIBLE
                    viewBiding?.ivLiveType?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            com.obvadex.renren.android.lib.base.R.drawable.icon_car_party_item_type_normal
                        )
                    )
                }

                6 -> {
                    //游戏
                    viewBiding?.ivLiveType?.visibility = View.VISIBLE
                    viewBiding?.ivLiveType?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            com.obvadex.renren.android.lib.base.R.drawable.icon_car_party_item_type_game
                        )
                    )
                }

                else -> {
                    viewBiding?.ivLiveType?.visibility = View.GONE
                }
            }


        }
    }
}
