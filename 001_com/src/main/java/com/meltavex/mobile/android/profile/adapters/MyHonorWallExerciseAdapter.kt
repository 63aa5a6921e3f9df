package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ItemHonorWallExerciseBinding
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListBean
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean
import com.meltavex.mobile.android.profile.widget.HonorWallDialog

/**
 * 荣誉墙: 每行一组勋章(标题 + 前几枚), 组里勋章多于预览数时显示"查看全部", 点击后交给
 * [OnHonorWallLoadMoreInfoListener] 打开整组; 点击单枚勋章弹出详情。
 */
class MyHonorWallExerciseAdapter(context: Context) :
    BaseViewBindRecycleViewAdapter<ItemHonorWallExerciseBinding, HonorWallInfoDataListBean, MyHonorWallExerciseAdapter.MyHolder>(context) {

    private var onHonorWallLoadMoreInfoListener: OnHonorWallLoadMoreInfoListener? = null

    fun setOnHonorWallLoadMoreInfoListener(listener: OnHonorWallLoadMoreInfoListener?) {
        onHonorWallLoadMoreInfoListener = listener
    }

    override fun inflateViewBinding(inflater: LayoutInflater?, parent: ViewGroup?): ItemHonorWallExerciseBinding {
        return ItemHonorWallExerciseBinding.inflate(inflater!!, parent, false)
    }

    override fun onCreateDefaultViewHolder(viewBinding: ItemHonorWallExerciseBinding?, viewType: Int): MyHolder {
        return MyHolder(viewBinding)
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.item_honor_wall_exercise
    }

    override fun isSetBaseItemViewClickListener(): Boolean {
        return false
    }

    inner class MyHolder(viewBiding: ItemHonorWallExerciseBinding?) : BaseViewHolder<ItemHonorWallExerciseBinding>(viewBiding) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val group = getItem(position)
            val binding = viewBiding ?: return
            val medals = group.list ?: ArrayList()
            binding.tvTitle.text = group.title
            binding.rvMedal.layoutManager = GridLayoutManager(context, MyHonorWallExerciseInfoAdapter.PREVIEW_COUNT)
            val infoAdapter = MyHonorWallExerciseInfoAdapter(context, "part")
            binding.rvMedal.adapter = infoAdapter
            infoAdapter.setData(medals)
            infoAdapter.setOnItemClickListener { bean, _, _ ->
                HonorWallDialog(context, bean).show()
            }
            binding.tvMore.visibility =
                if (medals.size > MyHonorWallExerciseInfoAdapter.PREVIEW_COUNT) View.VISIBLE else View.GONE
            binding.tvMore.setOnClickListener {
                onHonorWallLoadMoreInfoListener?.onHonorWallInfoClick(medals, adapterPosition)
            }
        }
    }

    interface OnHonorWallLoadMoreInfoListener {
        fun onHonorWallInfoClick(honorWallInfoBeanList: ArrayList<HonorWallInfoDataListContentBean>, position: Int)
    }
}
