package com.meltavex.mobile.android.voicelive.adapters

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meltavex.mobile.android.voicelive.beans.GameBoardVoiceRoomSeatInfo

/**
 * 游戏房的麦位: 头像、名字(空位显示"空位", 静音加标记), 正在说话的麦位名字变色, 发表情的麦位头像处显示表情动图
 */
class GameBoardVoiceLiveRoomSeatListAdapter : RecyclerView.Adapter<GameBoardVoiceLiveRoomSeatListAdapter.SeatHolder>() {

    val data = ArrayList<GameBoardVoiceRoomSeatInfo>()
    private val speaking = HashMap<String?, Boolean>()
    private val emojis = HashMap<String, String>()
    var onSeatClick: ((GameBoardVoiceRoomSeatInfo) -> Unit)? = null

    class SeatHolder(val root: LinearLayout, val avatar: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

    fun setData(list: List<GameBoardVoiceRoomSeatInfo>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /** 各用户是否在说话 */
    fun updateVolume(seatVolumeList: HashMap<String?, Boolean>) {
        speaking.clear()
        speaking.putAll(seatVolumeList)
        notifyDataSetChanged()
    }

    fun showEmoji(userId: String, emojiGif: String) {
        emojis[userId] = emojiGif
        notifyDataSetChanged()
    }

    private fun clearEmoji(userId: String, emojiGif: String) {
        if (emojis[userId] == emojiGif) {
            emojis.remove(userId)
            notifyDataSetChanged()
        }
    }

    private fun emojiEndListener(userId: String, emojiGif: String) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            clearEmoji(userId, emojiGif)
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (resource is GifDrawable) {
                resource.setLoopCount(1)
                resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                    override fun onAnimationEnd(drawable: Drawable?) {
                        clearEmoji(userId, emojiGif)
                    }
                })
            }
            return false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeatHolder {
        val root = LinearLayout(parent.context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val size = (44 * parent.resources.displayMetrics.density).toInt()
        val avatar = ImageView(parent.context)
        root.addView(avatar, LinearLayout.LayoutParams(size, size))
        val name = TextView(parent.context)
        name.setSingleLine()
        root.addView(name)
        return SeatHolder(root, avatar, name)
    }

    override fun onBindViewHolder(holder: SeatHolder, position: Int) {
        val seat = data[position]
        val empty = seat.userId.isNullOrEmpty()
        holder.name.text = when {
            empty -> "空位"
            seat.isMute -> "${seat.userName} (静音)"
            else -> seat.userName
        }
        holder.name.setTextColor(if (!empty && speaking[seat.userId] == true) Color.GREEN else Color.WHITE)
        val emoji = if (empty) null else emojis[seat.userId]
        if (empty) {
            holder.avatar.setImageDrawable(null)
        } else {
            Glide.with(holder.avatar).load(emoji ?: seat.userAvatar).circleCrop()
                .listener(if (emoji != null) emojiEndListener(seat.userId.orEmpty(), emoji) else null)
                .into(holder.avatar)
        }
        holder.root.setOnClickListener { onSeatClick?.invoke(seat) }
    }

    override fun getItemCount(): Int = data.size
}
