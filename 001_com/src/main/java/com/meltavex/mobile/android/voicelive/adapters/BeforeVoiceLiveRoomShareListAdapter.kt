package com.meltavex.mobile.android.voicelive.adapters

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.voicelive.beans.BeforeVoiceLiveRoomListBean

/**
 * 开播前的分享目标: 一排图标, 单选; 再点已选中的一项取消选择
 */
class BeforeVoiceLiveRoomShareListAdapter(context: Context) :
    BaseRecycleViewAdapter<BeforeVoiceLiveRoomListBean, BeforeVoiceLiveRoomShareListAdapter.MyHolder>(context) {

    override fun getItemLayout(viewType: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, context.resources.displayMetrics).toInt()
        val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
        val imageView = ImageView(context)
        val params = RecyclerView.LayoutParams(size, size)
        params.leftMargin = margin
        params.rightMargin = margin
        imageView.layoutParams = params
        return onCreateDefaultViewHolder(imageView, viewType)
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): MyHolder = MyHolder(view)

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setData2View(position)
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos < 0 || pos >= data.size) return@setOnClickListener
            val clicked = data[pos]
            val check = !clicked.isChecked
            for (item in data) {
                item.isChecked = false
            }
            clicked.isChecked = check
            notifyDataSetChanged()
            onItemClickListener?.onItemClick(clicked, pos, getItemViewType(pos))
        }
    }

    /**
     * 选中的分享目标id(1 QQ, 2 QQ空间, 3 微信, 4 朋友圈, 5 微博), 没选为0
     */
    fun getSelectedShareType(): Int {
        for (item in data) {
            if (item.isChecked) return item.id
        }
        return 0
    }

    inner class MyHolder(itemView: View) : BaseViewHolder<androidx.viewbinding.ViewBinding>(itemView) {
        override fun setData2View(position: Int) {
            super.setData2View(position)
            val item = getItem(position)
            (itemView as ImageView).setImageResource(if (item.isChecked) item.checkedIconRes else item.uncheckedIconRes)
        }
    }
}
