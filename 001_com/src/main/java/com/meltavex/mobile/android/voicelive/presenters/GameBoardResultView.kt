/*
 * Callbacks through which GameBoardResultPresenter reports a follow change for one row, the loaded
 * score list, and a finished seat change by its seatType.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.GameBoardResultScoreListDataBean

interface GameBoardResultView : IBaseView {
    fun updateFollowStatus(v: GameBoardResultScoreListDataBean?, position: Int)
    fun initListData2View(mGameBoardResultScoreListDataBean: List<GameBoardResultScoreListDataBean>)
    fun updateSeatState(seatType: Int)
}
