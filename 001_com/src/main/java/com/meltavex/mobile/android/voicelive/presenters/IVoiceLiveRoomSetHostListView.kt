/*
 * Single callback that fills the set-host list view with manager beans, any of which may be null.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomHostListManagerBean

interface IVoiceLiveRoomSetHostListView : IBaseView {
    fun initData2View(managers: List<VoiceLiveRoomHostListManagerBean?>)
}
