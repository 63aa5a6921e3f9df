/*
 * Receives the outcome of a sticker config load, keyed by URL: start, failure, or the parsed
 * config.
 */
package com.meltavex.mobile.android.videochat.dysticker;

import com.meltavex.filter.gpuimage.util.DyStickerConfig;

public interface DyStickerLoadCallback {

    void onLoadStart(String url);

    void onLoadFailed(String url);

    void onConfigLoaded(String url, DyStickerConfig config);

}
