/*
 * Holds one log entry's process id, thread id and time strings, together with its lines. The lines
 * list is created with the object and handed out directly, so callers add lines to it in place.
 */
package com.meltavex.mobile.android.log;

import java.util.ArrayList;

public class LogInfo 
{
    private String pid;
    private boolean enabled;
    private String time;
    private String threadId;

    private ArrayList<String> items= new ArrayList<String>();

    public final ArrayList<String> getItems() {
        return items;
    }

    public final String getPid() {
        return pid;
    }

    public final String getTime() {
        return time;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    /** 同 getItems: 日志的各行 */
    public final ArrayList<String> getLines() {
        // Returns the very same list object as getItems, so changes through either are seen by
        // both.
        return items;
    }

    public final String getThreadId() {
        return threadId;
    }

    public final void setThreadId(String threadId) {
        this.threadId = threadId;
    }
}
