/*
 * Callbacks for the mount mall. Both accept null because the presenter passes the data part
 * through with a safe call.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.MountCategoryDataBean
import com.meltavex.mobile.android.voicelive.beans.UserAmountDataBean

interface MountMallView : IBaseView {
    fun showMountCategories(data: MountCategoryDataBean?)
    fun showUserAmount(data: UserAmountDataBean?)
}
