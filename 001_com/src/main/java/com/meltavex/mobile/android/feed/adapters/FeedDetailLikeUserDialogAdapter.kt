/*
 * Turns the list of users who liked a feed item into rows showing avatar, name, badge, level and a
 * follow control, and reports taps to the supplied callback. onCreateViewHolder inflates a row,
 * ViewHolder looks up its child views once, and onBindViewHolder fills them from list[position].
 * onBindViewHolder also sets click listeners that pass the publisher id, plus a follow flag for
 * the follow control, back through callback. getItemCount reads list directly, so replacing or
 * editing list shows on screen only after the adapter is notified.
 */
package com.meltavex.mobile.android.feed.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.CircleImageView
import com.obvadex.renren.android.lib.base.views.LevelTextView
import com.meltavex.mobile.android.feed.R
import com.meltavex.mobile.android.feed.beans.FeedDetailLikeUser
import com.meltavex.mobile.android.lib.chat.views.FollowTextView

class FeedDetailLikeUserDialogAdapter(
    var list: MutableList<FeedDetailLikeUser>,
    val callback: Companion.OnFeedDetailLikeUserDialogAdapterCallBack
) : RecyclerView.Adapter<FeedDetailLikeUserDialogAdapter.ViewHolder>() {

    companion object {
        interface OnFeedDetailLikeUserDialogAdapterCallBack {
            fun onUserClicked(uid: Long)
            fun onFollowToggled(uid: Long, isFollow: Boolean)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a row layout missing any of these ids throws when the holder is
         * built.
         */
        val avatar: CircleImageView = itemView.findViewById(R.id.iv_item_like_head)!!
        val vjBadge: ImageView = itemView.findViewById(R.id.iv_item_like_head_vj)!!
        val nameText: TextView = itemView.findViewById(R.id.tv_item_like_name)!!
        val levelText: LevelTextView = itemView.findViewById(R.id.ltv_item_like_user)!!
        val followText: FollowTextView = itemView.findViewById(R.id.tv_item_like_status)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_like_user_list_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val beanLike = list[position]
        GlideBuild.create().setImageView(holder.avatar).setUrl(beanLike.publisher.icon).request()
        holder.nameText.text = beanLike.publisher.nickname
        holder.vjBadge.visibility = if (beanLike.publisher.vj_state) View.VISIBLE else View.GONE
        
        // The level shown depends on vj_state; for example, vj_state true with vj_level 3 shows 3
        // even when user_level is 0.
        val itemLevel = if (beanLike.publisher.vj_state) beanLike.publisher.vj_level else beanLike.publisher.user_level
        // A level of zero or below hides the level view instead of drawing it.
        if (itemLevel > 0) {
            holder.levelText.visibility = View.VISIBLE
            holder.levelText.setLevel(beanLike.publisher.vj_state, itemLevel)
        } else {
            holder.levelText.visibility = View.GONE
        }

        // The follow control is hidden on the signed-in user's own row, compared against
        // UserManager's uid at bind time.
        if (beanLike.publisher.id == UserManager.getUserInfo().uid) {
            holder.followText.visibility = View.GONE
        } else {
            holder.followText.visibility = View.VISIBLE
            holder.followText.setFollowStatus(beanLike.publisher.follow_state)
        }

        // The flag is true only for follow_state 0 or 2, and any other value such as 1 sends
        // false. follow_state is read from the bound bean when tapped, and the listener stays
        // attached even while the control is hidden.
        holder.followText.setOnClickListener {
            val isFollow = beanLike.publisher.follow_state == 0 || beanLike.publisher.follow_state == 2
            callback.onFollowToggled(beanLike.publisher.id, isFollow)
        }

        holder.itemView.setOnClickListener {
            callback.onUserClicked(beanLike.publisher.id)
        }
    }

    override fun getItemCount(): Int = list.size
}
