package com.meltavex.mobile.android.shortvideo.pics;

/**
 * A job for ThreadPoolManager, named by the url (or file) it works on.
 */
public abstract class ThreadPoolTask implements Runnable {
    protected String url;

    public ThreadPoolTask(String url) {
        this.url = url;
    }

    public String getURL() {
        return url;
    }
}
