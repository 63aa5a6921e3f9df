/*
 * Reacts to a button in the PK result layout, and acts only on buttonType 5. When the held bean's
 * pkStatus is 5, the room is refreshed, playback stops and both line ids go to 0. Otherwise the
 * keyboard is hidden and the PK layout is reset.
 */
package com.meltavex.mobile.android.videolive.activitys

import com.meltavex.mobile.android.videolive.rtc.TRTCLiveRoomImpl
import com.meltavex.mobile.android.videolive.views.VideoLivePkLayout
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

class PkResultListenerTwo(bean: VoiceLiveRoomDiyEvenMsgBean, activity: VideoLiveActivity) :
    VideoLivePkLayout.OnVieoLivePkListener {

    private val bean: VoiceLiveRoomDiyEvenMsgBean;
    private val activity: VideoLiveActivity;

    init {
        this.bean = bean
        this.activity = activity;
    }

    override fun onPkButtonClick(buttonType: Int, data: Any?) {
        if (buttonType == 5) {
            // A null pkStatus counts as "not 5" and takes the else branch.
            if (bean.content.pkStatus != null && bean.content.pkStatus == 5) {
                activity.refreshRoomState()
                TRTCLiveRoomImpl.stopPlay()
                // Each id reset runs only if both the presenter and its roomInfo exist; stopPlay
                // has run either way.
                activity.getPresenter()?.roomInfo?.let {
                    it.lineId = 0
                }
                activity.getPresenter()?.roomInfo?.let {
                    it.linePlayerId = 0
                }
            } else {
                activity.setKeyboardVisible(false)
                activity.resetPkLayout()
            }
        }
    }
}
