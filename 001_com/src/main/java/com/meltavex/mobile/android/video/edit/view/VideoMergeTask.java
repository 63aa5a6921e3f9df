/*
 * Groups a begin/end time pair and a begin/end index pair as private fields.
 */
package com.meltavex.mobile.android.video.edit.view;

public class VideoMergeTask {
    private long beginTime, endTime;
    private int beginIndex, endIndex;
}
