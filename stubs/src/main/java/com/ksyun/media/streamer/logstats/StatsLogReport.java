// Stand-in for the KSYun live-streaming SDK (com.ksyun.media.streamer): its capture, filters and encoders are native and GL code that does not run under Robolectric.
// Gathers the streamer's log lines and hands each to the listener.
package com.ksyun.media.streamer.logstats;

public class StatsLogReport {
    public interface OnLogEventListener {
        void onLogEvent(StringBuilder singleLog);
    }

    private static final StatsLogReport INSTANCE = new StatsLogReport();
    private OnLogEventListener listener;

    public static StatsLogReport getInstance() {
        return INSTANCE;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
        this.listener = listener;
    }

    public void report(String line) {
        OnLogEventListener l = listener;
        if (l != null)
            l.onLogEvent(new StringBuilder(line));
    }
}
