/*
 * Defines the screen contract for collected rooms: the full list, the list for a given type, and a
 * favourite change whose flag tells adding from removing.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.MyFavorRoomBean

interface IPersonalCollectionVoiceLiveView : IBaseView {

    fun showCollectedRooms(successOb: MyFavorRoomBean?)

    fun updateFavorSuccess(isAdd: Boolean)

    fun showCollectedRoomsByType(successOb: MyFavorRoomBean?, type: Int)
}
