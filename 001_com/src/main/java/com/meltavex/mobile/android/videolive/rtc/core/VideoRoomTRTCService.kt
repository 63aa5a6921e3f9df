package com.meltavex.mobile.android.videolive.rtc.core

import android.os.Bundle
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.utils.Variables
import com.meltavex.mobile.android.videolive.rtc.base.ITXVideoRoomServiceDelegate
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomCallback.ActionCallback
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import org.json.JSONObject

/**
 * Drives the TRTC engine for the live room: entering and leaving, the anchor's camera, microphone
 * and CDN push, the audience's player, and the PK link to another room.
 */
object VideoRoomTRTCService {
    /** The TRTC application id; set from the app's configuration before entering a room. */
    @JvmField
    var sdkAppId = 0

    @JvmField
    var userSig: String? = null

    private var delegate: ITXVideoRoomServiceDelegate? = null
    private var trtcCloud: TRTCCloud? = null
    private var vodPlayer: TXVodPlayer? = null
    private var enterCallback: ActionCallback? = null
    private var exitCallback: ActionCallback? = null
    private var pushCallback: ActionCallback? = null
    private var previewView: TXCloudVideoView? = null
    private var playView: TXCloudVideoView? = null
    private var playUrl: String? = null
    private var roomId: String? = null
    private var role = TRTCCloudDef.TRTCRoleAudience
    private var isFront = true
    private var isMirror = false
    private var isMute = false
    private var isPreviewing = false

    private val listener = object : TRTCCloudListener() {
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            delegate?.onError(errCode, errMsg)
        }

        override fun onEnterRoom(result: Long) {
            val cb = enterCallback
            enterCallback = null
            if (result > 0) cb?.onComplete(0, "enter room success") else cb?.onComplete(result.toInt(), "enter room fail")
        }

        override fun onExitRoom(reason: Int) {
            val cb = exitCallback
            exitCallback = null
            cb?.onComplete(0, "exit room success")
        }

        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            delegate?.onUserVideoAvailable(userId, available)
        }

        override fun onConnectOtherRoom(userId: String?, err: Int, errMsg: String?) {
            if (err != 0) delegate?.onUserError(userId, err, errMsg)
        }

        override fun onStartPublishCDNStream(err: Int, errMsg: String?) {
            val cb = pushCallback
            pushCallback = null
            cb?.onComplete(err, errMsg)
        }
    }

    fun setDelegate(delegate: ITXVideoRoomServiceDelegate?) {
        this.delegate = delegate
    }

    private fun cloud(): TRTCCloud {
        var c = trtcCloud
        if (c == null) {
            c = TRTCCloud.sharedInstance(RenrenApplication.getContext())
            c.setListener(listener)
            trtcCloud = c
        }
        return c!!
    }

    fun getVodPlayer(): TXVodPlayer? = vodPlayer

    fun enterRoom(roomId: String, role: Int, callback: ActionCallback?) {
        this.roomId = roomId
        this.role = role
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = sdkAppId
        params.userId = Variables.user_id.toString()
        params.userSig = userSig
        params.strRoomId = roomId
        params.role = role
        enterCallback = callback
        cloud().enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
    }

    fun exitRoom(callback: ActionCallback?) {
        stopPlayer()
        if (isPreviewing) {
            cloud().stopLocalPreview()
            isPreviewing = false
        }
        cloud().stopLocalAudio()
        roomId = null
        exitCallback = callback
        cloud().exitRoom()
    }

    fun setMirror(isMirror: Boolean) {
        this.isMirror = isMirror
        previewView?.scaleX = if (isMirror) -1f else 1f
    }

    fun startPreview(isFront: Boolean, view: TXCloudVideoView, callback: ActionCallback?) {
        this.isFront = isFront
        previewView = view
        view.scaleX = if (isMirror) -1f else 1f
        cloud().startLocalPreview(isFront, view)
        if (!isMute) cloud().startLocalAudio()
        isPreviewing = true
        callback?.onComplete(0, "start preview success")
    }

    fun startPush(pushUrl: String, callback: ActionCallback?) {
        if (pushUrl.isEmpty()) {
            callback?.onComplete(-1, "push url is empty")
            return
        }
        val param = TRTCCloudDef.TRTCPublishCDNParam()
        param.appId = sdkAppId
        param.url = pushUrl
        pushCallback = callback
        cloud().startPublishCDNStream(param)
    }

    fun stopStream() {
        cloud().stopPublishCDNStream()
        cloud().stopLocalAudio()
        if (isPreviewing) {
            cloud().stopLocalPreview()
            isPreviewing = false
        }
    }

    fun pauseStream() {
        cloud().stopLocalAudio()
        if (isPreviewing) {
            cloud().stopLocalPreview()
            isPreviewing = false
        }
    }

    fun resumeStream() {
        val view = previewView ?: return
        cloud().startLocalPreview(isFront, view)
        if (!isMute) cloud().startLocalAudio()
        isPreviewing = true
    }

    fun startPlay(role: Int, playUrl: String?, view: TXCloudVideoView, callback: ActionCallback?) {
        this.role = role
        this.playUrl = playUrl
        playView = view
        stopPlayer()
        val player = TXVodPlayer(RenrenApplication.getContext())
        player.setPlayerView(view)
        val code = player.startPlay(playUrl)
        if (code == 0) {
            vodPlayer = player
            callback?.onComplete(0, "start play success")
        } else {
            callback?.onComplete(code, "start play fail")
        }
    }

    fun switchCamera() {
        isFront = !isFront
        val view = previewView
        if (isPreviewing && view != null) {
            cloud().stopLocalPreview()
            cloud().startLocalPreview(isFront, view)
        }
    }

    fun setMute(isMute: Boolean) {
        this.isMute = isMute
        if (isMute) cloud().stopLocalAudio() else cloud().startLocalAudio()
    }

    fun startPkAndLinkMic(localUserId: String, localRoomId: String, linkUserId: String, linkRoomId: String) {
        val json = JSONObject()
        json.put("strRoomId", linkRoomId)
        json.put("userId", linkUserId)
        cloud().ConnectOtherRoom(json.toString())
    }

    fun bindPkVideo(userId: String?, view: TXCloudVideoView?) {
        if (userId == null || view == null) return
        cloud().startRemoteView(userId, view)
    }

    fun stopPlay(callback: ActionCallback?) {
        stopPlayer()
        callback?.onComplete(0, "stop play success")
    }

    private fun stopPlayer() {
        vodPlayer?.stopPlay(true)
        vodPlayer = null
    }

    fun switchRole(role: Int, playUrl: String?, callback: ActionCallback?) {
        this.role = role
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            stopPlayer()
            val id = roomId
            if (id == null) {
                callback?.onComplete(-1, "not in a room")
                return
            }
            enterRoom(id, role, callback)
        } else {
            pauseStream()
            val view = playView
            if (view == null) {
                callback?.onComplete(-1, "no play view")
                return
            }
            startPlay(role, playUrl ?: this.playUrl, view, callback)
        }
    }

    fun resumeRole(isResume: Boolean, role: Int, callback: ActionCallback?) {
        if (role == TRTCCloudDef.TRTCRoleAnchor) {
            if (isResume) resumeStream() else pauseStream()
        } else {
            setPaused(!isResume)
        }
        callback?.onComplete(0, if (isResume) "resume success" else "pause success")
    }

    fun setPaused(isPause: Boolean) {
        val player = vodPlayer ?: return
        if (isPause) player.pause() else player.resume()
    }
}
