/*
 * Declares the room and stream operations that the live-room screens call, from creating, updating
 * and leaving a room to camera preview, pushing, playing and PK link-mic. Asynchronous steps
 * report through an optional ActionCallback.
 */
package com.meltavex.mobile.android.videolive.rtc.base

import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomCallback.ActionCallback
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomDef.TRTCCreateRoomParam
import com.tencent.rtmp.ui.TXCloudVideoView

interface TRTCLiveRoom {
    fun createRoom(
        roomParam: TRTCCreateRoomParam,
        callback: ActionCallback?,
    )

    fun exitRoom(callback: ActionCallback?)

    fun updateRoom(roomParam: TRTCCreateRoomParam, callback: ActionCallback?)

    fun destroyRoom(callback: ActionCallback?)

    fun setMirror(isMirror: Boolean)

    fun startPreview(
        isFront: Boolean,
        txCloudVideoView: TXCloudVideoView,
        callback: ActionCallback?
    )

    fun startPush(pushUrl: String, callback: ActionCallback?)

    fun stopStream()

    fun pauseStream()

    fun resumeStream()

    fun startPlay(
        role: Int,
        playUrl: String?,
        txCloudVideoView: TXCloudVideoView,
        callback: ActionCallback?
    )

    fun switchCamera()

    fun setMute(isMute: Boolean)

    /**
     * The local user and room come first, followed by the user and room being linked to.
     */
    fun startPkAndLinkMic(
        localUserId: String,
        localRoomId: String,
        linkUserId: String,
        linkRoomId: String
    )

    fun bindPkVideo(
        userId: String?,
        txCvvVideoLiveRoomPkRight: TXCloudVideoView?,
        txCvvVideoLiveRoomPkLeft: TXCloudVideoView?
    )

    fun stopPlay(callback: ActionCallback?)

    fun switchRole(role: Int, playUrl: String?, callback: ActionCallback?)

    fun resumeRole(isResume: Boolean, role: Int, playUrl: String?, callback: ActionCallback?)

    fun seek(currentPosition: Int, playUrl: String?)
    fun setPaused(isPause: Boolean)

    /**
     * In TRTCLiveRoomImpl the result is true when playback is running after the toggle, and also
     * when no player exists.
     */
    fun togglePlayback(playUrl: String?): Boolean
}
