// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.model), whose Lyric the app
// holds: one line of a lyric with the time it starts and ends (milliseconds).
package com.baidu.music.model;

public class LyricSentence {
    private final String content;
    private final long fromTime;
    private long toTime;

    public LyricSentence(String content, long fromTime) {
        this.content = content;
        this.fromTime = fromTime;
        this.toTime = Long.MAX_VALUE;
    }

    public String getContent() { return content; }
    public long getFromTime() { return fromTime; }
    public long getToTime() { return toTime; }
    public void setToTime(long toTime) { this.toTime = toTime; }

    /** Whether the line is on at the time. */
    public boolean isInTime(long time) {
        return time >= fromTime && time <= toTime;
    }
}
