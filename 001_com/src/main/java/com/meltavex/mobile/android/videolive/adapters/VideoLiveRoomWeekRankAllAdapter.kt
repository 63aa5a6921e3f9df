package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemVideoLiveRoomWeekRankAllBinding
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.videolive.beans.VideoLiveWeekRankListDataBean

/**
 * 周榜第 5 名起的列表: 数据是去掉前 4 名后的榜单, 所以第 position 行是第 position + 5 名。
 */
class VideoLiveRoomWeekRankAllAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemVideoLiveRoomWeekRankAllBinding, VideoLiveWeekRankListDataBean, VideoLiveRoomWeekRankAllAdapter.MyHolder>(context) {

    /**
     * 骑士周榜(个人中心)为 true: 贡献值显示为骑士值
     */
    private var cavsRank = false

    fun setCavsRank(cavsRank: Boolean) {
        this.cavsRank = cavsRank
        notifyDataSetChanged()
    }

    override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemVideoLiveRoomWeekRankAllBinding {
        return ItemVideoLiveRoomWeekRankAllBinding.inflate(inflater, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemVideoLiveRoomWeekRankAllBinding, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    inner class MyHolder(viewBinding: ItemVideoLiveRoomWeekRankAllBinding) : BaseViewHolder<ItemVideoLiveRoomWeekRankAllBinding>(viewBinding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val bean = getItem(position)
            viewBiding.tvItemWeekRankAllNo.text = (position + 5).toString()
            GlideBuild.create().setImageView(viewBiding.ivItemWeekRankAllAvatar).setDefaultRes(R.drawable.common_default_head)
                .setUrl(bean.gatherInfo?.headUrl).request()
            viewBiding.tvItemWeekRankAllNickname.text = bean.gatherInfo?.nickName ?: bean.userId.toString()
            viewBiding.tvItemWeekRankAllValue.text = (if (cavsRank) "骑士值 " else "贡献值 ") + CountUtils.formatCount(bean.value)
        }
    }
}
