/*
 * Drives the room-management dialog by turning each action into one VoiceLiveRoomNetUtils request
 * and sending the reply back to IDialogVoiceLiveRoomManagerView. Each method passes an anonymous
 * CommonResponseListener, checks the reply with ResponseUtils.isNoError, and only then gives
 * unpacked data or a completion event to the view. The two writes, unmuteUser and modifyRoomInfo,
 * open the presenter's progress dialog and close it in both callbacks. The loaders report through
 * showRootLayoutStatus or a null list instead. The class keeps no fields of its own.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import android.text.TextUtils

import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.BeforeVoiceLiveRoomBackgroundListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomStopTalkListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfo
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * The view is nullable, so every callback reaches it with a safe call, and a reply that arrives
 * while it is null is dropped.
 */
class DialogVoiceLiveRoomManagerPresenter(
    context: Context?,
    baseView: IDialogVoiceLiveRoomManagerView?
) : BasePresenter<IDialogVoiceLiveRoomManagerView>(
    context,
    baseView
) {
    fun loadRoomInfo(mRoomId: Long, liveType: Int) {
        VoiceLiveRoomNetUtils.getVoiceRoomInfo(
            mRoomId.toString(), liveType, false, false,
            object : CommonResponseListener<VoiceRoomInfo>() {
                override fun onSuccess(successOb: VoiceRoomInfo?, result: String) {
                    // Status 1 is set before the error check, so a reply that fails isNoError
                    // still gets status 1 and just shows no detail; only onFailure sets 3.
                    baseView?.showRootLayoutStatus(1)
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // Only the nested roomInfo of the reply's data reaches the view; the
                        // non-null assertion expects isNoError to accept only a non-null reply.
                        baseView?.showRoomDetail(successOb!!.data.roomInfo)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }
            })
    }

    fun loadBackgroundList() {
        VoiceLiveRoomNetUtils.getRoomBackgroundList(object :
            CommonResponseListener<BeforeVoiceLiveRoomBackgroundListBean>() {
            override fun onSuccess(successOb: BeforeVoiceLiveRoomBackgroundListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    // Here status 1 is set only after isNoError passes; an error reply changes
                    // nothing, while onFailure sets 3.
                    baseView?.showRootLayoutStatus(1)
                    baseView?.showBackgroundList(successOb!!.data.backgroundList)
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.showRootLayoutStatus(3)
            }
        })
    }

    fun loadMuteMembers(mRoomId: Long, pageIndex: Int, liveTypr: Int) {
        VoiceLiveRoomNetUtils.getStopTalkList(
            mRoomId,
            pageIndex,
            liveTypr,
            object : CommonResponseListener<VoiceLiveRoomStopTalkListBean>() {
                override fun onSuccess(
                    successOb: VoiceLiveRoomStopTalkListBean?,
                    result: String
                ) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.showMuteMembers(successOb!!.data.muteMembers)
                    } else {
                        // An error reply still calls showMuteMembers, with null, so the view must
                        // accept null as well as a list; pageIndex is forwarded unchanged, so
                        // paging is up to the caller.
                        baseView?.showMuteMembers(null)
                    }
                }

                override fun onFailure(failureObj: Any?) {}
            })
    }

    /**
     * name is not sent in the request; the callback captures it so the view can say whom it
     * unmuted.
     */
    fun unmuteUser(roomId: Long?, userId: String, liveType: Int, name: String) {
        this.showProgressDialog("解除禁言中....")
        VoiceLiveRoomNetUtils.setUserMute(
            liveType,
            0,
            roomId,
            userId,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    // The dialog is closed before the result is checked, in both callbacks, so it
                    // closes whichever callback runs.
                    this@DialogVoiceLiveRoomManagerPresenter.hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        baseView?.onUserUnmuted(name)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    this@DialogVoiceLiveRoomManagerPresenter.hideProgressDialog()
                }
            })
    }

    fun modifyRoomInfo(mRoomId: Long, newRoomName: String, backgroundId: Long?) {
        this.showProgressDialog("修改中...")
        VoiceLiveRoomNetUtils.updateRoomInfo(
            mRoomId, "", newRoomName,
            "", backgroundId, -1, "",
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    this@DialogVoiceLiveRoomManagerPresenter.hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        // Each toast matches the part that was requested: newRoomName "" with
                        // backgroundId 5 shows only the background toast, and a null or -1
                        // backgroundId suppresses that one.
                        if (!TextUtils.isEmpty(newRoomName)) {
                            T.show("房间名称修改成功")
                        }

                        if (backgroundId != null && backgroundId != -1L) {
                            T.show("背景修改成功")
                        }

                        // This runs on any clean reply, even when neither toast was shown.
                        baseView?.onRoomInfoUpdated()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    this@DialogVoiceLiveRoomManagerPresenter.hideProgressDialog()
                }
            })
    }

}
