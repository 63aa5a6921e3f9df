package com.meltavex.mobile.android.voicelive.beans

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

/**
 * 你画我猜结算得分榜接口 (VoiceLiveRoomNetUtils.getGameBoardResultScoreList) 的返回
 */
@Keep
data class GameBoardResultScoreListBean(val data: List<GameBoardResultScoreListDataBean>) : BaseResponseBean()
