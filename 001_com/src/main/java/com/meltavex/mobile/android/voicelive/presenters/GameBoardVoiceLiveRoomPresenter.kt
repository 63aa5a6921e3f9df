package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.board.BoardManager
import com.meltavex.mobile.android.voicelive.rtc.core.VoiceRoomTRTCService
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.mobile.android.voicelive.utils.VoiceRoomImUtils
import com.meltavex.net.listeners.CommonResponseListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/**
 * 你画我猜游戏房: 进房后进 IM 群(群 id 即房间 id)和音频房间, 拉房间扩展信息(麦位、游戏状态、可选词);
 * 上下麦、静音、开始/结束游戏、选词都先请求服务器, 成功后重新拉扩展信息刷新麦位。
 */
class GameBoardVoiceLiveRoomPresenter(context: Context?, baseView: GameBoardVoiceLiveRoomView?) :
    BaseGameVoiceLiveRoomPresenter<GameBoardVoiceLiveRoomView>(context, baseView) {

    private var roomInfoExt: RoomInfoExtDataBean? = null
    private var firstLoad = true
    private var drawerUserId = 0L
    private var boardInitialized = false

    fun getRoomId(): Long = getRoomInfo()?.roomId ?: 0L

    fun getRoomType(): Int = getRoomInfo()?.liveType ?: 0

    fun getRoomInfoExt(): RoomInfoExtDataBean? = roomInfoExt

    fun updateRoomInfoExt(data: RoomInfoExtDataBean) {
        roomInfoExt = data
    }

    fun getRoomUserInfo(): VoiceLiveRoomUserInfoDataBean? = getMyUserInfo()

    fun isFirstLoad(): Boolean = firstLoad

    fun setFirstLoad(firstLoad: Boolean) {
        this.firstLoad = firstLoad
    }

    fun getDrawerUserId(): Long = drawerUserId

    fun setDrawerUserId(userId: Long?) {
        drawerUserId = userId ?: 0L
    }

    fun isBoardInitialized(): Boolean = boardInitialized

    fun setBoardInitialized(initialized: Boolean) {
        boardInitialized = initialized
    }

    override fun onRoomInfoLoaded(info: VoiceRoomInfoBean) {
        V2TIMManager.getInstance().joinGroup(info.roomId.toString(), "", object : V2TIMCallback {
            override fun onSuccess() {
            }

            override fun onError(code: Int, desc: String?) {
                T.show("进入聊天室失败")
            }
        })
        VoiceRoomTRTCService.enterRoom(info.roomId)
        loadRoomInfoExt { baseView?.initRoomViews() }
    }

    /** 拉房间扩展信息, 到达后存下并执行 then */
    private fun loadRoomInfoExt(then: () -> Unit) {
        VoiceLiveRoomNetUtils.requestRoomInfoExt(1, getRoomType(), getRoomId(), object : CommonResponseListener<RoomInfoExtBean>() {
            override fun onSuccess(successOb: RoomInfoExtBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    roomInfoExt = successOb!!.data
                    then()
                } else {
                    T.show("获取房间信息失败")
                }
            }

            override fun onFailure(failureObj: Any?) {
                T.show("获取房间信息失败")
            }
        })
    }

    /** 请求成功后重新拉扩展信息并重建麦位 */
    private fun afterSuccess(successOb: BaseResponseBean?, then: () -> Unit) {
        hideProgressDialog()
        if (ResponseUtils.getInstance().isNoError(successOb)) {
            then()
            loadRoomInfoExt { baseView?.resetBoard() }
        }
    }

    /**
     * 上麦(seatType 1)或下麦(0); seatIndex -1 为任一空位
     */
    fun operateSeat(seatType: Int, seatIndex: Int, userId: Long) {
        showProgressDialog(if (seatType == 1) "上麦中" else "下麦中")
        VoiceLiveRoomNetUtils.updateSeatStatus(getRoomId(), seatType, seatIndex, userId, getRoomType(),
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    afterSuccess(successOb) {
                        if (seatType == 0) {
                            VoiceRoomTRTCService.stopLocalAudio()
                        }
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    /** 静音(1)或解除静音(0)自己的麦 */
    fun changeMicState(state: Int) {
        VoiceLiveRoomNetUtils.setUserMute(getRoomType(), state, getRoomId(), UserManager.getUserInfo().uid,
            object : CommonResponseListener<BaseResponseBean>() {
                override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                    afterSuccess(successOb) {
                        if (state == 1) VoiceRoomTRTCService.stopLocalAudio() else VoiceRoomTRTCService.startLocalAudio()
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    hideProgressDialog()
                }
            })
    }

    /** 开始(1)或中途结束(2)游戏 */
    fun changeGameState(state: Int) {
        showProgressDialog(if (state == 1) "开始游戏" else "结束游戏")
        VoiceLiveRoomNetUtils.updateGameStatus(getRoomId(), getRoomType(), state, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                afterSuccess(successOb) {}
            }

            override fun onFailure(failureObj: Any?) {
                hideProgressDialog()
            }
        })
    }

    /** 选第 index 个词 */
    fun chooseWord(index: Int) {
        requestWord(index)
    }

    /** 换一批词 */
    fun changeWords() {
        requestWord(-1)
    }

    private fun requestWord(index: Int) {
        VoiceLiveRoomNetUtils.chooseGameWord(getRoomId(), index, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                baseView?.hideLoading()
                if (!ResponseUtils.getInstance().isNoError(successOb)) {
                    T.show("操作失败")
                }
            }

            override fun onFailure(failureObj: Any?) {
                baseView?.hideLoading()
            }
        })
    }

    /** 画板就绪: 轮到我画时才能在画板上画 */
    fun initBoardData() {
        BoardManager.isCanEdit = drawerUserId != 0L && drawerUserId == UserManager.getUserInfo().uid
    }

    /** 在房间里发言; level 大于 0 时作为弹幕显示 */
    fun sendTextMsg(msg: String, level: String) {
        if (getMyUserInfo()?.muteStatus == true) {
            T.show("你已被禁言")
            return
        }
        VoiceRoomImUtils.sendTextMsg(getRoomId(), getRoomType(), msg, { bean ->
            if ((level.toIntOrNull() ?: 0) > 0) baseView?.showTextDanMu(bean) else baseView?.showDiyMsg(bean)
        }) { T.show("发送失败") }
    }

    /** 离开房间: 退出 IM 群、音频房间和画板, 回到上级房间或关掉 */
    fun exitRoom() {
        V2TIMManager.getInstance().quitGroup(getRoomId().toString(), null)
        VoiceRoomTRTCService.exitRoom()
        BoardManager.destroyBoard()
        baseView?.startVoiceLiveRoomActivity()
    }
}
