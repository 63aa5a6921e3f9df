package com.meltavex.mobile.android.voicelive.activitys

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.videolive.views.CommonCenterWebViewDialog
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.beans.UserInfo
import com.meltavex.mobile.android.voicelive.presenters.BaseGameVoiceLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.views.DiyDanMuLayout
import com.meltavex.mobile.android.voicelive.views.DiyDanMuSpecialView
import com.meltavex.mobile.android.voicelive.views.DiyDanMuTextView
import com.meltavex.mobile.android.voicelive.views.GameBoardVoiceLiveRoomInformationLayout
import com.meltavex.mobile.android.voicelive.views.LiveGameBoxBottomDialog
import com.meltavex.mobile.android.voicelive.views.LiveRoomTopLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomDoubleGiftLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomGiftDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomKickUserByImDialogFragment
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomUserInfoBottomDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomUserListBottomDialog
import com.meltavex.mobile.android.voicelive.rtc.core.VoiceRoomTRTCService
import com.meltavex.ui.gift.bean.DoubleGiftBean
import com.tencent.imsdk.v2.V2TIMManager

/**
 * 游戏类语音房页面的基类: 按 extras 里的 roomId、liveType 进房, 提供资料卡、在线用户、礼物、更多(游戏盒子)、
 * 弹幕、连击礼物、踢人等各游戏房共用的处理; 房间内容由子类的布局给出。
 */
