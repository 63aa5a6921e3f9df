/*
 * Drives the user-info card inside a video live room by caching the loaded user bean and turning
 * it into the card's bottom action list. Loaded data arrives through onUserInfoLoaded, which
 * stores it in userInfo before the view shows it, so getBottomActionList reflects whichever bean
 * was last loaded or set. Each server action (manager change, kick, silence, block, follow) opens
 * a progress dialog and calls a network helper. The dialog closes on both success and failure, and
 * the view is told only when ResponseUtils finds no error in the reply.
 */
package com.meltavex.mobile.android.videolive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.CommonProgressDialog
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.utils.MineNetUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDialogBottomActionListBean
import com.meltavex.mobile.android.voicelive.presenters.BaseLiveRoomUserInfoPresenter
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

class VideoLiveRoomUserInfoPresenter(
    context: Context?,
    baseView: VideoLiveRoomUserInfoView?,
) : BaseLiveRoomUserInfoPresenter<VideoLiveRoomUserInfoView>(context, baseView) {

    /**
     * Last bean loaded or set. While it is null, a non-owner gets only the gift action and the
     * owner gets only the set-manager action.
     */
    private var userInfo: VoiceLiveRoomUserInfoDataBean? = null

    override fun onDetachView() {
        super.onDetachView()
        getBaseView()?.dismissDialog()
    }

    /**
     * The bean is cached before it is shown, so a later getBottomActionList call, which reads only
     * the field, works on the data the card displays.
     */
    override fun onUserInfoLoaded(mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean) {
        super.onUserInfoLoaded(mVoiceLiveRoomUserInfoDataBean)
        this.userInfo = mVoiceLiveRoomUserInfoDataBean
        getBaseView()?.showUserInfo(mVoiceLiveRoomUserInfoDataBean)
    }

    fun getUserInfo(): VoiceLiveRoomUserInfoDataBean? {
        return userInfo
    }

    /**
     * Passing null clears the cache, and the next action list is then built as for an unloaded
     * user.
     */
    fun setUserInfo(userInfo: VoiceLiveRoomUserInfoDataBean?) {
        this.userInfo = userInfo
    }

    /**
     * Appends at most one follow-related entry to the given list and returns that same list.
     * Relation 0 or 2 adds code 1, and relation 1 or 3 adds code 2. A null bean or any other
     * relation adds nothing.
     */
    private fun buildRelationActions(
        mVoiceLiveRoomUserInfoDataBean: VoiceLiveRoomUserInfoDataBean?,
        bottomActionList: ArrayList<VoiceLiveRoomUserInfoDialogBottomActionListBean>
    ): ArrayList<VoiceLiveRoomUserInfoDialogBottomActionListBean> {
        // 关注：relation 等于0
        if (mVoiceLiveRoomUserInfoDataBean?.relation == 0) {
            bottomActionList.add(
                VoiceLiveRoomUserInfoDialogBottomActionListBean(
                    "关注",
                    1
                )
            )
        }
        // 取消关注：relation 等于1
        if (mVoiceLiveRoomUserInfoDataBean?.relation == 1) {
            bottomActionList.add(
                VoiceLiveRoomUserInfoDialogBottomActionListBean(
                    "取消关注",
                    2
                )
            )
        }
        // 回关：relation 等于2
        if (mVoiceLiveRoomUserInfoDataBean?.relation == 2) {
            bottomActionList.add(
                VoiceLiveRoomUserInfoDialogBottomActionListBean(
                    "回关",
                    1
                )
            )
        }
        // 互关：relation 等于3
        if (mVoiceLiveRoomUserInfoDataBean?.relation == 3) {
            bottomActionList.add(
                VoiceLiveRoomUserInfoDialogBottomActionListBean(
                    "互关",
                    2
                )
            )
        }
        return bottomActionList
    }

    /**
     * Builds the actions in list order. The viewer is the owner when the current uid equals the
     * playerId from getVideoLiveInfo(); a null presenter or null info means not owner. For
     * example, an owner opening a user with relation 3 and roleId 11 gets [互关(2), 移除场控(3)]. A
     * non-owner opening the room's player with relation 0 gets [守护(5), 送礼(6), 关注(1)].
     */
    fun getBottomActionList(presenter: VideoLivePresenter?): ArrayList<VoiceLiveRoomUserInfoDialogBottomActionListBean> {
        val bottomActionList = ArrayList<VoiceLiveRoomUserInfoDialogBottomActionListBean>()
        val playerId = presenter?.getVideoLiveInfo()
        val isOwner = playerId != null && (UserManager.getUserInfo().uid == playerId.playerId)
        if (isOwner) {
            // 房主管理场控页面
            buildRelationActions(userInfo, bottomActionList)
            // roleId 11 picks the remove entry (code 3). Any other value, including a null bean,
            // picks the set entry (code 4).
            if (userInfo?.roleId == 11) {
                // 移除场控
                bottomActionList.add(
                    VoiceLiveRoomUserInfoDialogBottomActionListBean(
                        "移除场控",
                        3
                    )
                )
            } else {
                // 设为场控
                bottomActionList.add(
                    VoiceLiveRoomUserInfoDialogBottomActionListBean(
                        "设为场控",
                        4
                    )
                )
            }
        } else {
            // 普通用户查看主播资料页面
            // 查看的是主播本人
            if (userInfo?.userId != null && userInfo?.userId == presenter?.getVideoLiveInfo()?.playerId) {
                // Added only when the viewed user is the room's player. The !! relies on userInfo
                // having just passed the userId null check, and knightCount is passed as the third
                // argument.
                bottomActionList.add(
                    VoiceLiveRoomUserInfoDialogBottomActionListBean(
                        "守护",
                        5,
                        userInfo!!.knightCount
                    )
                )
            }
            // Every non-owner view gets the gift entry, and the relation entry comes after it; in
            // the owner branch the relation entry comes first.
            bottomActionList.add(
                VoiceLiveRoomUserInfoDialogBottomActionListBean(
                    "送礼",
                    6
                )
            )
            buildRelationActions(userInfo, bottomActionList)
        }
        return bottomActionList
    }

    fun setRoomManager(
        presenterId: Long?,
        playerId1: Long?,
        type: Int,
        userId: String
    ) {
        // Type 2 shows the removing message and any other type shows the adding one. The same type
        // is echoed to onManagerChanged after an error-free reply.
        showProgressDialog(if (type == 2) "移除中..." else "添加中...")
        VoiceLiveRoomNetUtils.setRoomManager(
            presenterId,
            playerId1,
            type,
            userId,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb).not()) return
                    getBaseView()?.onManagerChanged(type)
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            }
        )
    }

    fun kickUser(
        userId: String,
        playerId1: Long?
    ) {
        showProgressDialog("踢人中...")
        // The leading 1 is passed to kickUserOutOfRoom unchanged. The reply is typed as a
        // user-info bean, but only its error status is checked.
        VoiceLiveRoomNetUtils.kickUserOutOfRoom(
            1,
            userId,
            playerId1,
            object : CommonResponseListener<VoiceLiveRoomUserInfoBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomUserInfoBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb).not()) return
                    getBaseView()?.onUserKicked()
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            }
        )
    }

    /**
     * 赋予禁言等操作
     */
    fun silenceUser(
        position: Int,
        playerId: Long?,
        userId: String
    ) {
        // Maps the position to a duration value: 0 → 10*60 = 600, 1 → 1200, 2 → 3600, 3 → 2*60*60
        // = 7200. Position -1 and any unmapped value keep 0, and the request is still sent with
        // it.
        var time = 0
        when (position) {
            0 -> {
                time = 10 * 60
            }

            1 -> {
                time = 20 * 60
            }

            2 -> {
                time = 60 * 60
            }

            3 -> {
                time = 2 * 60 * 60
            }
        }
        // Only -1 gets the lifting message; every other position shows the silencing message.
        if (position == -1) {
            showProgressDialog("解除禁言中....")
        } else {
            showProgressDialog("禁言中....")
        }
        VoiceLiveRoomNetUtils.silenceUser(1, time, playerId, userId,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb).not()) return
                    // The original position is reported back, not the computed value, so -1
                    // reaches the view as -1.
                    getBaseView()?.onUserSilenced(position)
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            }
        )
    }

    fun setUserMuted(
        playerId: Long?,
        userId: Long,
        addBlackList: Boolean
    ) {
        // The addBlackList flag chooses the dialog text, is sent to setUserBlocked, and is echoed
        // to onUserMuteChanged on an error-free reply.
        showProgressDialog(if (addBlackList) "屏蔽中..." else "解除屏蔽中")
        VoiceLiveRoomNetUtils.setUserBlocked(1, playerId, userId, addBlackList,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (ResponseUtils.getInstance().isNoError(successOb).not()) return
                    getBaseView()?.onUserMuteChanged(addBlackList)
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }

            }
        )
    }

    fun changeRelation(
        playerId: Long?,
        userId: Long,
        currRelation: Int
    ) {
        // Uses its own CommonProgressDialog instead of showProgressDialog. The listener captures
        // this reference and dismisses it on both outcomes.
        val confirmDialog = CommonProgressDialog.makeDialog(getContext(), "loading...")
        confirmDialog.show()
        // The boolean sent to updateFollowRelation is true only when currRelation is 2.
        // currRelation itself goes unchanged to onRelationChanged after an error-free reply.
        MineNetUtils.updateFollowRelation(
            0,
            playerId,
            userId,
            currRelation == 2,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    confirmDialog.dismiss()
                    if (ResponseUtils.getInstance().isNoError(successOb).not()) return
                    getBaseView()?.onRelationChanged(currRelation)
                }

                override fun onFailure(failureObj: Any?) {
                    confirmDialog.dismiss()
                }

            }
        )
    }
}
