package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.meltavex.mobile.android.voicelive.beans.EmojiListData

/**
 * 语音房表情面板一页的表情格子: 每格是表情图和名称, 点击回调该表情的 id
 */
class EmojiListAdapter(private val context: Context, private val emojiList: ArrayList<EmojiListData>) : BaseAdapter() {

    interface ItemClickListener {
        fun onEmojiClicked(emojiId: String)
    }

    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        this.itemClickListener = listener
    }

    override fun getCount(): Int = emojiList.size

    override fun getItem(position: Int): EmojiListData = emojiList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val cell: LinearLayout
        val icon: ImageView
        val name: TextView
        if (convertView is LinearLayout && convertView.childCount == 2) {
            cell = convertView
            icon = cell.getChildAt(0) as ImageView
            name = cell.getChildAt(1) as TextView
        } else {
            cell = LinearLayout(context)
            cell.orientation = LinearLayout.VERTICAL
            cell.gravity = Gravity.CENTER
            cell.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            icon = ImageView(context)
            cell.addView(icon)
            name = TextView(context)
            name.gravity = Gravity.CENTER
            cell.addView(name)
        }
        val item = getItem(position)
        GlideBuild.create().setImageView(icon).setUrl(item.iconUrl ?: item.gifUrl).request()
        name.text = item.name
        cell.setOnClickListener { itemClickListener?.onEmojiClicked(item.emojiId) }
        return cell
    }
}
