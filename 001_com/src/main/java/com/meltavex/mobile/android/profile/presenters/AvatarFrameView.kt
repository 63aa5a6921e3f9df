/*
 * Receives avatar frame data from AvatarFramePresenter: a page of HeadFrameGoods for the list, or
 * a single item for the detail.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.HeadFrameGoods

interface AvatarFrameView : IBaseView {
    fun showFrameList(list: List<HeadFrameGoods>)
    fun showFrameDetail(bean: HeadFrameGoods)
}
