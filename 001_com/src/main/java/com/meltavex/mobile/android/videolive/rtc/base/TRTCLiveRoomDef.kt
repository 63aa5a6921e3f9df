/*
 * Groups the room creation parameters with the role constants; roomId has no default, so every
 * caller must supply it.
 */
package com.meltavex.mobile.android.videolive.rtc.base

class TRTCLiveRoomDef {

    /**
     * 创建房间参数
     */
    data class TRTCCreateRoomParam(var roomName: String = "", var coverUrl: String = "", var roomId: String)

    companion object {
        /**
         * 主播
         */
        const val ROLE_ANCHOR = 2
        /**
         * 观众
         */
        const val ROLE_AUDIENCE = 3
    }
}
