/*
 * Groups ActionCallback, through which room and stream actions report a code; createRoom treats 0
 * as success.
 */
package com.meltavex.mobile.android.videolive.rtc.base

class TRTCLiveRoomCallback {
    interface ActionCallback {
        fun onComplete(code: Int, msg: String?)
    }
}
