package com.meltavex.providers;

import android.content.ContentResolver;
import android.content.Context;

import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * The app's download manager: requests go to the platform DownloadManager, which downloads them
 * in the background and shows the notification the request asks for.
 */
public class DownloadManager {

    private final android.app.DownloadManager system;

    /**
     * The resolver and package name of the app's own download provider are not needed: the
     * platform manager keeps the downloads.
     */
    public DownloadManager(ContentResolver resolver, String packageName) {
        this.system = (android.app.DownloadManager) RenrenApplication.getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** Starts the download; the id is what remove takes. */
    public long enqueue(DownloadManager$Request request) {
        return system.enqueue(request.toSystemRequest());
    }

    /** Cancels the downloads and deletes what they wrote; returns how many were removed. */
    public int remove(long... ids) {
        return system.remove(ids);
    }
}
