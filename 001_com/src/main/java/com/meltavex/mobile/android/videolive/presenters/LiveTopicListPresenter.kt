/*
 * Loads the list for one topic with the fixed arguments 50 and 0 and shows it, setting the root
 * layout status on the presenter.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.LiveTopicListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 主题列表Presenter
 */
class LiveTopicListPresenter(context: Context?, baseView: ILiveTopicListView?) : BasePresenter<ILiveTopicListView>(context, baseView) {

    /**
     * 获取主题列表
     *
     * @param topicId 主题id
     */
    fun loadTopicList(topicId: Int) {
        VideoLiveHomeNetUtils.fetchTopicList(50, 0, topicId, object : CommonResponseListener<LiveTopicListBean?>() {
            override fun onSuccess(successOb: LiveTopicListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Status 1 is set before the null check, so a null body with no error still
                    // shows status 1 but no list. An error response changes nothing.
                    showRootLayoutStatus(1)
                    successOb?.let {
                        baseView?.showTopicList(successOb)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show(failureObj.toString())
                showRootLayoutStatus(3)
            }
        })
    }

}
