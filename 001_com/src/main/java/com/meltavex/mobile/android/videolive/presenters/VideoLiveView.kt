/*
 * Declares what a video live room screen exposes to its presenter: room state and closing, chat,
 * gift, danmu, runway and PK messages, user availability and removal, gift-bag offers, decoration,
 * sharing and dialogs. Most message hooks take the same VoiceLiveRoomDiyEvenMsgBean, so each
 * incoming room message can be routed to a single method. Members with empty default bodies are
 * optional for implementers, and all others must be overridden.
 */
package com.meltavex.mobile.android.videolive.presenters

import com.obvadex.renren.android.lib.base.presenters.IBaseView
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.voicelive.beans.CurrentLinePkDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomUserInfoDataBean

interface VideoLiveView : IBaseView {
    fun hideLoading()
    fun showEmptyState()
    fun setPkViewVisible(show: Boolean) {}

    fun initCloseLive(voiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)
    fun refreshRoomState()
    fun showBroadcastMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)
    fun showJoinMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}
    /**
     * Unlike most message hooks, this one and handleDiyEventMsg accept a null bean, so
     * implementations must handle null.
     */
    fun showNoticeMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean?)
    fun showChatMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}
    fun showRoomMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}
    fun handleCustomMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}

    /** PK 结束的结果消息 */
    fun initPkResult(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}

    /** PK 中双方分数与贡献榜的更新 */
    fun showApproachMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}

    /** 跑道/广播消息 */
    fun showRunwayMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}

    /** 带图的公告消息 */
    fun showKickMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean) {}

    /** 连线用户出错(拉对方流) */
    fun onUserOperationError(userId: String?, errCode: Int, errMsg: String?) {}

    fun showApproachView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * Both error hooks take a numeric code plus nullable text, and neither has a default body.
     */
    fun onRequestError(errorCode: Int, errorMsg: String?)
    fun onOperationFailed(code: Int, desc: String?)

    fun showGiftMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun handleDiyEventMsg(event: VoiceLiveRoomDiyEvenMsgBean?)

    /**
     * allowAccess carries the new state for the given user id, which may be null.
     */
    fun onUserAvailabilityChanged(userId: String?, allowAccess: Boolean)

    /**
     * Optional hook with the same parameters as onUserOperationError.
     */
    fun onUserOperationFailed(userId: String?, errCode: Int, errMsg: String?) {}

    fun onUserRemoved(userId: String?)
    fun onLiveTypeChanged(type: Int) {}

    fun onLineLiveTypeChanged(handleLineLiveType: Int){}
    /**
     * Returns 0 unless overridden, and onLineLiveTypeChanged ignores updates by default.
     */
    fun getLineLiveType() :Int{
        return 0
    }
    fun hideSpecialGiftView()

    fun showLiveGameBoxDialog()

    /**
     * Receives the recent broadcast messages as one list and does nothing by default.
     */
    fun initGroupLastMsg(broadMsgList: ArrayList<VoiceLiveRoomDiyEvenMsgBean>) {

    }

    /**
     * These three gift-bag hooks share a nullable FirstChargeGiftBagBean parameter and do nothing
     * unless overridden.
     */
    fun initUnLogInGiftBag(awardPrizesBean: FirstChargeGiftBagBean?){

    }
    fun initFirstGiftBag(awardPrizesBean: FirstChargeGiftBagBean?){

    }

    fun initTimeLimit(awardPrizesBean: FirstChargeGiftBagBean?){

    }
    fun onUserLeft(userId: String?)
    fun showRoomClosed()

    /**
     * The bean may be null, and the implementer decides what to show then.
     */
    fun showRoomUserInfo(bean: VoiceLiveRoomUserInfoDataBean?)
    fun hideRoomDialogs()

    fun onRelationChanged(relation: Int)
    fun initDecorateData(successOb: VoiceLiveRoomDecorateInfoBean?)

    fun initSpecialGiftTenFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)
    fun initSpecialGiftMoreFold(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showWelcomeMessage(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)
    fun showWebActivityDialog(url:String)
    /**
     * Takes the content bean rather than the whole message, unlike the surrounding message hooks.
     */
    fun updateRoomInfoByMsg(mVoiceLiveRoomDiyEvenMsgContentBean: VoiceLiveRoomDiyEvenMsgContentBean)
    fun initActivityInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun clearRoomState()

    fun closeLiveRoom()

    fun initRunwayInfo(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * 显示特殊弹幕
     * @param mVoiceLiveRoomDiyEvenMsgBean 弹幕bean
     */
    fun showSpecialDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    /**
     * 显示文字弹幕
     * @param mVoiceLiveRoomDiyEvenMsgBean 弹幕bean
     */
    fun showTextDanMu(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showGiftDoubleView(mVoiceLiveRoomDiyEvenMsgBean: VoiceLiveRoomDiyEvenMsgBean)

    fun showUnDialogFragment()


    fun mobilizationAnnouncementByMsg(msg: VoiceLiveRoomDiyEvenMsgBean)

    fun kickUserByIm(msg: VoiceLiveRoomDiyEvenMsgBean)

    /**
     *
     * @param bean 当前连线PK数据
     */
    fun showLinePk(bean: CurrentLinePkDataBean?)

    /**
     * shareType and shareLink may be null, while shareTitle and url are required.
     */
    fun shareRoom(shareType: Int?,shareLink:String?,shareTitle:String,url:String)



}
