package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.beans.VoiceHostBean
import com.meltavex.mobile.android.voicelive.beans.OwnerInfoBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfo
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.mobile.android.voicelive.utils.VoiceRoomImUtils
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 语音房 presenter 的基类: loadRoomInfo 拉取房间信息(留在这里供分享、弹框读取, 并交给 view 的 updateRoomInfo),
 * 随后拉取房间扩展信息(onRoomInfoExtUpdated)、房主信息(onOwnerInfoLoaded)和我在房间里的资料; 子类按需重写这两个回调。
 * 本房间里我屏蔽的用户由 setUserBlocked 维护。
 */
open class BaseVoiceLiveRoomPresenter<V : IBaseIVoiceLiveRoomView>(context: Context?, baseView: V?) :
    BasePresenter<V>(context, baseView) {

    private var voiceRoomInfoBean: VoiceRoomInfoBean? = null
    private var roomInfoExtData: RoomInfoExtDataBean? = null
    private var myUserInfo: VoiceLiveRoomUserInfoDataBean? = null
    private val blockedUserIds = ArrayList<Long>()

    /** 当前房间信息; 房间信息到达前为 null */
    fun getVoiceRoomInfoBean(): VoiceRoomInfoBean? {
        return voiceRoomInfoBean
    }

    /** 同 getVoiceRoomInfoBean */
    fun getRoomInfo(): VoiceRoomInfoBean? {
        return voiceRoomInfoBean
    }

    /** 我在本房间里的资料(角色等); 到达前为 null */
    fun getMyUserInfo(): VoiceLiveRoomUserInfoDataBean? {
        return myUserInfo
    }

    /** 本房间里我屏蔽的用户 id */
    fun getBlockedUserIds(): ArrayList<Long> {
        return blockedUserIds
    }

    /** 同 getBlockedUserIds */
    val blackUserIdList: ArrayList<Long>
        get() = blockedUserIds

    /** 同 getVoiceRoomInfoBean(role: 我在本房间里的角色) */
    val voiceRoomInfo: VoiceRoomInfoBean?
        get() = voiceRoomInfoBean

    /** 本房间聊天里各用户的状态(禁言等) */
    val mChatManagerImpl: VoiceRoomChatManager = VoiceRoomChatManager { myUserInfo }

    /** 最近一次拉到的房间扩展信息 */
    fun getRoomInfoExtData(): RoomInfoExtDataBean? {
        return roomInfoExtData
    }

    /** 进房(isEnter)或重连(isReconnect)时拉取房间信息; 失败时根布局显示加载失败 */
    fun loadRoomInfo(roomId: Long, liveType: Int, isEnter: Boolean, isReconnect: Boolean) {
        VoiceLiveRoomNetUtils.getVoiceRoomInfo(roomId.toString(), liveType, isEnter, isReconnect,
            object : CommonResponseListener<VoiceRoomInfo>() {
                override fun onSuccess(successOb: VoiceRoomInfo?, result: String) {
                    val roomInfo = successOb?.data?.roomInfo
                    if (!ResponseUtils.getInstance().isNoError(successOb) || roomInfo == null) {
                        baseView?.showRootLayoutStatus(3)
                        return
                    }
                    voiceRoomInfoBean = roomInfo
                    baseView?.showRootLayoutStatus(1)
                    baseView?.updateRoomInfo(roomInfo)
                    loadRoomInfoExt()
                    loadOwnerInfo(roomInfo.owner)
                    loadMyUserInfo()
                }

                override fun onFailure(failureObj: Any?) {
                    baseView?.showRootLayoutStatus(3)
                }
            })
    }

    /** 拉取当前房间的扩展信息(如正在播放的音乐), 到达后回调 onRoomInfoExtUpdated */
    fun loadRoomInfoExt() {
        val roomInfo = voiceRoomInfoBean ?: return
        VoiceLiveRoomNetUtils.requestRoomInfoExt(1, roomInfo.liveType, roomInfo.roomId,
            object : CommonResponseListener<RoomInfoExtBean>() {
                override fun onSuccess(successOb: RoomInfoExtBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        onRoomInfoExtUpdated(successOb!!.data)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                }
            })
    }

    /** 拉取房主信息, 到达后回调 onOwnerInfoLoaded(拉取失败时为 null) */
    fun loadOwnerInfo(ownerId: Long) {
        VoiceLiveRoomNetUtils.getVoiceHostInfo(ownerId, object : CommonResponseListener<VoiceHostBean>() {
            override fun onSuccess(successOb: VoiceHostBean?, result: String) {
                val user = successOb?.data?.userInfo
                if (!ResponseUtils.getInstance().isNoError(successOb) || user == null) {
                    onOwnerInfoLoaded(null)
                    return
                }
                onOwnerInfoLoaded(OwnerInfoBean(user.nickname, user.headUrl, null, user.gender))
            }

            override fun onFailure(failureObj: Any?) {
                onOwnerInfoLoaded(null)
            }
        })
    }

    /** 拉取我在当前房间里的资料 */
    fun loadMyUserInfo() {
        val roomInfo = voiceRoomInfoBean ?: return
        VoiceLiveRoomNetUtils.getRoomUserInfo(roomInfo.liveType, roomInfo.roomId, UserManager.getUserInfo().uid,
            object : CommonResponseListener<VoiceLiveRoomUserInfoBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomUserInfoBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        myUserInfo = successOb?.data
                    }
                }

                override fun onFailure(failureObj: Any?) {
                }
            })
    }

    /** 在本房间屏蔽(add 为 true)或解除屏蔽 targetUserId; 成功后更新屏蔽名单 */
    fun setUserBlocked(targetUserId: Long, add: Boolean) {
        val roomInfo = voiceRoomInfoBean ?: return
        showProgressDialog(if (add) "屏蔽中..." else "解除屏蔽中")
        VoiceLiveRoomNetUtils.setUserBlocked(roomInfo.liveType, roomInfo.owner, targetUserId, add,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    hideProgressDialog()
                    if (!ResponseUtils.getInstance().isNoError(successOb)) {
                        return
                    }
                    blockedUserIds.remove(targetUserId)
                    if (add) {
                        blockedUserIds.add(targetUserId)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    /** 在房间的 IM 群里发言; 发出后交给 onSent 显示, 被禁言时不发 */
    fun sendTextMsg(msg: String, onSent: (VoiceLiveRoomDiyEvenMsgBean) -> Unit) {
        val roomInfo = voiceRoomInfoBean ?: return
        if (mChatManagerImpl.getUserStatus(UserManager.getUserInfo().uid.toString()) == VoiceRoomChatManager.STATUS_MUTED) {
            T.show("你已被禁言")
            return
        }
        VoiceRoomImUtils.sendTextMsg(roomInfo.roomId, roomInfo.liveType, msg, onSent) { T.show("发送失败") }
    }

    /** 房间扩展信息已更新; 子类重写时先调 super 以保存它 */
    open fun onRoomInfoExtUpdated(data: RoomInfoExtDataBean) {
        roomInfoExtData = data
    }

    /** 房主信息已拉到(或为 null) */
    open fun onOwnerInfoLoaded(ownerInfo: OwnerInfoBean?) {
    }
}
