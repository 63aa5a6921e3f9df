/*
 * Callbacks for the gift container, which can show either the whole gift panel or the detail of
 * one gift.
 */
package com.meltavex.mobile.android.voicelive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.voicelive.beans.GiftBean

interface IVoiceLiveRoomGiftContainerView : IBaseView {
    fun showGiftPanel()
    fun showGiftDetail(giftBean: GiftBean)
}
