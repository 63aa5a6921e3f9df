package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVideoLiveRoomPkRecordListBinding
import com.meltavex.mobile.android.videolive.beans.VideoPkVO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * PK 战绩列表: 对手、结果(胜/负/平)、双方 PK 值和开始时间
 */
class VideoLiveRoomPkRecordListAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVideoLiveRoomPkRecordListBinding, VideoPkVO, VideoLiveRoomPkRecordListAdapter.MyHolder>(context) {

    private val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVideoLiveRoomPkRecordListBinding {
        return ItemVideoLiveRoomPkRecordListBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVideoLiveRoomPkRecordListBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVideoLiveRoomPkRecordListBinding) : BaseViewHolder<ItemVideoLiveRoomPkRecordListBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            GlideBuild.create().setImageView(viewBiding.ivAvatar).setDefaultRes(R.drawable.common_default_head)
                .setUrl(bean.opponentInfo?.headUrl).request()
            viewBiding.tvNickname.text = bean.opponentInfo?.nickName
            viewBiding.tvResult.text = when (bean.result) {
                1 -> "胜"
                2 -> "负"
                else -> "平"
            }
            viewBiding.tvValue.text = "${bean.myValue} : ${bean.opponentValue}"
            viewBiding.tvTime.text = timeFormat.format(Date(bean.startTime))
        }
    }
}
