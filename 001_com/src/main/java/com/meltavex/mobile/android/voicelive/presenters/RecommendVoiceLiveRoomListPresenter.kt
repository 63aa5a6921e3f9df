package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.HotVoiceLiveRoomListBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 推荐语音房列表Presenter
 */
class RecommendVoiceLiveRoomListPresenter(context: Context?, baseView: IRecommendVoiceLiveRoomListView?) :
    BasePresenter<IRecommendVoiceLiveRoomListView>(context, baseView) {

    /**
     * 每页 20 个; 第一页失败时显示失败布局
     */
    fun loadRoomList(offset: Int) {
        VoiceLiveRoomNetUtils.getRecommendRoomList(1, offset, 20, object : CommonResponseListener<HotVoiceLiveRoomListBean?>() {
            override fun onSuccess(successOb: HotVoiceLiveRoomListBean?, result: String) {
                val data = successOb?.data
                if (ResponseUtils.getInstance().isNoError(successOb) && data != null) {
                    showRootLayoutStatus(1)
                    baseView?.showVoiceRoomList(data)
                } else if (offset == 0) {
                    showRootLayoutStatus(3)
                }
            }

            override fun onFailure(failureObj: Any?) {
                if (offset == 0) {
                    showRootLayoutStatus(3)
                }
            }
        })
    }
}
