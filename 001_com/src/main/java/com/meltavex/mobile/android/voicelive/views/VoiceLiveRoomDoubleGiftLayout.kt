package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meltavex.ui.gift.bean.DoubleGiftBean
import com.obvadex.renren.android.lib.base.utils.GlideBuild

/**
 * 连送礼物条: 同一人送同一礼物时累加个数, 一条 3 秒没有新的就收起; 最多同时两条
 */
class VoiceLiveRoomDoubleGiftLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private class Row(val bean: DoubleGiftBean, val view: LinearLayout, val countText: TextView, val hide: Runnable)

    private val rows = ArrayList<Row>()

    init {
        orientation = VERTICAL
    }

    fun sendGift(bean: DoubleGiftBean) {
        val existing = rows.firstOrNull { it.bean.giftId == bean.giftId && it.bean.userId == bean.userId }
        if (existing != null) {
            existing.bean.giftSum += bean.giftSum
            existing.countText.text = "x" + existing.bean.giftSum
            removeCallbacks(existing.hide)
            postDelayed(existing.hide, 3000)
            return
        }
        if (rows.size >= 2) {
            val oldest = rows.removeAt(0)
            removeCallbacks(oldest.hide)
            removeView(oldest.view)
        }
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val size = (32 * resources.displayMetrics.density).toInt()
        val avatar = ImageView(context)
        GlideBuild.create().setImageView(avatar).setUrl(bean.userIcon).request()
        row.addView(avatar, LayoutParams(size, size))
        val text = TextView(context)
        text.setTextColor(Color.WHITE)
        text.text = bean.username + " " + bean.name
        row.addView(text)
        val icon = ImageView(context)
        GlideBuild.create().setImageView(icon).setUrl(bean.iconUrl).request()
        row.addView(icon, LayoutParams(size, size))
        val count = TextView(context)
        count.setTextColor(Color.YELLOW)
        count.text = "x" + bean.giftSum
        row.addView(count)
        addView(row)
        lateinit var item: Row
        val hide = Runnable {
            rows.remove(item)
            removeView(row)
        }
        item = Row(bean.copy(), row, count, hide)
        rows.add(item)
        postDelayed(hide, 3000)
    }
}
