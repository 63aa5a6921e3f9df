package com.meltavex.mobile.android.videolive.rtc.base

interface ITXVideoRoomServiceDelegate {
    /**
     * 有新用户开始播放视频
     * @param userId 用户ID
     * @param available 是否开始播放
     */
    fun onUserVideoAvailable(userId: String?, available: Boolean)

    /**
     * An error tied to one user, unlike onError, which carries no user ID.
     */
    fun onUserError(userId: String?, errCode: Int, errMsg: String?)

    /**
     * 分享房间被解散
     */
    fun onRoomEnded(roomId: String?)

    /**
     * 返回错误
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun onError(errCode: Int, errMsg: String?)

}
