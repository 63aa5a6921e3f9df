/*
 * Download callback that loadGifUrl hands to ServiceProvider.downloadImg when a GIF barcode is in
 * neither cache. Progress reports pass through the fragment's handler into downloadedBytes, which
 * getDownloadedLength returns. setContentLength records the expected size, and the final response
 * checks the payload against it. If the bytes match exactly, they are written to the file cache
 * and decoded through applyGifData. A size-exceeded flag shows a toast instead.
 */
package com.meltavex.mobile.android.barcode;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetDownloadProgressResponse;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class BaseBarCodeFragment$4 implements INetDownloadProgressResponse {
    final BaseBarCodeFragment fragment;
    /**
     * Package-visible so BaseBarCodeFragment$4$3 can add to it from the fragment's handler.
     */
    long downloadedBytes;
    private long contentLength;

    BaseBarCodeFragment$4(BaseBarCodeFragment baseBarCodeFragment) {
        this.fragment = baseBarCodeFragment;
        this.downloadedBytes = 0;
        this.contentLength = 0;
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final void onProgress(final int i) {
        // Posting keeps every increment on the handler's thread. getDownloadedLength can therefore
        // lag behind reports still waiting in the queue.
        this.fragment.mHandler.post(new BaseBarCodeFragment$4$3(this, i));
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final void onDownloadStart() {
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final void onDownloadFinish() {
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final void setContentLength(long j) {
        this.contentLength = j;
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final boolean isSizeExceeded(long j) {
        // The limit is 5 MiB (5242880 bytes) on API level 14 and up, and 3 MiB (3145728 bytes)
        // below that. For example, 4000000 bytes passes on level 14 but counts as exceeded on
        // level 10.
        if (Methods.isApiLevelAtLeast(14)) {
            if (j > 5242880) {
                return true;
            }
            return false;
        } else if (j > 3145728) {
            return true;
        } else {
            return false;
        }
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final long getDownloadedLength() {
        return this.downloadedBytes;
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public final long getContentLength() {
        return this.contentLength;
    }

    @Override // com.meltavex.mobile.net.INetDownloadProgressResponse
    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        // This is posted before the payload is examined, so the progress bar is dismissed for
        // every outcome, including errors and non-object replies.
        RenrenApplication.getApplicationHandler().post(new BaseBarCodeFragment$4$1(this));
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // A true "exceed" flag ends handling with a toast, and nothing is cached or
                // decoded.
                if (jsonObject.getBool("exceed") == true) {
                    RenrenApplication.getApplicationHandler().post(new BaseBarCodeFragment$4$2(this));
                    return;
                }
                byte[] bytes = jsonObject.getBytes("img");
                // The byte count must equal the length from setContentLength. A truncated body
                // (say 1000 of 2048 bytes) or a missing "img" field skips both caching and
                // display.
                if (bytes != null && ((long) bytes.length) == this.contentLength) {
                    // Writing to disk first lets a later loadGifUrl for the same URL hit the file
                    // cache. applyGifData then fills the memory cache and updates the view.
                    BaseBarCodeFragment.writeCacheFile(bytes, fragment.gifUrl);
                    fragment.applyGifData(bytes);
                } else {
                    new StringBuilder().append("imgData:").append(bytes).append(", dowenloadContentLength:").append(this.contentLength);
                    if (bytes != null) {
                        new StringBuilder().append("imgData length:").append(bytes.length);
                    }
                }
            } else if (Methods.isNetworkError(jsonObject)) {
                // Network failures get the generic network toast; other server errors produce no
                // message here.
                Methods.showToastByNetworkError();
            }
        }
    }
}
