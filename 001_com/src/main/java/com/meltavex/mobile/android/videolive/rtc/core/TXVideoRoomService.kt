package com.meltavex.mobile.android.videolive.rtc.core

import com.meltavex.mobile.android.videolive.rtc.base.ITXVideoRoomServiceDelegate
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomCallback.ActionCallback
import com.meltavex.mobile.android.videolive.rtc.base.TRTCLiveRoomDef.TRTCCreateRoomParam

/**
 * Keeps the state of the room this device created or entered: its id and parameters. Codes are
 * 0 on success, -1 when there is no room to act on.
 */
object TXVideoRoomService {
    private var delegate: ITXVideoRoomServiceDelegate? = null
    private var roomId: String? = null
    private var roomParam: TRTCCreateRoomParam? = null
    private var isOwner = false

    fun setDelegate(delegate: ITXVideoRoomServiceDelegate?) {
        this.delegate = delegate
    }

    fun getRoomId(): String? = roomId

    fun setRoomId(roomId: String?) {
        this.roomId = roomId
    }

    fun createRoom(roomParam: TRTCCreateRoomParam, callback: ActionCallback?) {
        if (roomParam.roomId.isEmpty()) {
            callback?.onComplete(-1, "room id is empty")
            return
        }
        this.roomParam = roomParam
        roomId = roomParam.roomId
        isOwner = true
        callback?.onComplete(0, "create room success")
    }

    fun updateRoom(roomParam: TRTCCreateRoomParam, callback: ActionCallback?) {
        if (roomId == null || roomId != roomParam.roomId) {
            callback?.onComplete(-1, "not in room " + roomParam.roomId)
            return
        }
        this.roomParam = roomParam
        callback?.onComplete(0, "update room success")
    }

    fun destroyRoom(callback: ActionCallback?) {
        val id = roomId
        if (id == null || !isOwner) {
            callback?.onComplete(-1, "no room to destroy")
            return
        }
        clear()
        delegate?.onRoomEnded(id)
        callback?.onComplete(0, "destroy room success")
    }

    fun exitRoom(callback: ActionCallback?) {
        if (roomId == null) {
            callback?.onComplete(-1, "not in a room")
            return
        }
        clear()
        callback?.onComplete(0, "exit room success")
    }

    private fun clear() {
        roomId = null
        roomParam = null
        isOwner = false
    }
}
