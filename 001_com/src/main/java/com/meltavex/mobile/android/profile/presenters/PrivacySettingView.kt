/*
 * Callbacks the privacy screen implements: config data to display, and restoring the switch after
 * an update fails.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.IndexConfigBean

interface PrivacySettingView : IBaseView {

    fun initIndexConfigData2View(successOb: IndexConfigBean)
    /**
     * 设置失败时，复原开关的用户状态
     * @param isOpen 此次复原后的开关状态。
     */
    fun refreshIndexConfig(isOpen: Boolean)
}
