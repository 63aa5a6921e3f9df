/*
 * Single callback that receives the selectable room backgrounds as a mutable ArrayList of
 * background beans.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.BeforeVoiceLiveRoomBackgroundBean

interface IVoiceLiveRoomCheckBackgroundView : IBaseView {
    fun showBackgroundList(backgroundList: ArrayList<BeforeVoiceLiveRoomBackgroundBean>)
}
