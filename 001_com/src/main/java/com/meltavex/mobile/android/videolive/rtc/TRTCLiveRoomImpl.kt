/*
 * Wraps two room services behind one TRTCLiveRoom singleton and routes each call to one of them.
 * Room lifecycle calls (create, update, destroy, exit) go to TXVideoRoomService. Preview, push,
 * play, mute, camera and PK link-mic calls go to VideoRoomTRTCService. initialize registers this
 * object as the delegate of both services, and their user, room and error events are then passed
 * on to the one listener set through setDelegate. Destroying and leaving a room run in two steps:
 * the TXVideoRoomService step runs first, and only its callback starts the exit on
 * VideoRoomTRTCService.
 */
package com.meltavex.mobile.android.videolive.rtc

import cn.tillusory.sdk.TiSDK
import cn.tillusory.sdk.TiSDKManager

import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.videolive.faceunity.data.TiSharePreferences
import com.meltavex.mobile.android.videolive.rtc.base.ITXVideoRoomServiceDelegate
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoom
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomCallback.ActionCallback
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomDef.TRTCCreateRoomParam
import com.meltavex.mobile.android.videolive.rtc.core.TXVideoRoomService
import com.meltavex.mobile.android.videolive.rtc.core.VideoRoomTRTCService
import com.tencent.rtmp.ui.TXCloudVideoView

object TRTCLiveRoomImpl : TRTCLiveRoom, ITXVideoRoomServiceDelegate {
    /**
     * The single outside listener for relayed service events; setDelegate replaces it, and while
     * it is null every relayed event is dropped.
     */
    private var delegate: ITXVideoRoomServiceDelegate? = null

    /**
     * Must run before service events can reach the delegate. The preferences are initialised with
     * the TiSDK manager before applySettings runs, and the two services get this object as their
     * delegate last.
     */
    fun initialize() {
        TiSDK.initSDK("YOUR_TI_SDK_KEY", RenrenApplication.getContext());
        TiSharePreferences.getInstance().init(RenrenApplication.getContext(), TiSDKManager.getInstance());
        TiSharePreferences.getInstance().applySettings();
        VideoRoomTRTCService.setDelegate(this)
        TXVideoRoomService.setDelegate(this)
    }

    /** 同 TRTCLiveRoomImpl 本身, 给按实例取用的调用方 */
    val instance: TRTCLiveRoomImpl
        get() = this

    /**
     * 接受连线 PK 邀请后连麦: 先是被邀请方(用户、房间), 再是邀请方
     */
    fun startLinkMic(inviteeUserId: String, inviteeRoomId: String, inviterUserId: String, inviterRoomId: String) {
        // Maps the invitee to the local side and the inviter to the linked side of
        // startPkAndLinkMic.
        startPkAndLinkMic(inviteeUserId, inviteeRoomId, inviterUserId, inviterRoomId)
    }

    fun setDelegate(delegate: ITXVideoRoomServiceDelegate?) {
        this.delegate = delegate
    }

