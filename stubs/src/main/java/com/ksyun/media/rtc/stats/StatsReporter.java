// Stand-in for the KSYun RTC SDK (com.ksyun.media.rtc): its engine is native code that does not load under Robolectric.
// Collects the RTC call events as report lines in memory (the SDK uploads them; nothing is sent here).
package com.ksyun.media.rtc.stats;

import java.util.ArrayList;
import java.util.List;

public class StatsReporter {
    private static final int MAX_LINES = 200;
    private static final StatsReporter INSTANCE = new StatsReporter();
    private final List<String> lines = new ArrayList<String>();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    private synchronized void add(String event, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        for (Object v : values)
            sb.append('|').append(v);
        if (lines.size() >= MAX_LINES)
            lines.remove(0);
        lines.add(sb.toString());
    }

    public synchronized List<String> getReports() {
        return new ArrayList<String>(lines);
    }

    public void reportRegister(String uid, String auth, int mode, int sampleRate, int fps, int width, int height,
                               int initBitrate, int maxBitrate, String version, int result) {
        add("register", uid, mode, sampleRate, fps, width, height, initBitrate, maxBitrate, version, result);
    }

    public void reportUnregister(String uid, int result) {
        add("unregister", uid, result);
    }

    public void reportStartCall(String uid, String remoteUid, int result) {
        add("startCall", uid, remoteUid, result);
    }

    public void reportAnswerCall(String uid, String remoteUid, int result) {
        add("answerCall", uid, remoteUid, result);
    }

    public void reportRejectCall(String uid, String remoteUid, int result) {
        add("rejectCall", uid, remoteUid, result);
    }

    public void reportStopCall(String uid, String remoteUid, int result) {
        add("stopCall", uid, remoteUid, result);
    }

    public void reportCallError(String uid, String remoteUid, int error) {
        add("callError", uid, remoteUid, error);
    }

    public void reportMediaStats(long videoSendBytes, long audioSendBytes, long videoRecvBytes, long audioRecvBytes,
                                 int videoSendLost, int audioSendLost, int videoRecvLost, int audioRecvLost) {
        add("mediaStats", videoSendBytes, audioSendBytes, videoRecvBytes, audioRecvBytes, videoSendLost,
                audioSendLost, videoRecvLost, audioRecvLost);
    }
}
