/*
 * View contract receiving the honor wall bean, which may be null, from MyHonorWallPresenter.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.HonorWallInfoBean

interface MyHonorWallView : IBaseView {
    fun showHonorWall(successOb: HonorWallInfoBean?)
}
