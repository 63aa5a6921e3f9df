/*
 * Updates a live room's notice text and background, and loads the selectable backgrounds,
 * reporting each result to the edit view. The update shows a progress dialog that closes on either
 * outcome. The background load runs without a dialog and drops failures silently.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.beans.VoiceLiveRoomNoticeBackgroundBean
import com.meltavex.net.listeners.CommonResponseListener

class VoiceLiveRoomEditNoticePresenter(
    context: Context,
    baseView: VoiceLiveRoomEditNoticeView,
) : BasePresenter<VoiceLiveRoomEditNoticeView>(context, baseView) {

    /**
     * 修改直播间公告及背景图片
     */
    fun updateNotice(
        selectedBgId: Int,
        content: String,
        playerId: Long,
        roomId: Long
    ) {
        showProgressDialog("修改中")
        LiveNetUtils.updateRoomNotice(
            selectedBgId,
            content,
            playerId,
            roomId,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb!!).not()) return
                    // Empty content skips the toast, but onNoticeUpdated still fires, so the view
                    // is notified of every error-free update.
                    if (content != "") {
                        T.show("公告已修改")
                    }
                    getBaseView()?.onNoticeUpdated()
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            }
        )
    }

    /**
     * 加载
     * 获得 图片 背景
     */
    fun loadNoticeBackgrounds(pidx: Int, psize: Int, playerId: Long) {
        // pidx, psize and playerId are passed through unchanged. On an error-free reply, only
        // data.backGroundList is handed to the view.
        LiveNetUtils.getNoticeBackgroundList(
            pidx,
            psize,
            playerId,
            object : CommonResponseListener<VoiceLiveRoomNoticeBackgroundBean>() {
                override fun onSuccess(
                    successOb: VoiceLiveRoomNoticeBackgroundBean?,
                    result: String
                ) {
                    if (ResponseUtils.getInstance().isNoError(successOb!!).not()) return
                    getBaseView()?.initData2View(successOb.data.backGroundList)
                }

                // Failures are ignored, and the view gets neither a callback nor an error.
                override fun onFailure(failureObj: Any?) {
                }

            }
        )
    }
}
