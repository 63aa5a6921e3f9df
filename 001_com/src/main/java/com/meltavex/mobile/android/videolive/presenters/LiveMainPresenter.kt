/*
 * Asks for a category's top tags and hands the result to the view. The two methods send the same
 * request and differ only on failure; in both, an error response reaches the view as null.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.LiveHomeRoofTagBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 直播分区Presenter
 */
class LiveMainPresenter(context: Context?, baseView: ILiveMainView?) : BasePresenter<ILiveMainView>(context, baseView) {

    /**
     * 获取顶部标签
     *
     * @param categoryId 分类id
     */
    fun loadRoofTags(categoryId: Int) {
        VideoLiveHomeNetUtils.fetchRoofTags(categoryId, object : CommonResponseListener<LiveHomeRoofTagBean?>() {
            override fun onSuccess(successOb: LiveHomeRoofTagBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRoofTags(successOb)
                } else {
                    baseView?.showRoofTags(null)
                }
            }

            // Left empty, so on failure loadRoofTags never calls the view and the screen keeps
            // whatever tags it already had.
            override fun onFailure(failureObj: Any?) {

            }
        })
    }

    /**
     * 刷新顶部标签，失败时也回调
     */
    fun refreshRoofTags(categoryId: Int) {
        VideoLiveHomeNetUtils.fetchRoofTags(categoryId, object : CommonResponseListener<LiveHomeRoofTagBean?>() {
            override fun onSuccess(successOb: LiveHomeRoofTagBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showRoofTags(successOb)
                } else {
                    baseView?.showRoofTags(null)
                }
            }

            // Unlike loadRoofTags, a failure still reaches the view as null, so a caller waiting
            // on the refresh always gets a callback.
            override fun onFailure(failureObj: Any?) {
                baseView?.showRoofTags(null)
            }
        })
    }

}
