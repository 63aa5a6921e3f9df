/*
 * Loads the live home screen through three chained requests: home list, then hot rooms, then
 * notices. Each request's callback starts the next one, so calling loadHomeList alone runs the
 * whole chain. The page field counts how many of those responses came back without error, and the
 * last step uses it to pick the root layout status. Only loadHomeList resets it to 0, on an error
 * response or a failure; a run that succeeds adds to whatever count is already there.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.videolive.beans.HotRoomListBean
import com.meltavex.mobile.android.videolive.beans.LiveHomeNoticeBean
import com.meltavex.mobile.android.videolive.beans.LiveHomevoListBean
import com.meltavex.mobile.android.videolive.utils.VideoLiveHomeNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 主页列表Presenter
 */
class LiveHomePresenter(context: Context?, baseView: ILiveHomeView?) : BasePresenter<ILiveHomeView>(context, baseView) {

    /**
     * 已成功加载的请求计数
     */
    var page = 0

    /**
     * 获取首页列表，结束后再请求精彩房间
     *
     * @param clientType 客户端类型
     */
    fun loadHomeList(clientType: Int, offset: Int) {
        // The hot room request follows on every outcome (success, error response or failure),
        // always with type 1 and the same offset.
        VideoLiveHomeNetUtils.fetchHomeList(clientType, object : CommonResponseListener<LiveHomevoListBean?>() {
            override fun onSuccess(successOb: LiveHomevoListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showLiveList(successOb)
                    page++
                } else {
                    baseView?.showLiveList(null)
                    page = 0
                }
                getHotRoomList(offset, 1)
            }

            override fun onFailure(failureObj: Any?) {
                getHotRoomList(offset, 1)
                page = 0
            }
        })
    }

    /**
     * 精彩房间，结束后再请求开播预告
     */
    fun getHotRoomList(offset: Int, type: Int) {
        // The size 20 is fixed here; only offset and type come from the caller.
        VideoLiveHomeNetUtils.fetchHotRooms(offset, 20, type, object : CommonResponseListener<HotRoomListBean?>() {
            override fun onSuccess(successOb: HotRoomListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showHotRooms(successOb)
                    // Only a load at offset 0 counts toward page, so loading later offsets does
                    // not change the status decision.
                    if (offset == 0) {
                        page++
                    }
                }
                // This runs whether or not the hot room response had an error; for a logged-out
                // user the chain ends here with status 1.
                if (UserManager.isLogin()) {
                    loadNotices(2, 1)
                } else {
                    baseView?.showNotice(null)
                    baseView?.showRootLayoutStatus(1)
                }
            }

            override fun onFailure(failureObj: Any?) {
                // With a non-zero offset, a failure calls nothing on the view.
                if (offset == 0) {
                    if (UserManager.isLogin()) {
                        loadNotices(2, 1)
                    } else {
                        baseView?.showRootLayoutStatus(3)
                    }
                }
            }
        })
    }

    /**
     * 获取开播预告
     *
     * @param size 返回条数
     * @param page 页码
     */
    fun loadNotices(size: Int, page: Int) {
        VideoLiveHomeNetUtils.fetchNotices(size, page, object : CommonResponseListener<LiveHomeNoticeBean?>() {
            override fun onSuccess(successOb: LiveHomeNoticeBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showNotice(successOb)
                    // The qualifier is needed because the page parameter shadows the field.
                    this@LiveHomePresenter.page++
                    baseView?.showRootLayoutStatus(1)
                } else {
                    baseView?.showNotice(null)
                    // Example: the home list failed (page 0), then hot rooms at offset 0 succeeded
                    // (page 1), then the notices request errored. Since 1 > 0, status 1 is shown.
                    // Had all three failed, page would stay 0 and status 3 would be shown.
                    if (this@LiveHomePresenter.page > 0) {
                        baseView?.showRootLayoutStatus(1)
                    } else {
                        baseView?.showRootLayoutStatus(3)
                    }
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (this@LiveHomePresenter.page > 0) {
                    baseView?.showRootLayoutStatus(1)
                } else {
                    baseView?.showRootLayoutStatus(3)
                }
            }
        })
    }

}
