package com.meltavex.mobile.android.voicelive.beans

/**
 * One share target of the screen before a live room opens: its icon when chosen and when not,
 * and its id (1 QQ, 2 Qzone, 3 WeChat, 4 WeChat moments, 5 Weibo).
 */
class BeforeVoiceLiveRoomListBean(var checkedIconRes: Int, var uncheckedIconRes: Int, var id: Int) {
    var isChecked = false
}
