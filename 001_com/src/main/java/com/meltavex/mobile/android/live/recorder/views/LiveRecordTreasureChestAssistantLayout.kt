/*
 * Shows a draggable overlay list of assistant messages taken from chat events. While visible, each
 * custom message whose type string is "assistant_msg" is parsed from JSON into a bean and appended
 * to a RecyclerView, which then follows the newest item and is trimmed once it grows long. The
 * view registers with the default EventBus during construction and unregisters when it is detached
 * from the window. Scroll gestures move it by changing its translation, and the close button sets
 * it to GONE, after which it ignores both messages and touches.
 */
package com.meltavex.mobile.android.live.recorder.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.base.utils.L
import com.google.gson.Gson
import com.meltavex.mobile.android.databinding.IncludeLiveRecordTreasureChestAssistantBinding
import com.meltavex.mobile.android.lib.chat.events.NewMsgEvent
import com.meltavex.mobile.android.live.bean.IMMessageBean
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordTreasureChestAssistantListAdapter
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordTreasureChestAssistantMsgBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 开播界面。
 * 宝箱助手列表数据的布局
 */
@Keep
class LiveRecordTreasureChestAssistantLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(
    context,
    attrs, defStyleAttr, defStyleRes
) {
    private var basePointXY: FloatArray? = null

    private var binding: IncludeLiveRecordTreasureChestAssistantBinding? = null

    // 宝箱助手消息列表适配器
    private var listAdapter: LiveRecordTreasureChestAssistantListAdapter? = null

    /**
     * 移动该布局的手势检测器
     */
    private val gestureDetector: GestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {

            // The offset runs from the down event e1 to the current event e2, not from distanceX
            // and distanceY, and is added to the current translation on every callback; for
            // example, with translationX 5, a down at x 10 and a current x of 30 give a new
            // translationX of 25.
            override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
            ): Boolean {
                val movePointXY = floatArrayOf(e2!!.x - e1!!.x, e2.y - e1.y)
                val targetX = this@LiveRecordTreasureChestAssistantLayout.translationX + movePointXY[0]
                val targetY = this@LiveRecordTreasureChestAssistantLayout.translationY + movePointXY[1]
                this@LiveRecordTreasureChestAssistantLayout.translationX = targetX
                this@LiveRecordTreasureChestAssistantLayout.translationY = targetY
                L.d("移动的距离", "$targetX****$targetY")
                return true
            }
        })

    /**
     * initView must run first because initListener reads binding; in the other order the close
     * button would get no listener.
     */
    init {
        initView(context)
        initListener()
    }

    private fun initListener() {
        binding?.closeButton?.setOnClickListener {
            // 关闭当前布局
            visibility = View.GONE
        }
    }

    private fun initView(context: Context) {
        // Attaching to this layout puts the inflated views inside it, and the EventBus
        // registration here is matched by the unregister in onDetachedFromWindow.
        binding = IncludeLiveRecordTreasureChestAssistantBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // 注册eventBus
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 注销eventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收消息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMsg(newMsgEvent: NewMsgEvent) {
        // 只有布局可见才处理消息；2 为自定义消息类型
        if (visibility == View.VISIBLE && newMsgEvent.msg.elemType == 2) {
            // The payload bytes are decoded with the platform default charset into the JSON text
            // of the message.
            val imData = newMsgEvent.msg.customElem.data
            val imDataJson = String(imData)
            try {
                val imMessageBean = Gson().fromJson(imDataJson, IMMessageBean::class.java)

                val imTypeString = imMessageBean?.imTypeString
                // The generic content is written back to JSON so it can be parsed again as the
                // typed assistant bean below; malformed JSON throws and is caught and printed.
                val contentJson = Gson().toJson(imMessageBean?.content)

                if ("assistant_msg" == imTypeString) {
                    if (!TextUtils.isEmpty(contentJson)) {

                        L.d("收到的助手消息", contentJson)
                        val bean = Gson().fromJson(
                            contentJson, LiveRecordTreasureChestAssistantMsgBean::class.java
                        )
                        addData2View(bean)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 给视图添加数据
     */
    private fun addData2View(bean: LiveRecordTreasureChestAssistantMsgBean) {
        // The adapter and its layout manager are created on the first message only.
        if (listAdapter == null) {

            listAdapter = LiveRecordTreasureChestAssistantListAdapter(
                context
            )
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            binding?.recyclerView?.adapter = listAdapter
        }
        listAdapter?.addData(listOf(bean))

        binding?.recyclerView?.run {
            // Returning here also skips the trimming below, so the list can pass 100 items while
            // the user is scrolling.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                /**
                 * 列表正在滚动时，添加数据后不滚动 RecyclerView。
                 * 直接返回，不执行 scrollToPosition 方法。
                 */
                return
            }
        }

        /**
         * 数据大于某一个值，就去除前面部分数据
         */
        listAdapter?.data?.run {
            if (size > 0) {
                binding?.recyclerView?.scrollToPosition(size - 1)
            }

            // Past 100 items the first 30 are dropped; for example, 101 items become subList(30,
            // 101), which keeps the last 71.
            if (size > 100) {
                try {
                    listAdapter?.data = subList(30, size)
                    listAdapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

    }

    /**
     * Returning true even for gestures the detector ignores keeps the touch stream coming to this
     * view after the down event; a GONE view returns false and consumes nothing.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // 当前布局不可见，不处理触摸事件
        if (visibility == View.GONE) return false
        event?.let { gestureDetector.onTouchEvent(it) }

        return true
    }
}
