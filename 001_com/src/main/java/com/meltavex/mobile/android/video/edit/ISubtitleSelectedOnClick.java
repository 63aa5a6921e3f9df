/*
 * Single-method callback that passes the chosen SubtitleItem to its implementer.
 */
package com.meltavex.mobile.android.video.edit;

import com.meltavex.mobile.android.video.entity.SubtitleItem;

/**
 * 字幕选择确认事件
 */
public interface ISubtitleSelectedOnClick {
    void onSubtitleSelected(SubtitleItem item);
}
