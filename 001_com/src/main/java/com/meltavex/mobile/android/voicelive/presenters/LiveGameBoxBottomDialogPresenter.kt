/*
 * Fetches the game box list for a live type and reports it to the view. A clean response sets
 * status 1 and passes the data on, while an error response sets status 3.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class LiveGameBoxBottomDialogPresenter(context: Context?, baseView: LiveGameBoxBottomDialogView?):BasePresenter<LiveGameBoxBottomDialogView>(context, baseView) {

    fun loadGameBoxList(liveType: Int){
        VoiceLiveRoomNetUtils.getLiveGameBoxList(liveType, object :CommonResponseListener<LiveGameBoxListBean?>(){
            override fun onSuccess(successOb: LiveGameBoxListBean?, result: String) {
                if(ResponseUtils.getInstance().isNoError(successOb)){
                    baseView?.showRootLayoutStatus(1)
                    // The !! throws if successOb is null; unlike the music list presenter, status
                    // changes here go through the view directly.
                    baseView?.showGameBoxList(successOb!!.data)
                }else{
                    baseView?.showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {

            }

        })
    }
}
