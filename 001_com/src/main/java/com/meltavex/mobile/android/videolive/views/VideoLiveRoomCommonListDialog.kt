package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomStopTalkListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomStopTalkListMuteMemberDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 视频直播间的禁言管理: 列出被禁言的用户, 点"解除"取消禁言
 */
class VideoLiveRoomCommonListDialog(val playerId: Long, val roomId: Long) :
    BaseDialogFragment<ViewBinding, NullPresenter>() {

    private var listLayout: LinearLayout? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val title = TextView(context)
        title.text = "禁言管理"
        root.addView(title)
        val scroll = ScrollView(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        listLayout = list
        root.addView(scroll)
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
        VoiceLiveRoomNetUtils.getStopTalkList(roomId, 1, 1, object : CommonResponseListener<VoiceLiveRoomStopTalkListBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomStopTalkListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    showMembers(successOb?.data?.muteMembers)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun showMembers(members: List<VoiceLiveRoomStopTalkListMuteMemberDataBean>?) {
        val list = listLayout ?: return
        list.removeAllViews()
        if (members.isNullOrEmpty()) {
            val empty = TextView(list.context)
            empty.text = "暂无禁言用户"
            list.addView(empty)
            return
        }
        for (member in members) {
            val row = TextView(list.context)
            row.text = (member.nickName ?: member.userId.toString()) + "   解除"
            row.setOnClickListener { unmute(member) }
            list.addView(row)
        }
    }

    private fun unmute(member: VoiceLiveRoomStopTalkListMuteMemberDataBean) {
        VoiceLiveRoomNetUtils.setUserMute(1, 0, roomId, member.userId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    T.show("已解除禁言")
                    initData(null)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }
}
