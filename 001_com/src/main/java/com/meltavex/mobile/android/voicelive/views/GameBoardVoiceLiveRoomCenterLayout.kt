package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.adapters.GameBoardVoiceLiveRoomSeatListAdapter
import com.meltavex.mobile.android.voicelive.beans.GameBoardVoiceRoomSeatInfo
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 游戏房中部: 游戏状态、房间里的发言与游戏消息(最近 50 条)、画板、麦位(4 列)、可选的词与换一批、画笔工具行。
 * 点击交给 onCenterLayoutClick: 1 麦位(extData 为麦位), 2 选词(extData 为词的位置), 3 换一批, 4 画笔, 5 彩笔, 6 橡皮,
 * 7 撤销, 8 玩法, 9 给画手送礼。
 */
class GameBoardVoiceLiveRoomCenterLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnGameBoardVoiceLiveRoomCenterLayoutClickListener {
        fun onCenterLayoutClick(buttonType: Int, extData: Any?)
    }

    var mOnGameBoardVoiceLiveRoomCenterLayoutClickListener: OnGameBoardVoiceLiveRoomCenterLayoutClickListener? = null

    val mGameBoardVoiceLiveRoomSeatListAdapter = GameBoardVoiceLiveRoomSeatListAdapter()

    private val statusText = TextView(context)
    private val msgList = LinearLayout(context)
    private val boardLayout = FrameLayout(context)
    private val seatList = RecyclerView(context)
    private val wordLayout = LinearLayout(context)
    private val toolLayout = LinearLayout(context)
    private var roomId: String? = null
    private var roomType = 0

    init {
        orientation = VERTICAL
        statusText.setTextColor(Color.WHITE)
        addView(statusText)
        msgList.orientation = VERTICAL
        addView(msgList)
        boardLayout.setBackgroundColor(Color.WHITE)
        boardLayout.visibility = View.GONE
        addView(boardLayout, LayoutParams(LayoutParams.MATCH_PARENT, (200 * resources.displayMetrics.density).toInt()))
        seatList.layoutManager = GridLayoutManager(context, 4)
        seatList.adapter = mGameBoardVoiceLiveRoomSeatListAdapter
        mGameBoardVoiceLiveRoomSeatListAdapter.onSeatClick = { click(1, it) }
        addView(seatList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        wordLayout.visibility = View.GONE
        addView(wordLayout)
        toolLayout.visibility = View.GONE
        for ((type, name) in listOf(4 to "画笔", 5 to "彩笔", 6 to "橡皮", 7 to "撤销", 8 to "玩法", 9 to "送礼")) {
            addButton(toolLayout, name) { click(type, null) }
        }
        addView(toolLayout)
    }

    private fun click(type: Int, extData: Any?) {
        mOnGameBoardVoiceLiveRoomCenterLayoutClickListener?.onCenterLayoutClick(type, extData)
    }

    private fun addButton(parent: LinearLayout, text: String, onClick: () -> Unit) {
        val button = TextView(context)
        button.text = text
        button.setTextColor(Color.WHITE)
        button.setPadding(16, 8, 16, 8)
        button.setOnClickListener { onClick() }
        parent.addView(button)
    }

    fun updateSeatList(list: List<GameBoardVoiceRoomSeatInfo>) {
        mGameBoardVoiceLiveRoomSeatListAdapter.setData(list)
    }

    /** 游戏信息: 状态、可选的词(有词时显示, 可换一批), 游戏中显示画笔工具 */
    fun bindRoomInfoExt(ext: RoomInfoExtDataBean?) {
        val info = ext?.drawGuessRoomInfo
        updateGameStatus(info?.status, info?.userGameStatus)
        wordLayout.removeAllViews()
        val words = info?.words
        if (words.isNullOrEmpty()) {
            wordLayout.visibility = View.GONE
            return
        }
        words.forEachIndexed { index, word -> addButton(wordLayout, word.word ?: "") { click(2, index) } }
        addButton(wordLayout, "换一批") { click(3, null) }
        wordLayout.visibility = View.VISIBLE
    }

    /** status 2 为游戏中 */
    fun updateGameStatus(status: Int?, userGameStatus: Int?) {
        statusText.text = if (status == 2) "游戏中" else "等待开始"
        toolLayout.visibility = if (status == 2) View.VISIBLE else View.GONE
    }

    /** 画板建好后显示 */
    fun showBoard() {
        boardLayout.visibility = View.VISIBLE
    }

    /** 房间里的发言与游戏消息 */
    fun addDiyMsg(bean: VoiceLiveRoomDiyEvenMsgBean) {
        val row = TextView(context)
        row.setTextColor(Color.YELLOW)
        val text = bean.content.text ?: bean.content.content ?: ""
        val name = bean.content.userInfo?.nickname
        row.text = if (name.isNullOrEmpty()) text else "$name: $text"
        msgList.addView(row)
        while (msgList.childCount > 50) {
            msgList.removeViewAt(0)
        }
    }

    /** 重新拉房间的游戏信息并显示(含麦位) */
    fun refreshGameInfo(roomId: String, roomType: Int) {
        this.roomId = roomId
        this.roomType = roomType
        VoiceLiveRoomNetUtils.requestRoomInfoExt(1, roomType, roomId, object : CommonResponseListener<RoomInfoExtBean>() {
            override fun onSuccess(successOb: RoomInfoExtBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    bindRoomInfoExt(successOb!!.data)
                    successOb.data.drawGuessRoomInfo?.data?.let { seats ->
                        updateSeatList(seats.map {
                            GameBoardVoiceRoomSeatInfo(it.mute, it.status, if (it.user == 0L) "" else it.user.toString(),
                                it.userAvatar, it.userFrameUrl, it.userGender, it.userName, it.muteUserId.toString(), it.position)
                        })
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    /** 麦位变动的消息: 重新拉游戏信息 */
    fun updateSeatsByMsg(bean: VoiceLiveRoomDiyEvenMsgBean) {
        val id = roomId ?: bean.content.roomId.takeIf { it != 0L }?.toString() ?: return
        refreshGameInfo(id, if (roomId != null) roomType else bean.content.liveType)
    }
}
