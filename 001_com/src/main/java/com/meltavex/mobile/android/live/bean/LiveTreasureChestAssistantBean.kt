/*
 * Wraps a non-null LiveTreasureChestAssistantDataBean payload together with a success flag, as a
 * BaseResponseBean subclass.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class LiveTreasureChestAssistantBean(
        val data: LiveTreasureChestAssistantDataBean,
        val success: Boolean
):BaseResponseBean()
