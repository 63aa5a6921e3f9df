/*
 * Renders a list of live rooms for a topic. Each row shows a cover, two type badges, a level, a
 * nickname, a title prefixed by a highlighted topic name, a city and a formatted viewer count.
 * onCreateViewHolder inflates the row layout, ViewHolder looks up its child views once, and
 * onBindViewHolder fills them from list[position]. Row taps go to an optional listener, set
 * through setOnItemClickListener or the clickListener property, and while it is null a tap does
 * nothing.
 */
package com.meltavex.mobile.android.videolive.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.LevelTextView
import com.google.android.material.imageview.ShapeableImageView
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.videolive.beans.LiveTopicListBeanRoomInfo

class LiveTopicListAdapter(val context: Context, var list: List<LiveTopicListBeanRoomInfo>) :
    RecyclerView.Adapter<LiveTopicListAdapter.ViewHolder>() {
    var clickListener: OnLiveTopicListAdapterClickListener? = null

    /**
     * One span instance is created once, with the color resolved from the adapter's context, and
     * is applied to every row's title.
     */
    val highlightSpan: ForegroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_FFE403))

    /**
     * Each child view is resolved once when the holder is built. The double-bang makes a layout
     * that lacks any of these ids fail at construction rather than at bind time.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * 封面
         */
        val imageView: ShapeableImageView = itemView.findViewById(com.meltavex.mobile.android.R.id.iv_item_live_home_six_img)!!

        /**
         * 左侧类型
         */
        val typeLeftView: ImageView = itemView.findViewById(com.meltavex.mobile.android.R.id.iv_item_live_home_six_type_left)!!

        /**
         * 右侧类型
         */
        val typeRightView: ImageView = itemView.findViewById(com.meltavex.mobile.android.R.id.iv_item_live_home_six_type_right)!!

        /**
         * 等级
         */
        val levelView: LevelTextView = itemView.findViewById(com.meltavex.mobile.android.R.id.tv_item_live_home_six_level)!!

        /**
         * 名称
         */
        val nameView: TextView = itemView.findViewById(com.meltavex.mobile.android.R.id.tv_item_live_home_six_name)!!

        /**
         * 标题
         */
        val titleView: TextView = itemView.findViewById(com.meltavex.mobile.android.R.id.tv_item_live_home_six_title)!!

        /**
         * 城市
         */
        val cityView: TextView = itemView.findViewById(com.meltavex.mobile.android.R.id.tv_item_live_home_six_city)!!

        /**
         * 人数
         */
        val countView: TextView = itemView.findViewById(com.meltavex.mobile.android.R.id.tv_item_live_home_six_count)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        val inflate = LayoutInflater.from(parent.context)
            .inflate(com.meltavex.mobile.android.R.layout.item_live_home_six_list, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val liveTopicListBeanRoomInfo = list[position]
        //封面
        GlideBuild.create().setImageView(holder.imageView)
            .setUrl(liveTopicListBeanRoomInfo.coverUrl).request()
        //左侧类型
        Glide.with(context).load(liveTopicListBeanRoomInfo.typeLeftUrl).into(holder.typeLeftView)
        // Glide is asked to load the left badge even when the URL is empty. The badge is then
        // hidden when typeLeftUrl is null or empty, so "" gives GONE and any non-empty URL gives
        // VISIBLE; the right badge below has no such toggle.
        holder.typeLeftView.visibility = if (liveTopicListBeanRoomInfo.typeLeftUrl.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        //右侧类型
        GlideBuild.create().setImageView(holder.typeRightView).setUrl(liveTopicListBeanRoomInfo.typeRightUrl)
            .request()
        //等级
        holder.levelView.setLevel(true, liveTopicListBeanRoomInfo.level)
        //名称
        holder.nameView.text = liveTopicListBeanRoomInfo.nickName
        //标题
        val spannableStringBuilder = SpannableStringBuilder().apply {
            val topicName = liveTopicListBeanRoomInfo.topicName
            this.append(topicName)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text appended at the end.
            // With a 4-character topic name followed by the title "Hello", only indices 0 to 3 are
            // colored and "Hello" keeps the default color.
            this.setSpan(highlightSpan, 0, topicName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.append(liveTopicListBeanRoomInfo.title)
        }
        holder.titleView.text = spannableStringBuilder
        //城市
        holder.cityView.text = liveTopicListBeanRoomInfo.city
        //人数
        holder.countView.text = CountUtils.formatCount(liveTopicListBeanRoomInfo.userCount)
        //点击回调
        holder.itemView.setOnClickListener {
            // The lambda captures the position passed to this bind call, so the listener receives
            // that index into list.
            clickListener?.onItemClick(position)
        }

    }

    override fun getItemCount(): Int {
        // The row count follows whichever list is currently assigned to the var.
        return list.size
    }


    /**
     * 设置点击回调监听
     * @param onLiveTopicListAdapterClickListener
     */
    fun setOnItemClickListener(onLiveTopicListAdapterClickListener: OnLiveTopicListAdapterClickListener) {
        // Equivalent to assigning clickListener directly; a later call replaces the earlier
        // listener.
        this.clickListener = onLiveTopicListAdapterClickListener
    }


    /**
     * 列表点击回调监听
     */
    interface OnLiveTopicListAdapterClickListener {
        fun onItemClick(position: Int)
    }
}
