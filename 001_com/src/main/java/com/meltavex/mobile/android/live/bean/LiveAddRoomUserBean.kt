/*
 * Pairs BaseResponseBean with a data payload; the generated equals and hashCode compare only data.
 */
package com.meltavex.mobile.android.live.bean

import androidx.annotation.Keep
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean

@Keep
data class LiveAddRoomUserBean(
        val data: LiveAddRoomUserDataBean
) : BaseResponseBean()
