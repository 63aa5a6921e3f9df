package com.meltavex.mobile.android.voicelive.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.tokenmoney.beans.FirstChargeGiftBagBean
import com.meltavex.mobile.android.videolive.activitys.VideoLiveFinishActivity
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomActivityBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDecorateInfoBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgContentBean
import com.meltavex.mobile.android.voicelive.beans.VoiceRoomInfoBean
import com.meltavex.mobile.android.voicelive.presenters.BaseVoiceLiveRoomPresenter
import com.meltavex.mobile.android.voicelive.views.DiyDanMuLayout
import com.meltavex.mobile.android.voicelive.views.DiyDanMuSpecialView
import com.meltavex.mobile.android.voicelive.views.DiyDanMuTextView
import com.meltavex.mobile.android.voicelive.views.SpecialGiftsMoreFoldDialog
import com.meltavex.mobile.android.voicelive.views.SpecialSendGiftsTenFoldDialog
import com.meltavex.mobile.android.voicelive.views.VideoLiveRoomRunWayView
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInformationLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomBottomInputLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomDoubleGiftLayout
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomGiftDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomKickUserByImDialogFragment
import com.meltavex.ui.gift.bean.DoubleGiftBean
import com.tencent.imsdk.v2.V2TIMManager
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity
import com.meltavex.mobile.android.videolive.views.CommonCenterWebViewDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomUserInfoBottomDialog

/**
 * 语音房页面的基类。语音房(liveType 2/4)的页面继承它, 在清单里以 ACTION_VOICE_LIVE_ROOM
 * 登记并用 liveType 区分; 游戏房(3)是 GameBoardVoiceLiveRoomActivity。打开房间只经由这里的 start 方法,
 * 房间从 extras 读 roomId、liveType 和 shareType。
 */
abstract class BaseVoiceLiveRoomActivity<P : BaseVoiceLiveRoomPresenter<*>> : BaseViewBindingActivity<ViewBinding, P>() {

