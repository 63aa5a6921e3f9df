/*
 * View contract for watch history: beyond IBaseView, it receives the whole
 * PersonalWatchHistoryListBean after each accepted load.
 */
package com.meltavex.mobile.android.profile.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.profile.model.PersonalWatchHistoryListBean

/**
 * 观看记录
 */
interface PersonalWatchHistoryView : IBaseView {

    fun showWatchHistory(personalWatchHistoryListBean: PersonalWatchHistoryListBean)
}
