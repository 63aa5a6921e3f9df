/*
 * Receives start, success and failure notices for one sticker URL.
 */
package com.meltavex.mobile.android.video.edit.util;

import com.meltavex.filter.gpuimage.util.DyStickersParam;

public interface StickerChartLoadCallback {

    void onLoadSuccess(String url, DyStickersParam chartParams);
    void onLoadStart(String url);
    void onLoadFailed(String url);
}