abstract class BaseGameVoiceLiveRoomActivity<VB : ViewBinding, P : BaseGameVoiceLiveRoomPresenter<*>> :
    BaseViewBindingActivity<VB, P>() {

    override fun initData(extras: Bundle?) {
        presenter?.loadRoomInfo(extras?.getLong("roomId") ?: 0L, extras?.getInt("liveType") ?: 0, true, false)
    }

    /** 页面关掉时(没经过 exitRoom 也)退出 IM 群和音频房间 */
    override fun onDestroy() {
        presenter?.getRoomInfo()?.let { V2TIMManager.getInstance().quitGroup(it.roomId.toString(), null) }
        VoiceRoomTRTCService.exitRoom()
        super.onDestroy()
    }

    private fun roomId(): Long = presenter?.getRoomInfo()?.roomId ?: intent.getLongExtra("roomId", 0L)

    private fun liveType(): Int = presenter?.getRoomInfo()?.liveType ?: intent.getIntExtra("liveType", 0)

    /** 绑定特效播放 view; 弹幕层由各消息处理时传入 */
    fun initGiftViews(playGiftView: LottieAnimationView?, playBigGiftView: LottieAnimationView?,
                      danMuLayout: DiyDanMuLayout?, specialDanMuLayout: DiyDanMuLayout?) {
        presenter?.getGiftShowUtils()?.bindPlayGiftView(playGiftView, this, this)
        presenter?.getBigGiftShowUtils()?.bindPlayGiftView(playBigGiftView, this, this)
        val width = resources.displayMetrics.widthPixels
        danMuLayout?.initScreenWidth(width)
        specialDanMuLayout?.initScreenWidth(width)
    }

    /** 房间内某用户的资料卡 */
    fun showUserCard(userId: String) {
        if (isFinishing) {
            return
        }
        VoiceLiveRoomUserInfoBottomDialog(roomId(), userId, liveType()).showNow(supportFragmentManager, "VoiceLiveRoomUserInfoBottomDialog")
    }

    /** 在线用户列表 */
    fun showRoomInfoDialog() {
        VoiceLiveRoomUserListBottomDialog(presenter?.getRoomInfo()?.owner, roomId(), liveType())
            .showNow(supportFragmentManager, "VoiceLiveRoomUserListBottomDialog")
    }

    /** 更多: 游戏盒子, 选中的游戏打开其页面 */
    fun showMoreDialog() {
        val dialog = LiveGameBoxBottomDialog(liveType())
        dialog.showNow(supportFragmentManager, "LiveGameBoxBottomDialog")
        dialog.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
            override fun onButtonClick(any: Any?, code: Int) {
                when (any) {
                    is LiveGameBoxDataBean -> showWebActivityDialog(any.jumpUrl)
                    is String -> showWebActivityDialog(any)
                }
            }
        })
    }

    /** 礼物面板; userId 为空时不指定收礼人 */
    fun showGiftDialog(userId: String) {
        VoiceLiveRoomGiftDialog(roomId(), presenter?.getRoomInfo()?.owner, null, userId, ArrayList(), liveType(), 0L)
            .showNow(supportFragmentManager, "VoiceLiveRoomGiftDialog")
    }

    /** 表情面板: 这个版本的服务没有表情列表接口 */
    fun showEmojiDialog() {
        T.show("暂时没有可用的表情")
    }

    /** 活动、玩法等网页弹框 */
    fun showWebActivityDialog(url: String?) {
        if (url.isNullOrEmpty() || isFinishing) {
            return
        }
        CommonCenterWebViewDialog(url, roomId(), null, liveType()).showNow(supportFragmentManager, "CommonWebViewDialog")
    }

    /** 被踢出房间: 只有消息里的用户看到提示, 关掉后离开 */
    fun handleKickUser(bean: VoiceLiveRoomDiyEvenMsgBean) {
        if (bean.content.userInfo?.userId != UserManager.getUserInfo().uid) {
            return
        }
        val dialog = VoiceLiveRoomKickUserByImDialogFragment(bean)
        dialog.showNow(supportFragmentManager, "VoiceLiveRoomKickUserByImDialogFragment")
        dialog.setMOnButtonClickListener(object : BaseDialogFragment.OnButtonClickListener {
            override fun onButtonClick(any: Any?, code: Int) {
                finish()
            }
        })
    }

    /** 房间信息到达时交来的互动区 */
    private var informationLayout: GameBoardVoiceLiveRoomInformationLayout? = null

    /** 事件消息加进互动区 */
    fun handleEventMsg(bean: VoiceLiveRoomDiyEvenMsgBean) {
        informationLayout?.addMessage(bean)
    }

    /** 进房后互动区的第一条: 欢迎进入房间 */
    fun updateInformationLayout(layout: GameBoardVoiceLiveRoomInformationLayout?, roomInfo: VoiceRoomInfoBean) {
        informationLayout = layout
        layout?.addMessage(VoiceLiveRoomDiyEvenMsgBean(
            VoiceLiveRoomDiyEvenMsgContentBean(text = "欢迎来到${roomInfo.roomName}", roomId = roomInfo.roomId,
                liveType = roomInfo.liveType, userInfo = UserInfo(0L, null, null)), 0))
    }

    /** 消息里的在线人数与用户列表刷新 */
    fun updateTopLayoutInfo(content: VoiceLiveRoomDiyEvenMsgContentBean, topLayout: LiveRoomTopLayout?) {
        val count = content.currentUserCount
        if (count != null && count != -1L) {
            topLayout?.updateUserCount(count)
        }
        if (content.refreshRoomUsers == 1) {
            topLayout?.loadRoomUsers(roomId(), liveType())
        }
    }

    private fun danMuBundle(bean: VoiceLiveRoomDiyEvenMsgBean): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList("text", bean.content.body)
        bundle.putLong("roomId", bean.content.roomId)
        bundle.putInt("liveType", bean.content.liveType)
        return bundle
    }

    fun playTextDanMu(bean: VoiceLiveRoomDiyEvenMsgBean, layout: DiyDanMuLayout?) {
        layout?.sendDanMu(DiyDanMuTextView(this, danMuBundle(bean)))
    }

    fun playSpecialDanMu(bean: VoiceLiveRoomDiyEvenMsgBean, layout: DiyDanMuLayout?) {
        val bundle = danMuBundle(bean)
        if (bean.content.withHeadUrl) {
            bundle.putString("leftAvatar", bean.content.headUrls?.left?.headUrl.toString())
            bundle.putString("rightAvatar", bean.content.headUrls?.right?.headUrl.toString())
        }
        bundle.putString("coverUrl", bean.content.coverUrl)
        layout?.sendDanMu(DiyDanMuSpecialView(this, bundle))
    }

    /** 连击礼物; 有动效的礼物同时放大礼物特效 */
    fun showDoubleGift(bean: VoiceLiveRoomDiyEvenMsgBean, layout: VoiceLiveRoomDoubleGiftLayout?) {
        val gift = bean.content.giftInfo ?: return
        val user = bean.content.userInfo ?: return
        layout?.sendGift(DoubleGiftBean(gift.giftId ?: 0L, gift.smallImg ?: "", "赠送了  " + gift.giftName, user.userId,
            user.nickname ?: "", user.headUrl ?: "", gift.giftCount ?: 1, gift.receiveUserId ?: 0L))
        if (gift.haveDynamic == true && gift.giftResourceId != null) {
            presenter?.getBigGiftShowUtils()?.showGiftEffect(gift.giftResourceId, user.userId.toString(), gift.giftCount ?: 1)
        }
    }

    /** 清空互动区 */
    fun clearMessages() {
        informationLayout?.gameBoardVocieLiveRoomCommentListBinding?.bottomInformationLayout?.clearMessages()
    }
}
