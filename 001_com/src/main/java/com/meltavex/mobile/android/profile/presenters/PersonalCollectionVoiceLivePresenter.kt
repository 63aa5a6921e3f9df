/*
 * Manages a user's favourite voice live rooms: toggling a room's favourite flag, and loading a
 * page of favourite rooms followed by a summary request. loadFavorRoomPage ends every path,
 * including failure, in loadFavorRoomSummary, choosing type 2 when the accepted page held rooms
 * and 1 otherwise. When the page call succeeds, the view receives the page first and the summary
 * second.
 */
package com.meltavex.mobile.android.profile.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.MyFavorRoomBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class PersonalCollectionVoiceLivePresenter(context: Context?, baseView: IPersonalCollectionVoiceLiveView?) :
        BasePresenter<IPersonalCollectionVoiceLiveView?>(context, baseView) {
    /**
     * The progress text follows the requested state, and updateFavorSuccess echoes favor back only
     * after ResponseUtils accepts the response; a rejected or failed request just hides the
     * dialog.
     */
    fun updateFavor(favor: Boolean, roomId: Long) {
        if (favor) {
            showProgressDialog("收藏中...")
        } else {
            showProgressDialog("取消中...")
        }
        // roomId is sent as its decimal string form, e.g. 42L becomes "42".
        VoiceLiveRoomNetUtils.setRoomFavor(roomId.toString(), favor, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.updateFavorSuccess(favor)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    fun loadFavorRoomPage(pageIndex: Int) {
        VoiceLiveRoomNetUtils.getFavorRoomPage(pageIndex, object : CommonResponseListener<MyFavorRoomBean?>() {
            override fun onSuccess(successOb: MyFavorRoomBean?, result: String) {
                val noError = ResponseUtils.getInstance().isNoError(successOb)
                if (noError) {
                    baseView?.showCollectedRooms(successOb)
                    // Type 2 needs a non-null data field with a non-empty roomInfoList; e.g. a
                    // page with three rooms gives 2, and an empty or missing list gives 1.
                    if (successOb != null && successOb.data != null && successOb.data.roomInfoList != null && !successOb.data.roomInfoList.isEmpty()) {
                        loadFavorRoomSummary(2)
                    } else {
                        loadFavorRoomSummary(1)
                    }
                } else {
                    // A rejected page is still reported, as null, before the summary is requested
                    // with type 1.
                    baseView?.showCollectedRooms(null)
                    loadFavorRoomSummary(1)
                }
            }

            override fun onFailure(failureObj: Any?) {
                loadFavorRoomSummary(1)
            }
        })
    }

    /**
     * type is only passed through to the view; on a rejected summary the view gets null with type
     * 1 whatever the argument was, and a failed request makes no view call.
     */
    fun loadFavorRoomSummary(type: Int) {
        VoiceLiveRoomNetUtils.getFavorRoomSummary(object : CommonResponseListener<MyFavorRoomBean?>() {
            override fun onSuccess(successOb: MyFavorRoomBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showCollectedRoomsByType(successOb, type)
                } else {
                    baseView?.showCollectedRoomsByType(null, 1)
                }
            }

            override fun onFailure(failureObj: Any?) {}
        })
    }
}
