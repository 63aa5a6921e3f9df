package com.meltavex.mobile.android.voicelive.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.viewbinding.ViewBinding

import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.BasePresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.login.activitys.ThirdLoginActivity
import com.meltavex.mobile.android.videolive.views.CommonCenterWebViewDialog
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomUserInfoBottomDialog

/**
 * 语音房页面的基类。各类语音房(liveType 2/3/4)的页面继承它, 在清单里以 ACTION_VOICE_LIVE_ROOM
 * 登记并用 liveType 区分; 打开房间只经由这里的 start 方法, 房间从 extras 读 roomId、liveType 和 shareType。
 */
abstract class BaseVoiceLiveRoomActivity<P : BasePresenter<*>> : BaseViewBindingActivity<ViewBinding, P>() {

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
            val intent = Intent(ACTION_VOICE_LIVE_ROOM)
            intent.setPackage(context.packageName)
            intent.putExtra(EXTRA_ROOM_ID, roomId)
            intent.putExtra(EXTRA_LIVE_TYPE, liveType)
            intent.putExtra(EXTRA_SHARE_TYPE, shareType)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (intent.resolveActivity(context.packageManager) == null) {
                T.show("升级最新版本才可以使用呦")
                return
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
}
