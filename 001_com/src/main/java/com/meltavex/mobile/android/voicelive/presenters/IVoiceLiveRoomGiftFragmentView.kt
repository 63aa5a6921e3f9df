/*
 * Marker view for the gift fragment that adds nothing to IBaseView.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface IVoiceLiveRoomGiftFragmentView : IBaseView {

}
