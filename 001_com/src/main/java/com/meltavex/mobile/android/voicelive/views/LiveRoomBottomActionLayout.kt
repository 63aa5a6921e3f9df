package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.meltavex.mobile.android.voicelive.beans.GameBoardVoiceRoomSeatInfo

/**
 * 游戏房底部操作栏。固定按钮: -5 离开, -4 更多, -3 送礼, -2 发言, -1 表情; 随麦位与游戏状态变化的按钮:
 * 不在麦上时 4 上麦; 在麦上时 3 下麦和 5 解除静音 / 6 静音, 房主(0 号麦)在非游戏中有 1 开始游戏, 游戏中有 2 结束游戏。
 */
class LiveRoomBottomActionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnGameBoardVoiceLiveRoomBottomActionLayoutClickListener {
        fun onBottomButtonClick(buttonType: Int, extData: Any?)
    }

    var mOnGameBoardVoiceLiveRoomBottomActionLayoutClickListener: OnGameBoardVoiceLiveRoomBottomActionLayoutClickListener? = null

    private val seatActions = LinearLayout(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addButton(this, "发言", -2)
        addButton(this, "表情", -1)
        addView(seatActions, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addButton(this, "送礼", -3)
        addButton(this, "更多", -4)
        addButton(this, "离开", -5)
        updateActions(null, null, ArrayList())
    }

    private fun addButton(parent: LinearLayout, text: String, type: Int) {
        val button = TextView(context)
        button.text = text
        button.setTextColor(Color.WHITE)
        button.setPadding(16, 12, 16, 12)
        button.setOnClickListener {
            mOnGameBoardVoiceLiveRoomBottomActionLayoutClickListener?.onBottomButtonClick(type, null)
        }
        parent.addView(button)
    }

    /** 按游戏状态(2 游戏中)和麦位重排随状态变化的按钮 */
    fun updateActions(status: Int?, roomType: Int?, seats: ArrayList<GameBoardVoiceRoomSeatInfo>) {
        seatActions.removeAllViews()
        val myId = UserManager.getUserInfo().uid.toString()
        val myIndex = seats.indexOfFirst { it.userId == myId }
        if (myIndex == -1) {
            addButton(seatActions, "上麦", 4)
            return
        }
        addButton(seatActions, "下麦", 3)
        if (seats[myIndex].isMute) addButton(seatActions, "解除静音", 5) else addButton(seatActions, "静音", 6)
        if (myIndex == 0) {
            if (status == 2) addButton(seatActions, "结束游戏", 2) else addButton(seatActions, "开始游戏", 1)
        }
    }
}
