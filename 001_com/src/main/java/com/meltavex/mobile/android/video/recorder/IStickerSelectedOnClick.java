/*
 * Single-method callback that receives a DyStickersParam.
 */
package com.meltavex.mobile.android.video.recorder;

import com.meltavex.filter.gpuimage.util.DyStickersParam;

public interface IStickerSelectedOnClick {
    void onStickerSelected(DyStickersParam dyStickersParam);
}
