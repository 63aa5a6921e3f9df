package com.meltavex.mobile.android.log;

import java.util.ArrayList;

/**
 * Holder for a pid, a time string and a list of log items.
 */
public class LogInfo 
{
    private String pid;
    private boolean enabled;
    private String time;

    private ArrayList<String> items= new ArrayList<String>();

    /**
     * Returns the live list, so items added by callers change this object.
     */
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
}
