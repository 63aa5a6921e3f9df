/*
 * Callback the notice presenter uses to hand a message string to the screen.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface PublishLiveNoticeView : IBaseView {
    fun showError(errorMsg: String)
}
