/*
 * Handles the server reply to a sent room message. On success, only message type 2 has an effect:
 * the bean given at construction is added to the room's bottom information list. On failure, one
 * specific failure object makes T.show display the muted notice; every other failure is silent.
 * The success payload itself is never read.
 */
package com.meltavex.mobile.android.videolive.activitys

import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 群发消息回调
 */
class GroupCustomerMsgListener(
    type: Int,
    activity: VideoLiveActivity,
    bean: VoiceLiveRoomDiyEvenMsgBean
) : CommonResponseListener<String>() {
    private val messageType: Int
    private val bean: VoiceLiveRoomDiyEvenMsgBean
    private val activity: VideoLiveActivity
    override fun onSuccess(successOb: String?, result: String) {
        if (messageType == 2) {
            // If any link in this binding chain is null, the bean is dropped and nothing is shown.
            if (activity.getViewBinding() != null && activity.getViewBinding().videoLiveTopLayerLayout !=null
                && activity.getViewBinding().videoLiveTopLayerLayout.getMIncludeVideoLiveRoomTopLayerLayoutBinding()!=null &&
                activity.getViewBinding().videoLiveTopLayerLayout.getMIncludeVideoLiveRoomTopLayerLayoutBinding().includeVideoLiveRoomBottomLayout!=null &&
                activity.getViewBinding().videoLiveTopLayerLayout.getMIncludeVideoLiveRoomTopLayerLayoutBinding().includeVideoLiveRoomBottomLayout.voiceLiveRoomBottomInformationLayout!=null
            ) {
                activity.getViewBinding().videoLiveTopLayerLayout.getMIncludeVideoLiveRoomTopLayerLayoutBinding().includeVideoLiveRoomBottomLayout.voiceLiveRoomBottomInformationLayout.addMessageData(bean)
            }
        }
    }

    override fun onFailure(failureObj: Any?) {
        // This is an equality check, so only a failure object equal to the Int 10017 matches; a
        // String holding the same digits does not.
        if(failureObj==(10017)){
            T.show("您已被禁言")
        }
    }

    /**
     * The properties are assigned here, after the member functions in source order, but still
     * before any callback can run.
     */
    init {
        messageType = type
        this.activity = activity
        this.bean = bean
    }
}