    /**
     * Each of these overrides passes the service event on unchanged to the current delegate, if
     * one is set.
     */
    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        delegate?.onUserVideoAvailable(userId, available)
    }

    override fun onUserError(userId: String?, errCode: Int, errMsg: String?) {
        delegate?.onUserError(userId, errCode, errMsg)
    }

    override fun onRoomEnded(roomId: String?) {
        delegate?.onRoomEnded(roomId)
    }


    override fun createRoom(
        roomParam: TRTCCreateRoomParam,
        callback: ActionCallback?,
    ) {
        // Creation and entering happen in sequence: the caller's callback is not given to
        // createRoom, so it fires once, either with the create error or with the result of
        // entering the room.
        TXVideoRoomService.createRoom(roomParam, object : ActionCallback {
            override fun onComplete(code: Int, msg: String?) {
                // Only code 0 counts as success; then the new room is entered with the fixed role
                // 20, and callback reports the enter result instead of the create result.
                if (code == 0) {
                    // 创建房间成功，进入房间
                    joinRoom(roomParam.roomId, 20, callback)
                } else {
                    // 创建房间失败,返回错误信息
                    callback?.onComplete(code, msg)
                    L.d("TRTCLiveRoomImpl",
                        "create room fail, code: $code msg: $msg"
                    )
                }
            }
        })
    }

    /**
     * Creates the room without entering it, so callback receives the raw create result.
     */
    fun createRoomInternal(roomParam: TRTCCreateRoomParam, callback: ActionCallback?) {
        TXVideoRoomService.createRoom(roomParam, callback)
    }

    private fun joinRoom(
        roomId: String,
        role: Int,
        callback: ActionCallback?
    ) {
        VideoRoomTRTCService.enterRoom(roomId, role, callback)
    }

    override fun destroyRoom(callback: ActionCallback?) {
        // The TRTC exit runs once the room is destroyed, whatever code that step returned; only
        // the exit result reaches callback, and callback is never told the destroy code.
        TXVideoRoomService.destroyRoom(object : ActionCallback {
            override fun onComplete(code: Int, msg: String?) {
                VideoRoomTRTCService.exitRoom(callback)
            }
        })
    }

    override fun exitRoom(callback: ActionCallback?) {
        // Same two-step order as destroyRoom, with exitRoom as the first step.
        TXVideoRoomService.exitRoom(object : ActionCallback {
            override fun onComplete(code: Int, msg: String?) {
                VideoRoomTRTCService.exitRoom(callback)
            }
        })
    }

    override fun updateRoom(
        roomParam: TRTCCreateRoomParam,
        callback: ActionCallback?,
    ) {
        TXVideoRoomService.updateRoom(roomParam, callback)
    }

    override fun setMirror(isMirror: Boolean) {
        VideoRoomTRTCService.setMirror(isMirror)
    }

    override fun startPreview(
        isFront: Boolean,
        txCloudVideoView: TXCloudVideoView,
        callback: ActionCallback?
    ) {
        VideoRoomTRTCService.startPreview(isFront, txCloudVideoView, callback)
    }

    override fun startPush(pushUrl: String, callback: ActionCallback?) {
        VideoRoomTRTCService.startPush(pushUrl, callback)
    }

    override fun stopStream() {
        VideoRoomTRTCService.stopStream()
    }

    override fun pauseStream() {
        VideoRoomTRTCService.pauseStream()
    }

    override fun resumeStream() {
        VideoRoomTRTCService.resumeStream()
    }

    override fun startPlay(
        role: Int,
        playUrl: String?,
        txCloudVideoView: TXCloudVideoView,
        callback: ActionCallback?
    ) {
        VideoRoomTRTCService.startPlay(role, playUrl, txCloudVideoView, callback)
    }

    override fun switchCamera() {
        VideoRoomTRTCService.switchCamera()
    }

    override fun setMute(isMute: Boolean) {
        VideoRoomTRTCService.setMute(isMute)
    }

    override fun startPkAndLinkMic(
        localUserId: String,
        localRoomId: String,
        linkUserId: String,
        linkRoomId: String
    ) {
        VideoRoomTRTCService.startPkAndLinkMic(localUserId, localRoomId, linkUserId, linkRoomId)
    }

    override fun bindPkVideo(
        userId: String?,
        txCvvVideoLiveRoomPkRight: TXCloudVideoView?,
        txCvvVideoLiveRoomPkLeft: TXCloudVideoView?
    ) {
        // Only the right-hand view is bound to userId here.
        VideoRoomTRTCService.bindPkVideo(userId, txCvvVideoLiveRoomPkRight)
    }

    /** 停止拉流, 不要回调 */
    fun stopPlay() {
        // Overload for callers that need no completion; passes a null callback.
        stopPlay(null)
    }

    override fun stopPlay(callback: ActionCallback?) {
        VideoRoomTRTCService.stopPlay(callback)
    }

    override fun switchRole(role: Int, playUrl: String?, callback: ActionCallback?) {
        VideoRoomTRTCService.switchRole(role, playUrl, callback)
    }

    override fun resumeRole(
        isResume: Boolean,
        role: Int,
        playUrl: String?,
        callback: ActionCallback?
    ) {
        VideoRoomTRTCService.resumeRole(isResume, role, callback)
    }

    override fun seek(currentPosition: Int, playUrl: String?) {
        // Seeks only when a VOD player exists; otherwise the call does nothing.
        if (VideoRoomTRTCService.getVodPlayer() != null) {
            VideoRoomTRTCService.getVodPlayer()?.seek(currentPosition)
        }
    }

    override fun setPaused(isPause: Boolean) {
        VideoRoomTRTCService.setPaused(isPause)
    }

    override fun togglePlayback(playUrl: String?): Boolean {
        // Returns whether playback is running after the call, and true when there is no player.
        // Example: a playing player is paused and false is returned; a paused one is resumed and
        // true is returned.
        if (VideoRoomTRTCService.getVodPlayer() == null) return true
        return VideoRoomTRTCService.getVodPlayer().let {
            it == null || if (it.isPlaying) {
                it.pause()
                false
            } else {
                it.resume()
                true
            }
        }
    }

    override fun onError(errCode: Int, errMsg: String?) {
        delegate?.onError(errCode, errMsg)
    }
}
