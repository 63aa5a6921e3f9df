/*
 * Beauty filter types selectable for a live stream, starting with NONE.
 */
package com.meltavex.mobile.android.live.recorder;

/*直播美颜滤镜类型*/
public enum LiveRecorderFilterType {
    NONE, K_DENOISE, K_SKINWHITEN, K_ILLUSION, K_SOFT_SHARPEN, K_SOFT_EXT, K_SMOOTH, K_SOFT
    ,RRBEAUTY,RRDERMA,RRWHITE
}
