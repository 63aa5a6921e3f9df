/*
 * Loads one page of a room's music list over the network and drives the layout status from the
 * outcome. A clean response sets status 1 and shows the list, while an error response or a failure
 * sets status 3.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.ListenMusicRoomMusicListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class ListenMusicRoomMusicListPresenter(context: Context?, baseView: ListenMusicRoomMusicListView?) :
    BasePresenter<ListenMusicRoomMusicListView>(context, baseView) {

    /**
     * roomId may be null and is passed to the request unchecked; pageIndex is forwarded exactly as
     * given.
     */
    fun loadMusicList(roomId: Long?, pageIndex: Int) {
        VoiceLiveRoomNetUtils.getRoomMusicList(
            roomId,
            pageIndex,
            object : CommonResponseListener<ListenMusicRoomMusicListBean?>() {
                override fun onSuccess(successOb: ListenMusicRoomMusicListBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        showRootLayoutStatus(1)
                        // The !! throws if successOb is null, and the list reaches the view only
                        // when one is attached.
                        baseView?.showMusicList(successOb!!.data.musicList)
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
