/*
 * Loads a user's playbacks page by page and deletes one. loadPlayBackList calls showPlayBackList
 * once in every callback, passing null for an error response or a failure, so the view can always
 * end its loading state. deletePlayBack reports only success.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 网络请求
 */
class MyPlayBackListPresenter(context: Context, baseView: MyPlayBackListView) : BasePresenter<MyPlayBackListView>(context, baseView) {

    /**
     * 获取回播列表
     *
     * @param limit  记录数限制
     * @param offset offset
     * @param uid    主播id
     */
    fun loadPlayBackList(limit: Int, offset: Int, uid: Long) {
        // limit and offset pass through unchanged, so paging is up to the caller, for example
        // offset 0 and then 20 with limit 20.
        VideoLiveHomeNetUtils.fetchPlayBacks(limit, offset, uid, object : CommonResponseListener<HotRoomListBean?>() {
            override fun onSuccess(successOb: HotRoomListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showPlayBackList(successOb)
                } else {
                    baseView?.showPlayBackList(null)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showPlayBackList(null)
            }
        })
    }

    /**
     * 删除回播
     *
     * @param roomId 房间id
     */
    fun deletePlayBack(roomId: Long, position: Int) {
        VideoLiveHomeNetUtils.deletePlayBack(roomId, object : CommonResponseListener<BaseResponseBean?>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onPlayBackDeleted(position)
                }
            }

            // Left empty, so a failed delete calls nothing on the view and onPlayBackDeleted never
            // fires.
            override fun onFailure(failureObj: Any?) {

            }
        })
    }

}
