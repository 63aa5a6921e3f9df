/*
 * Single callback for a recommended voice room list; unlike the game variant, it always receives a
 * non-null data bean.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.HotVoiceLiveRoomListDataBean

/**
 * 推荐房间
 */
interface IRecommendVoiceLiveRoomListView : IBaseView {
    fun showVoiceRoomList(hotVoiceLiveRoomListDataBean: HotVoiceLiveRoomListDataBean)
}
