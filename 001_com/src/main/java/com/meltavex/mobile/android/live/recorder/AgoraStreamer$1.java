/*
 * Receives engine callbacks and posts each resulting view or streamer change to the activity's UI
 * thread as a small task; every task reaches the owning streamer through the shared field.
 */
package com.meltavex.mobile.android.live.recorder;

import com.meltavex.mobile.android.utils.RunInUiThread;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandler.RtcStats;

class AgoraStreamer$1 extends IRtcEngineEventHandler {

    final AgoraStreamer streamer;

    AgoraStreamer$1(AgoraStreamer streamer) {
        this.streamer = streamer;
    }

    @RunInUiThread
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        streamer.log("onFirstRemoteVideoDecoded, uid: %d", uid);
        streamer.mActivity.runOnUiThread(new AgoraStreamer$1$1(this, uid));
    } // onFirstRemoteVideoDecoded

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        streamer.log("onJoinChannelSuccess, uid: %d", uid);
        streamer.mActivity.runOnUiThread(new AgoraStreamer$1$3(this));
    } // onJoinChannelSuccess

    @RunInUiThread
    @Override
    public void onUserOffline(int uid, int reason) {
        streamer.log("onUserOffline, uid: %d", uid);

        streamer.mActivity.runOnUiThread(new AgoraStreamer$1$2(this, uid, reason));
    } // onUserOffline

    @Override
    public void onLeaveChannel(RtcStats stats) {
        // destroy() sets this flag before leaving and destroys the engine itself, so the usual
        // leave task (engine destroy, listener unwrap, stream restart, onChannelLeft) is skipped.
        if (streamer.destroying)
            return;

        streamer.log("onLeaveChannel");
        streamer.mActivity.runOnUiThread(new AgoraStreamer$1$4(this));
    } // onLeaveChannel
}
