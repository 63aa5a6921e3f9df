package com.meltavex.mobile.android.desktop.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.beans.LiveConfigForceUoDateDataBean

/**
 * showForceUpdate may receive null. showConfigError covers both rejected and failed config
 * fetches. The view callbacks and tab hooks have empty defaults: a desktop overrides those it
 * has.
 */
interface MainActivityView : IBaseView {
    fun setBottomTabVisible(isShow: Boolean) {}
    fun showEmptyView() {}
    fun showLoading() {}
    fun hideLoading() {}
    fun showHomeContent() {}
    fun hideAllFragment()
    fun showForceUpdate(forceUpdate: LiveConfigForceUoDateDataBean?) {}
    fun showConfigError() {}
    fun showUpdateDialog() {}
    fun showMainPage() {}
    fun showFindTab() {}
    fun showLiveTab() {}
    fun showChatTab() {}
    fun showMineTab() {}
    fun showPublishBottomLayout() {}
    fun openPublish() {}
    fun handlePostLoginTasks() {}
}
