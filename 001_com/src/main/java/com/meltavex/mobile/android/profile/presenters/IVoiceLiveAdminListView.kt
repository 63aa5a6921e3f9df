/*
 * Defines the screen contract that receives the room manager list as a mutable list of
 * RoomManagersBean.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.RoomManagersBean

interface IVoiceLiveAdminListView : IBaseView {

    fun showRoomManagers(data: MutableList<RoomManagersBean>)

}
