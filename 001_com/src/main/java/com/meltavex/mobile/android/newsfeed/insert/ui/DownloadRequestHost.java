/*
 * Download callbacks for the video that IntegralVideoView.startDownload fetches into a temporary
 * path. On success the temporary file is moved into the cache, the activity is marked as having
 * downloaded, and the cached copy is handed to playLocalVideo. On failure a message is shown and
 * the activity closes.
 */
package com.meltavex.mobile.android.newsfeed.insert.ui;

import com.meltavex.newnet.IRequestHost;

/**
 * Request host passed to VideoDownloadUtil.download; isActive always returns true whenever it is
 * asked.
 */
class DownloadRequestHost implements IRequestHost {
    private IntegralVideoView activity;

    DownloadRequestHost(IntegralVideoView attachedActivity) {
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
