/*
 * Declares a single callback that receives a non-null topic list bean to display.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.videolive.beans.LiveTopicListBean

interface ILiveTopicListView : IBaseView {
    fun showTopicList(data: LiveTopicListBean)
}
