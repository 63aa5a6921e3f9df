package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.videolive.fragments.VideoLiveRoomRecommendPkUserFragment
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean

/**
 * 收到连线 PK 邀请时的弹框: 显示邀请内容, 接受(clickType 1, data 为邀请消息内容)、
 * 看 PK 说明(clickType 2)、拒绝(关闭)。
 */
class VideoLiveRoomPkDialog(
    val playerId: String,
    val roomId: String,
    val msgBean: VoiceLiveRoomDiyEvenMsgBean?
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    /** 邀请主播/好友 PK 的页面容器(没有收到邀请消息时打开) */
    private var pageContainer: FrameLayout? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val title = TextView(context)
        val inviter = msgBean?.content?.inviteInfo?.nickname
        title.text = msgBean?.content?.text ?: (if (inviter != null) "$inviter 邀请你连线PK" else "收到连线PK邀请")
        root.addView(title)
        val accept = TextView(context)
        accept.text = "接受"
        accept.setOnClickListener {
            mOnButtonClickListener?.onButtonClick(msgBean?.content, 1)
            dismiss()
        }
        root.addView(accept)
        val explain = TextView(context)
        explain.text = "PK说明"
        explain.setOnClickListener { mOnButtonClickListener?.onButtonClick(null, 2) }
        root.addView(explain)
        val refuse = TextView(context)
        refuse.text = "拒绝"
        refuse.setOnClickListener { dismiss() }
        root.addView(refuse)
        val container = FrameLayout(context)
        container.id = View.generateViewId()
        root.addView(container)
        pageContainer = container
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewBinding { root }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun initData(extras: Bundle?) {
        if (msgBean == null) {
            switchPage(0)
        }
    }

    /**
     * 邀请页切到第 position 个标签(0 在线好友, 1 推荐主播); 邀请页还没打开时先打开它
     */
    fun switchPage(position: Int) {
        val container = pageContainer ?: return
        if (!isAdded) {
            return
        }
        val page = childFragmentManager.findFragmentById(container.id) as? VideoLiveRoomRecommendPkUserFragment
        if (page != null) {
            page.selectPage(position)
            return
        }
        val extras = Bundle()
        extras.putString("playerId", playerId)
        extras.putString("roomId", roomId)
        extras.putInt("position", position)
        childFragmentManager.beginTransaction()
            .replace(container.id, VideoLiveRoomRecommendPkUserFragment.newInstance(extras))
            .commitAllowingStateLoss()
    }

    /** 对方主播正忙或邀请已过时: 提示后关闭 */
    fun onAnchorBusy(type: Int) {
        T.show(if (type == 1) "邀请已失效" else "对方正忙, 请稍后再试")
        isCancelable = true
        dismiss()
    }

    /** 已接受邀请: 同"接受"按钮, 交给监听开始连线 */
    fun onInviteAccepted() {
        mOnButtonClickListener?.onButtonClick(msgBean?.content, 1)
        dismiss()
    }
}