    companion object {
        const val ACTION_VOICE_LIVE_ROOM = "com.meltavex.mobile.android.action.VOICE_LIVE_ROOM"
        const val EXTRA_ROOM_ID = "roomId"
        const val EXTRA_LIVE_TYPE = "liveType"
        const val EXTRA_SHARE_TYPE = "shareType"

        /**
         * 打开语音房。shareType 为 -1 时不是从分享进入。
         * 这个安装包里没有该类型房间的页面时, 提示升级, 与列表对未知类型的处理相同。
         */
        fun start(liveType: Int, context: Context?, roomId: Long, shareType: Int) {
            if (context == null) {
                return
            }
            // 3 为游戏房(你画我猜); 2 普通语音房和 4 听歌房由以 ACTION_VOICE_LIVE_ROOM 登记的页面打开
            val intent = when (liveType) {
                3 -> Intent(context, GameBoardVoiceLiveRoomActivity::class.java)
                2, 4 -> Intent(ACTION_VOICE_LIVE_ROOM).setPackage(context.packageName)
                else -> null
            }
            if (intent == null || intent.resolveActivity(context.packageManager) == null) {
                T.show("升级最新版本才可以使用呦")
                return
            }
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_LIVE_TYPE, liveType)
            intent.putExtra(EXTRA_SHARE_TYPE, shareType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** 从列表或推荐进入语音房 */
        fun startVoiceLiveRoom(liveType: Int, context: Context?, roomId: Long, shareType: Int) {
            start(liveType, context, roomId, shareType)
        }

        /** 从直播间(跑道、弹幕)跳到另一个房间 */
        fun startLiveRoom(liveType: Int, context: Context?, roomId: Long, shareType: Int) {
            start(liveType, context, roomId, shareType)
        }

        /** 从子房间回到房间 */
        fun startRoom(liveType: Int, context: Context?, roomId: Long, shareType: Int) {
            start(liveType, context, roomId, shareType)
        }
    }

    /**
     * 活动网页弹框(轮播图上的活动); 地址为空或页面已关闭时不开
     */
    fun showWebActivityDialog(url: String?) {
        if (url.isNullOrEmpty() || isFinishing) {
            return
        }
        CommonCenterWebViewDialog(url, intent?.getLongExtra(EXTRA_ROOM_ID, 0L), null, intent?.getIntExtra(EXTRA_LIVE_TYPE, 0))
            .showNow(supportFragmentManager, "CommonWebViewDialog")
    }

    /**
     * 房间内某用户的资料卡(点榜单、座位上的用户时)
     */
    fun showVoiceLiveRoomUserInfoBottomDialog_Super(userId: String) {
        if (isFinishing) {
            return
        }
        VoiceLiveRoomUserInfoBottomDialog(
            intent?.getLongExtra(EXTRA_ROOM_ID, 0L) ?: 0L,
            userId,
            intent?.getIntExtra(EXTRA_LIVE_TYPE, 0) ?: 0
        ).showNow(supportFragmentManager, "VoiceLiveRoomUserInfoBottomDialog")
    }

    /**
     * 把房间分享到第三方(shareType 为分享目标); 没有目标或链接时不分享
     */
    fun shareRoom_Super(shareType: Int?, shareLink: String?, roomName: String, coverImg: String) {
        if (shareType == null || shareLink.isNullOrEmpty()) {
            return
        }
        ThirdLoginActivity.shareToThirdParty(
            this,
            shareType,
            shareLink,
            "\"" + roomName + "\"正在语音房里热聊 !",
            "快来一起聊天吧",
            coverImg
        )
    }

    /** 首充礼包(或未登录、限时礼包)的横幅, 打开礼物面板时带上 */
    private var giftBag: FirstChargeGiftBagBean? = null

    /** 输入栏选中的弹幕等级; null 为普通发言 */
    private var danMuLevel: Int? = null

    /** 房间页的公共视图, 各页面的布局以这些 id 放置 */
    protected fun <T : View> roomView(id: Int): T? = findViewById(id)

    /** 进房前的界面准备, 子类补充 */
    open fun initPreview() {
    }

    /** 准备界面后按 extras 里的房间进房: 拉房间信息, 之后由 presenter 依次拉扩展信息、房主与我的资料 */
    override fun initData(extras: Bundle?) {
        initPreview()
        roomView<VoiceLiveRoomBottomInputLayout>(R.id.bottom_input_layout)?.setOnVoiceLiveRoomBottomInputClickListeners(
            object : VoiceLiveRoomBottomInputLayout.OnVoiceLiveRoomBottomInputClickListener {
                override fun onVoiceLiveRoomBottomSendTextClick(msg: String) {
                    // 选了弹幕等级时发出的话以弹幕显示, 否则加进互动区
                    presenter?.sendTextMsg(msg) {
                        if ((danMuLevel ?: 0) > 0) showTextDanMu_Super(it) else mobilizationAnnouncementByMsg_Super(it)
                    }
                }

                override fun onVoiceLiveRoomBottomSpecialClick(level: Int?, position: Int) {
                    danMuLevel = level
                }

                override fun onVoiceLiveRoomBottomSpecialClickOpen() {
                    T.show("还没有可用的弹幕")
                }
            })
        roomView<View>(R.id.tv_voice_live_room_say)?.setOnClickListener {
            roomView<View>(R.id.bottom_input_layout)?.visibility = View.VISIBLE
        }
        roomView<VoiceLiveRoomBottomInformationLayout>(R.id.bottom_information_layout)?.setOnGoUserInfo(
            object : VoiceLiveRoomBottomInformationLayout.OnGoUserInfoListener {
                override fun onInputClick() {
                    roomView<View>(R.id.bottom_input_layout)?.visibility = View.VISIBLE
                }

                override fun onUserClick(userId: Long) {
                    showVoiceLiveRoomUserInfoBottomDialog_Super(userId.toString())
                }
            })
        presenter?.loadRoomInfo(extras?.getLong(EXTRA_ROOM_ID) ?: 0L, extras?.getInt(EXTRA_LIVE_TYPE) ?: 0, true, false)
    }

    /** 离开页面时退出房间的 IM 群 */
    override fun onDestroy() {
        presenter?.getRoomInfo()?.let { V2TIMManager.getInstance().quitGroup(it.roomId.toString(), null) }
        super.onDestroy()
    }

    /** 房间名和房间号 */
    fun updateRoomInfo_Super(roomInfo: VoiceRoomInfoBean) {
        roomView<TextView>(R.id.tv_voice_live_room_name)?.text = roomInfo.roomName
        roomView<TextView>(R.id.tv_voice_live_room_id)?.text = "房间ID: ${roomInfo.roomId}"
    }

    /** 房间扩展信息到达(音乐名由子类显示) */
    fun upDateRoomInfoExt(roomInfoExtDataBean: RoomInfoExtDataBean) {
        if (roomInfoExtDataBean.music == null) {
            roomView<TextView>(R.id.tv_voice_live_room_listen_music_name)?.text = ""
        }
    }

    /** 正在播放的音乐 */
    fun updateMusicName(name: String?) {
        roomView<TextView>(R.id.tv_voice_live_room_listen_music_name)?.text = name ?: ""
    }

    /** 消息里的在线人数(null 或 -1 为不变) */
    fun updateRoomInfoByMsg_Super(content: VoiceLiveRoomDiyEvenMsgContentBean) {
        val count = content.currentUserCount
        if (count != null && count != -1L) {
            roomView<TextView>(R.id.tv_voice_live_room_user_count)?.text = count.toString()
        }
    }

    /** 房间的弹幕等级(装扮), 交给输入栏 */
    fun initDecorateData_Super(successOb: VoiceLiveRoomDecorateInfoBean?) {
        roomView<VoiceLiveRoomBottomInputLayout>(R.id.bottom_input_layout)?.setDecorateData(successOb?.data?.decorates ?: ArrayList())
    }

    fun initFirstGiftBag_Super(bean: FirstChargeGiftBagBean?) {
        if (bean?.data != null && bean.data.switchStatus == 1) {
            giftBag = bean
        }
    }

    fun initUnLogInGiftBag_Super(bean: FirstChargeGiftBagBean?) {
        initFirstGiftBag_Super(bean)
    }

    fun initTimeLimit_Super(bean: FirstChargeGiftBagBean?) {
        initFirstGiftBag_Super(bean)
    }

    /** 给 userId 送礼的礼物面板; 有礼包时带礼包横幅 */
    fun showGiftDialogByUserId_Super(userId: String) {
        val roomInfo = presenter?.getRoomInfo() ?: return
        val dialog = VoiceLiveRoomGiftDialog(roomInfo.roomId, roomInfo.owner, null, userId, ArrayList(), roomInfo.liveType, 0L)
        dialog.showNow(supportFragmentManager, "VoiceLiveRoomGiftDialog")
        giftBag?.data?.let { dialog.setFirstBanner(it.actionUrl, it.giftBagBanner) }
    }

    /** 文字弹幕 */
    fun showTextDanMu_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        roomView<DiyDanMuLayout>(R.id.dan_mu_layout)?.sendDanMu(DiyDanMuTextView(this, danMuBundle(bean)))
    }

