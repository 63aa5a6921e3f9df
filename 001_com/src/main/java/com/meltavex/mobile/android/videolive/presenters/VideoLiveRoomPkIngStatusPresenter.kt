/*
 * Follows an ongoing PK for the video room. It reads custom group messages from the IM SDK, keeps
 * those addressed to the given room, parses them into VoiceLiveRoomDiyEvenMsgBean and turns PK
 * status codes into view callbacks. It also loads the current co-host line and lets the anchor act
 * on a line, with a progress dialog around that request. The presenter keeps no fields, so each
 * call stands alone.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.google.gson.Gson
import com.meltavex.mobile.android.live.util.LiveNetUtils
import com.meltavex.mobile.android.videolive.beans.CurrentLiveLineInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.net.listeners.CommonResponseListener
import com.tencent.imsdk.v2.V2TIMMessage

class VideoLiveRoomPkIngStatusPresenter(context: Context?, baseView: VideoLiveRoomPkIngStatusView?) : BasePresenter<VideoLiveRoomPkIngStatusView>(context, baseView) {

    /** -----------------------处理PK相关消息的 start--------------------------------- */

    /**
     *  处理 PK相关消息
     */
    private fun handlePkMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean?) {
        // The safe call makes a null bean fail this test, and inside the branch the bean is
        // smart-cast to non-null. Only type 253 is handled; any other type is ignored.
        if (mVoiceLiveRoomDiyEvenMsgBean?.type == 253) {
            when (mVoiceLiveRoomDiyEvenMsgBean.content.status) {
                // Statuses 3, 5 and 7 share one outcome: a fixed busy text and onAnchorBusy(1).
                // Status 8 ends the PK, and every other status does nothing.
                3, 5, 7 -> {
                    T.show("主播忙碌中,换个主播试试吧~")
                    baseView?.onAnchorBusy(1)
                }

                8 -> {
                    baseView?.onPkFinished()
                }
            }
        }
    }

    /** -----------------------处理PK相关消息的 end--------------------------------- */

    /** 获取当前连麦线路信息 */
    fun loadCurrentLineInfo() {
        LiveNetUtils.getCurrentLiveLineInfo(object : CommonResponseListener<CurrentLiveLineInfoBean>() {
            override fun onSuccess(successOb: CurrentLiveLineInfoBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.showCurrentLine(successOb!!.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
                // Failure passes 3 to the view's showRootLayoutStatus. Success does not reset the
                // layout status, unlike the same request in VideoLiveRoomPkPlayPresenter.
                baseView?.showRootLayoutStatus(3)
            }
        })
    }

    /** 主播对连麦线路进行处理 */
    fun handleLine(handleLineLiveType: Int, lineId: String?) {
        // The dialog is hidden in both callbacks, so it closes whether the request succeeds,
        // returns an error or fails. onLineHandled gets back the same type that was passed in.
        showProgressDialog("处理中...")
        LiveNetUtils.handleLiveLine(handleLineLiveType, lineId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                hideProgressDialog()
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    baseView?.onLineHandled(handleLineLiveType)
                }
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /**
     * 自定义消息
     */
    fun onCustomMessage(mV2TIMMessage: V2TIMMessage?, roomId: String?) {
        // All three checks must pass: a non-empty group id equal to roomId, and a custom element.
        // A null roomId never matches. The safe calls let a null message fall through, and the
        // element-type check smart-casts the message for the lines below.
        if (!mV2TIMMessage?.groupID.isNullOrEmpty() && mV2TIMMessage?.groupID.equals(roomId)
            && mV2TIMMessage?.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val customData = mV2TIMMessage.customElem.data
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            val jsonStr = String(customData)
            // A malformed payload, or an exception thrown from a view callback inside
            // handlePkMessage, is caught and printed here and goes no further.
            try {
                val gson = Gson()
                val mVoiceLiveRoomDiyEvenMsgBean = gson.fromJson(jsonStr, VoiceLiveRoomDiyEvenMsgBean::class.java)
                handlePkMessage(mVoiceLiveRoomDiyEvenMsgBean)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
