/*
 * Uses the audio frames coming out of the RTC engine as a clock for periodic media statistics. The
 * first frame's pts is stored on the client, and each later frame is compared against it. Once the
 * gap reaches 5000, the engine's send/receive byte and loss counters are reported and the stored
 * pts moves forward. A format change or a disconnect zeroes the stored pts, so the next frame
 * starts a fresh interval.
 */
package com.ksyun.media.rtc.kit;

import com.ksyun.media.rtc.stats.StatsReporter;
import com.ksyun.media.streamer.framework.AudioBufFrame;
import com.ksyun.media.streamer.framework.SinkPin;

class AudioSinkPin extends SinkPin<AudioBufFrame> {
    final RTCClient rtcClient;

    AudioSinkPin(RTCClient client) {
        rtcClient = client;
    }

    @Override
    public void onFormatChanged(Object obj) {
        rtcClient.lastAudioPts = 0;
    }

    @Override
    public void onFrameAvailable(AudioBufFrame frame) {
        // A stored value of 0 means no interval has started yet, so the current frame only sets
        // the mark.
        if (rtcClient.lastAudioPts == 0) {
            rtcClient.lastAudioPts = frame.pts;
        } else {
            // Example: the mark is 1000 and the frame pts is 6200, so diff is 5200, which is at
            // least 5000. Stats are reported and the mark becomes 6200. A frame at 5900 would give
            // 4900, and nothing would happen.
            long diff = frame.pts - rtcClient.lastAudioPts;
            StatsReporter.getInstance();
            // 每5秒上报一次媒体统计
            if (diff >= 5000) {
                RtcWrapper.MediaStatsInfo stats = rtcClient.rtcWrapper.getMediaStatsInfo();
                if (stats != null) {
                    StatsReporter.getInstance().reportMediaStats(stats.videoSendBytes, stats.audioSendBytes,
                            stats.videoRecvBytes, stats.audioRecvBytes, stats.videoSendLost, stats.audioSendLost,
                            stats.videoRecvLost, stats.audioRecvLost);
                }
                // The mark advances even when the engine returns no stats, so a null result is
                // skipped rather than retried on every frame.
                rtcClient.lastAudioPts = frame.pts;
            }
        }
    }

    @Override
    public void onDisconnect(boolean flush) {
        rtcClient.lastAudioPts = 0;
    }
}