    /** 特殊弹幕(带头像与封面) */
    fun showSpecialDanMu_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        val bundle = danMuBundle(bean)
        if (bean.content.withHeadUrl) {
            bundle.putString("leftAvatar", bean.content.headUrls?.left?.headUrl.toString())
            bundle.putString("rightAvatar", bean.content.headUrls?.right?.headUrl.toString())
        }
        bundle.putString("coverUrl", bean.content.coverUrl)
        roomView<DiyDanMuLayout>(R.id.dan_mu_layout)?.sendDanMu(DiyDanMuSpecialView(this, bundle))
    }

    private fun danMuBundle(bean: VoiceLiveRoomDiyEvenMsgBean): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList("text", bean.content.body)
        bundle.putLong("roomId", bean.content.roomId)
        bundle.putInt("liveType", bean.content.liveType)
        return bundle
    }

    /** 连击礼物 */
    fun showGiftDoubleView_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        val gift = bean.content.giftInfo ?: return
        val user = bean.content.userInfo ?: return
        roomView<VoiceLiveRoomDoubleGiftLayout>(R.id.double_gift_layout)?.sendGift(
            DoubleGiftBean(gift.giftId ?: 0L, gift.smallImg ?: "", "赠送了  " + gift.giftName, user.userId,
                user.nickname ?: "", user.headUrl ?: "", gift.giftCount ?: 1, gift.receiveUserId ?: 0L)
        )
    }

    /** 群聊里已有的消息 */
    fun initGroupLastMsg_Super(list: List<VoiceLiveRoomDiyEvenMsgBean?>?) {
        roomView<VoiceLiveRoomBottomInformationLayout>(R.id.bottom_information_layout)?.addMessageDataList(list?.filterNotNull())
    }

    /** 动员公告、进场等消息加进互动区 */
    fun mobilizationAnnouncementByMsg_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        roomView<VoiceLiveRoomBottomInformationLayout>(R.id.bottom_information_layout)?.addMessageData(bean)
    }

    fun showApproachView_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        mobilizationAnnouncementByMsg_Super(bean)
    }

    /** 跑道: 点跑道去那个房间 */
    fun initRunwayInfo_super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        val runWay = roomView<VideoLiveRoomRunWayView>(R.id.run_way_view) ?: return
        if (bean.content.body.isNullOrEmpty()) {
            return
        }
        runWay.setOnRunWayClick(object : VideoLiveRoomRunWayView.OnRunWayClickListener {
            override fun onRunWayClick(roomId: Long, liveType: Int) {
                if (roomId != 0L && roomId != presenter?.getRoomInfo()?.roomId) {
                    startLiveRoom(liveType, this@BaseVoiceLiveRoomActivity, roomId, -1)
                    finish()
                }
            }
        })
        runWay.setData(bean, presenter?.getRoomInfo()?.roomId ?: 0L)
    }

    fun initSpecialGiftMoreFold_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        SpecialGiftsMoreFoldDialog(this, bean).apply {
            show()
            setCanceledOnTouchOutside(false)
        }
    }

    fun initSpecialGiftTenFold_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        SpecialSendGiftsTenFoldDialog(this, bean).apply {
            show()
            setCanceledOnTouchOutside(false)
        }
    }

    /** 房间活动: 每个活动一行, 点开活动网页 */
    fun initRoomActivityInfoData2View(list: ArrayList<VoiceLiveRoomActivityBean>?) {
        val layout = roomView<LinearLayout>(R.id.ll_voice_live_room_activity) ?: return
        layout.removeAllViews()
        list?.forEach { activity ->
            val item = TextView(this)
            item.text = activity.title
            item.setOnClickListener { showWebActivityDialog(activity.jumpUrl) }
            layout.addView(item)
        }
    }

    /** 被踢出房间: 只有消息里的用户看到提示, 关掉后离开房间 */
    fun kickUserByIm_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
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

    /** 房间被关闭: 提示后去结束页 */
    fun initCloseLive_Super(bean: VoiceLiveRoomDiyEvenMsgBean) {
        val dialog = IOSChooseDialog(this, bean.content.text, "", "确定")
        dialog.setOnItemClickListener {
            startVoiceLiveRoomFinishActivity_Super(presenter?.getRoomInfo()?.roomId)
        }
        dialog.show()
    }

    fun updateFavorSuccess_Super(add: Boolean) {
        T.show(if (add) "收藏成功" else "已取消收藏")
    }

    /** 直播结束页, 然后关掉房间 */
    fun startVoiceLiveRoomFinishActivity_Super(roomId: Long?) {
        VideoLiveFinishActivity.start(this, roomId ?: 0L, 2, presenter?.getRoomInfo()?.owner ?: 0L)
        finish()
    }
}
