/*
 * Listen-music room presenter that relays two base presenter hooks to its view. Extended room info
 * is forwarded after the base handling runs, while owner info goes straight to the view without
 * calling the base. Both view calls are skipped when no view is attached.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.meltavex.mobile.android.voicelive.beans.OwnerInfoBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean

class ListenMusicLiveRoomPresenter(context: Context?, baseView: ListenMusicLiveRoomView?) :
    BaseVoiceLiveRoomPresenter<ListenMusicLiveRoomView>(context, baseView) {

    override fun onRoomInfoExtUpdated(data: RoomInfoExtDataBean) {
        super.onRoomInfoExtUpdated(data)
        baseView?.upDateRoomInfoExtData2View(data)
    }

    override fun onOwnerInfoLoaded(ownerInfo: OwnerInfoBean?) {
        baseView?.showOwnerInfo(ownerInfo)
    }
}
