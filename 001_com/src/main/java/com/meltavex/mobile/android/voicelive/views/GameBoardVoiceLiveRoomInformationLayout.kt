package com.meltavex.mobile.android.voicelive.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.GameBoardVocieLiveRoomCommentListBinding
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 游戏房的互动区: 房间消息列表, 动员公告与进场消息也加在里面
 */
class GameBoardVoiceLiveRoomInformationLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var gameBoardVocieLiveRoomCommentListBinding: GameBoardVocieLiveRoomCommentListBinding? = null

    init {
        View.inflate(context, R.layout.game_board_vocie_live_room_comment_list, this)
        gameBoardVocieLiveRoomCommentListBinding = GameBoardVocieLiveRoomCommentListBinding.bind(getChildAt(0))
    }

    fun addMessage(bean: VoiceLiveRoomDiyEvenMsgBean) {
        gameBoardVocieLiveRoomCommentListBinding?.bottomInformationLayout?.addMessageData(bean)
    }

    fun showMobilizationAnnouncement(bean: VoiceLiveRoomDiyEvenMsgBean) {
        addMessage(bean)
    }

    fun showApproach(bean: VoiceLiveRoomDiyEvenMsgBean) {
        addMessage(bean)
    }
}
