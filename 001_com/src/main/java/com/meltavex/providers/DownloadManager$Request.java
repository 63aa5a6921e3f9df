package com.meltavex.providers;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * One download: the uri, where on external storage it goes, its title, on which networks it may
 * run and how its notification shows.
 */
public class DownloadManager$Request {

    private Uri uri;
    private Uri originUri;
    private CharSequence title;
    private int allowedNetworkTypes = ~0;
    private boolean allowedOverRoaming = true;
    private boolean visibleInDownloadsUi = true;
    private int notificationVisibility = android.app.DownloadManager.Request.VISIBILITY_VISIBLE;
    /** path under the external storage root */
    private String destinationPath;

    public DownloadManager$Request(Uri uri) {
        this.uri = uri;
    }

    public DownloadManager$Request setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public DownloadManager$Request setDownloadUri(Uri uri) {
        return setUri(uri);
    }

    /** The page the download was started from; sent as the Referer. */
    public DownloadManager$Request setOriginUri(Uri originUri) {
        this.originUri = originUri;
        return this;
    }

    public DownloadManager$Request setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Bit flags of android.app.DownloadManager.Request.NETWORK_MOBILE and NETWORK_WIFI. */
    public DownloadManager$Request setAllowedNetworkTypes(int types) {
        this.allowedNetworkTypes = types;
        return this;
    }

    public DownloadManager$Request setAllowedOverRoaming(boolean allowed) {
        this.allowedOverRoaming = allowed;
        return this;
    }

    public DownloadManager$Request setVisibleInDownloadsUi(boolean visible) {
        this.visibleInDownloadsUi = visible;
        return this;
    }

    /** One of the VISIBILITY_ values of android.app.DownloadManager.Request. */
    public DownloadManager$Request setNotificationVisibility(int visibility) {
        this.notificationVisibility = visibility;
        return this;
    }

    public DownloadManager$Request setShowRunningNotification(boolean show) {
        return setNotificationVisibility(show ? android.app.DownloadManager.Request.VISIBILITY_VISIBLE
                : android.app.DownloadManager.Request.VISIBILITY_HIDDEN);
    }

    public DownloadManager$Request setShowNotification(boolean show) {
        return setShowRunningNotification(show);
    }

    public DownloadManager$Request setDestinationSubPath(String path) {
        this.destinationPath = path;
        return this;
    }

    public DownloadManager$Request setDestinationPath(String path) {
        return setDestinationSubPath(path);
    }

    android.app.DownloadManager.Request toSystemRequest() {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);
        if (title != null) {
            request.setTitle(title);
        }
        if (originUri != null) {
            request.addRequestHeader("Referer", originUri.toString());
        }
        request.setAllowedNetworkTypes(allowedNetworkTypes);
        request.setAllowedOverRoaming(allowedOverRoaming);
        request.setVisibleInDownloadsUi(visibleInDownloadsUi);
        request.setNotificationVisibility(notificationVisibility);
        if (destinationPath != null) {
            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), destinationPath)));
        }
        return request;
    }
}
