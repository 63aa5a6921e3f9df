/*
 * Backs the game-board result screen by loading the score list, toggling the follow state of a
 * listed player and requesting seat changes. Each method makes one network call and reports to
 * GameBoardResultView only after ResponseUtils.isNoError passes. The two writes wrap their request
 * in the BasePresenter progress dialog and close it in both callbacks. The only state it changes
 * is the followRelationEnum of the bean given to toggleFollow, which is changed in place.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.voicelive.beans.GameBoardResultScoreListBean
import com.meltavex.mobile.android.voicelive.beans.GameBoardResultScoreListDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class GameBoardResultPresenter(context: Context?, baseView: GameBoardResultView?) :
    BasePresenter<GameBoardResultView>(context, baseView) {
    fun toggleFollow(bean: GameBoardResultScoreListDataBean?, position: Int) {
        // A null bean returns before the progress dialog opens, so no dialog is left showing.
        if (bean == null) {
            return
        }

        showProgressDialog("请求中")

        // The boolean argument is true when followRelationEnum is 0 or 2 and false otherwise.
        MineNetUtils.changeFollowStatus(
            0, 0L, bean.userId,
            bean.followRelationEnum == 0 || bean.followRelationEnum == 2,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()

                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // Values flip in pairs, 0↔1 and 2↔3, only after success: a bean at 2 sends
                        // true and becomes 3, so the next toggle sends false and goes back to 2.
                        // Other values stay as they are, but the view is still updated.
                        when (bean.followRelationEnum) {
                            0 -> bean.followRelationEnum = 1
                            1 -> bean.followRelationEnum = 0
                            2 -> bean.followRelationEnum = 3
                            3 -> bean.followRelationEnum = 2
                        }

                        // The same changed bean and its position go back, so the view can refresh
                        // that one row.
                        baseView?.updateFollowStatus(bean, position)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    fun switchSeat(mRoomId: Long, mLiveType: Int, seatType: Int, seatIndex: Int, userId: Long) {
        // seatType 1 picks one progress message and every other value picks the other; on success
        // the same seatType goes to updateSeatState.
        if (seatType == 1) {
            showProgressDialog("上麦中")
        } else {
            showProgressDialog("下麦中")
        }

        VoiceLiveRoomNetUtils.updateSeatStatus(
            mRoomId,
            seatType,
            seatIndex,
            userId,
            mLiveType,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.updateSeatState(seatType)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    fun loadScoreList(mRoomId: Long) {
        VoiceLiveRoomNetUtils.getGameBoardResultScoreList(mRoomId, object : CommonResponseListener<GameBoardResultScoreListBean>() {
            override fun onSuccess(successOb: GameBoardResultScoreListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // The list is shown only for a clean reply; an error reply and a failure both
                    // set status 3.
                    showRootLayoutStatus(1)
                    baseView?.initListData2View(successOb!!.data)
                } else {
                    showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                showRootLayoutStatus(3)
            }
        })
    }
}
