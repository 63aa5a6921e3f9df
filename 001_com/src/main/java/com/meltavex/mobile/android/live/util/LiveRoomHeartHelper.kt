/*
 * Polls the live room's condition every 3 seconds. Each sendHeartbeat issues one request, and its
 * success or failure callback posts the next call on the application handler while running stays
 * true. stop only breaks the chain at the next callback, so an already posted call can still send
 * one more request.
 */
package com.meltavex.mobile.android.live.util

import com.obvadex.net.listeners.CommonResponseListener
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.L
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.base.RenrenApplication
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.live.bean.LiveRoomConditionBean
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean

class LiveRoomHeartHelper(viewBinding: FragmentLiveRoomBinding?, baseViewBindingFragment: BaseViewBindingFragment<*,*>?) {

    var binding: FragmentLiveRoomBinding? = viewBinding

    var running: Boolean = true

    fun stop() {
        running = false
    }

    fun sendHeartbeat(mLiveRoomInfoDataBean: LiveRoomInfoDataBean) {
        LiveNetUtils.getLiveRoomCondition(mLiveRoomInfoDataBean.live_room_id, UserManager.getUserInfo().uid, 0,
            mLiveRoomInfoDataBean.player_id, (-1),
            object : CommonResponseListener<LiveRoomConditionBean>() {
                override fun onSuccess(
                    successOb: LiveRoomConditionBean?,
                    result: String
                ) {
                    L.d("直播间的实时信息", result)
                    // The check's result is not used; a failed check still leads to the next poll.
                    ResponseUtils.getInstance().isNoError(successOb)
                    // 仍在运行时 3 秒后再次请求
                    if (running == true) {
                        // If the application handler is null, no retry is posted and polling ends.
                        RenrenApplication.getApplicationHandler()?.postDelayed({
                            sendHeartbeat(mLiveRoomInfoDataBean)
                        }, 3000)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    // Failures are retried at the same 3 second pace, with no limit.
                    if (running == true) {
                        RenrenApplication.getApplicationHandler()?.postDelayed({
                            sendHeartbeat(mLiveRoomInfoDataBean)
                        }, 3000)
                    }
                }
            })
    }

}
