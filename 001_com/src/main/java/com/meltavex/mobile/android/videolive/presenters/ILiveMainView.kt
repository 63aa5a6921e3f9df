/*
 * Declares tab setup, a show and hide pair for loading, and roof tags that may arrive as null.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.LiveHomeRoofTagBean

interface ILiveMainView : IBaseView {
    fun initTabLayout()
    fun showMainLoading()
    fun hideMainLoading()
    fun showRoofTags(successOb: LiveHomeRoofTagBean?)
}
