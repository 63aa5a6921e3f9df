/*
 * Receives RTC engine events and copies them into presenter state. A successful join turns joining
 * into joined. A remote user joining starts the heartbeat, the timer loop and the bitrate monitor.
 * Every second stats report is forwarded as a send speed.
 */
package com.meltavex.mobile.android.privatechat.v1;

import com.meltavex.mobile.android.privatechat.AgoraRecorderMonitor;

import io.agora.rtc.IRtcEngineEventHandler;

class PrivateChatLivePresenter_v1$7 extends IRtcEngineEventHandler {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$7(PrivateChatLivePresenter_v1 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        presenter.activity.showMessage("已成功进入频道", false, false);
        presenter.joined = true;
        presenter.joining = false;
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        presenter.activity.showMessage("您已结束私聊", false, true);
    }

    /**
     * Flipped on every stats callback, so only alternate reports reach the monitor.
     */
    private boolean flag = true;

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        super.onRtcStats(stats);
        if (flag) {
            // For example, a txKBitRate of 500 becomes 512000.
            long speed = stats.txKBitRate * 1024;
            if (presenter.recorderMonitor != null) {
                presenter.recorderMonitor.sendLog(speed);
            }
        }
        flag = !flag;
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        // The heartbeat uses the room id that the accept response stored before the join. Message
        // 1 starts LiveHandler's one-second timer loop.
        presenter.liveHeart.setLiveRoomId(presenter.roomId);
        presenter.liveHeart.start();
        presenter.heartEnabled = true;
        presenter.liveHandler.sendEmptyMessage(1);
        // 910 is the same value as MONITOR_ID in the presenter.
        presenter.recorderMonitor = new AgoraRecorderMonitor(910, presenter.roomId + "");
    }
}
