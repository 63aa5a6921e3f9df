package com.meltavex.mobile.android.live.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.live.bean.LivevipProduct
import com.meltavex.mobile.android.utils.Methods

/**
 * 直播间会员充值-商品列表adapter: 每行一个商品(名称、价格)，点中的一行为选中项
 */
class LiveVipProductListAdapter(context: Context) :
    BaseRecycleViewAdapter<LivevipProduct, LiveVipProductListAdapter.MyHolder>(context) {

    /** 选中的商品位置, 默认第一个 */
    var selectedPosition = 0

    // 行视图在代码里创建, 不用布局文件
    override fun getItemLayout(viewType: Int): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val item = LinearLayout(context)
        item.orientation = LinearLayout.VERTICAL
        item.gravity = Gravity.CENTER
        val padding = Methods.dpToPx(10)
        item.setPadding(padding, padding, padding, padding)
        item.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return onCreateDefaultViewHolder(item, viewType)
    }

    override fun onCreateDefaultViewHolder(view: View, viewType: Int): MyHolder {
        return MyHolder(view as LinearLayout)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // 点击先记下选中项再交给外部的点击回调
        val outer = onItemClickListener
        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos >= 0 && pos < data.size) {
                val old = selectedPosition
                selectedPosition = pos
                notifyItemChanged(old)
                notifyItemChanged(pos)
                outer?.onItemClick(data[pos], pos, getItemViewType(pos))
            }
        }
    }

    inner class MyHolder(private val root: LinearLayout) : BaseViewHolder<androidx.viewbinding.ViewBinding>(root) {
        private val nameView = TextView(root.context)
        private val priceView = TextView(root.context)

        init {
            nameView.gravity = Gravity.CENTER
            priceView.gravity = Gravity.CENTER
            root.addView(nameView)
            root.addView(priceView)
        }

        override fun setData2View(position: Int) {
            super.setData2View(position)
            val product = getItem(position)
            nameView.text = product.productName
            priceView.text = "${product.unitPrice}元"
            val selected = position == selectedPosition
            root.isSelected = selected
            root.setBackgroundColor(if (selected) Color.parseColor("#FFF3E0") else Color.TRANSPARENT)
        }
    }
}
