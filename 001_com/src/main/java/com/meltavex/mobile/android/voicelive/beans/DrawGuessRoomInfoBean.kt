package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep

/**
 * 你画我猜房间的游戏信息(房间扩展信息的 drawGuessRoomInfo): status 2 为游戏中, userGameStatus 为我在本局的状态,
 * data 为麦位(第 0 位是房主), words 为轮到我画时可选的词, gamePlayUrl 为玩法说明页
 */
@Keep
data class DrawGuessRoomInfoBean(
    val status: Int? = null,
    val userGameStatus: Int? = null,
    val gamePlayUrl: String? = null,
    val data: List<DrawGuessSeatBean>? = null,
    val words: List<GameWordListDataInfoBean>? = null
)
