/*
 * View contract receiving another user's honor wall bean, possibly null, from
 * OthersHonorWallPresenter.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.OthersHonorWallBean

interface OthersHonorWallView : IBaseView {
    fun showOthersHonorWall(successOb: OthersHonorWallBean?)
}
