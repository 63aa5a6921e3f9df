package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 直播间消息区: 公屏消息列表(最多 200 条, 新消息滚到底)、快捷评论条(点一条直接发出, 5 秒后自动收起)。
 * 点消息里的用户回调 onUserClick, 点空白处回调 onInputClick/onBlankClick
 */
class VoiceLiveRoomBottomInformationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnGoUserInfoListener {
        fun onTagClick(tagInfo: String) {}
        fun onInputClick() {}
        fun onBlankClick() {}
        fun onUserClick(userId: Long) {}
    }

    companion object {
        private const val MAX_MESSAGES = 200
        private const val QUICK_SHOW_TIME = 5000L
    }

    private val messageScroll = ScrollView(context)
    private val messageList = LinearLayout(context)
    private val quickScroll = HorizontalScrollView(context)
    private val quickList = LinearLayout(context)

    /** 消息区底部(快捷评论条所在行) */
    val llVoiceLiveRoomBottomInformationBottom: LinearLayout = LinearLayout(context)
    private var listener: OnGoUserInfoListener? = null
    private val hideQuick = Runnable { quickScroll.visibility = View.GONE }

    init {
        orientation = VERTICAL
        messageList.orientation = VERTICAL
        messageScroll.addView(messageList)
        messageScroll.setOnClickListener {
            listener?.onInputClick()
            listener?.onBlankClick()
        }
        addView(messageScroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        quickList.orientation = HORIZONTAL
        quickScroll.addView(quickList)
        quickScroll.visibility = View.GONE
        llVoiceLiveRoomBottomInformationBottom.addView(quickScroll)
        addView(llVoiceLiveRoomBottomInformationBottom)
    }

    fun setOnGoUserInfo(listener: OnGoUserInfoListener?) {
        this.listener = listener
    }

    fun addMessageData(bean: VoiceLiveRoomDiyEvenMsgBean?) {
        bean ?: return
        val content = bean.content
        val row = TextView(context)
        row.setTextColor(Color.WHITE)
        val name = content.userInfo?.nickname
        val text = content.content ?: content.text ?: ""
        row.text = if (name.isNullOrEmpty()) text else "$name: $text"
        val userId = content.userInfo?.userId
        if (userId != null && userId != 0L) {
            row.setOnClickListener { listener?.onUserClick(userId) }
        }
        messageList.addView(row)
        while (messageList.childCount > MAX_MESSAGES) {
            messageList.removeViewAt(0)
        }
        messageScroll.post { messageScroll.fullScroll(View.FOCUS_DOWN) }
    }

    /** 同 addMessageData(广播/跑道消息) */
    fun addMessage(bean: VoiceLiveRoomDiyEvenMsgBean?) {
        addMessageData(bean)
    }

    fun addMessageDataList(list: List<VoiceLiveRoomDiyEvenMsgBean>?) {
        list?.forEach { addMessageData(it) }
    }

    fun clearMessages() {
        messageList.removeAllViews()
    }

    /** 快捷评论 */
    fun setQuickCommentData(list: List<String>) {
        quickList.removeAllViews()
        for (tag in list) {
            val item = TextView(context)
            item.setTextColor(Color.WHITE)
            item.text = tag
            item.setPadding(16, 8, 16, 8)
            item.setOnClickListener { listener?.onTagClick(tag) }
            quickList.addView(item)
        }
    }

    fun showQuickData() {
        if (quickList.childCount == 0) {
            return
        }
        quickScroll.visibility = View.VISIBLE
        removeCallbacks(hideQuick)
        postDelayed(hideQuick, QUICK_SHOW_TIME)
    }

    fun hideQuickData() {
        removeCallbacks(hideQuick)
        quickScroll.visibility = View.GONE
    }

    fun removeQucikHandlerCallback() {
        removeCallbacks(hideQuick)
    }
}
