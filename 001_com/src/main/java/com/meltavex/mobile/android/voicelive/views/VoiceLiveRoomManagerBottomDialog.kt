package com.meltavex.mobile.android.voicelive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomManagerListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomManagerListRoomManagerDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 房间管理员: 点"房间管理员"入口(managerEntryView)列出管理员, 点某人撤销其管理员。
 * playerId 为主播 id, 为空时按当前用户
 */
class VoiceLiveRoomManagerBottomDialog(val playerId: Long?) :
    BaseDialogFragment<VoiceLiveRoomManagerBottomDialog.Views, NullPresenter>() {

    /** 弹框的 view: 管理员入口与列表 */
    class Views(private val root: LinearLayout, @JvmField val managerEntryView: TextView, @JvmField val managerList: LinearLayout) : ViewBinding {
        override fun getRoot(): View = root
    }

    private var roomId: Long = 0L

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): Views {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val entry = TextView(context)
        entry.text = "房间管理员"
        root.addView(entry)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        root.addView(list)
        return Views(root, entry, list)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.managerEntryView?.setOnClickListener { loadManagers() }
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
    }

    private fun loadManagers() {
        VoiceLiveRoomNetUtils.getManagerList(object : CommonResponseListener<VoiceLiveRoomManagerListBean>() {
            override fun onSuccess(successOb: VoiceLiveRoomManagerListBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    showManagers(successOb?.data)
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }

    private fun showManagers(managers: ArrayList<VoiceLiveRoomManagerListRoomManagerDataBean>?) {
        val list = viewBinding?.managerList ?: return
        list.removeAllViews()
        if (managers.isNullOrEmpty()) {
            val empty = TextView(list.context)
            empty.text = "暂无管理员"
            list.addView(empty)
            return
        }
        for (manager in managers) {
            val row = TextView(list.context)
            row.text = (manager.nickName ?: manager.userId.toString()) + "   撤销"
            row.setOnClickListener { removeManager(manager) }
            list.addView(row)
        }
    }

    private fun removeManager(manager: VoiceLiveRoomManagerListRoomManagerDataBean) {
        val anchorId = playerId ?: UserManager.getUserInfo().uid
        VoiceLiveRoomNetUtils.setRoomManager(roomId, anchorId, 0, manager.userId, object : CommonResponseListener<BaseResponseBean>() {
            override fun onSuccess(successOb: BaseResponseBean?, result: String) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    T.show("已撤销管理员")
                    loadManagers()
                }
            }

            override fun onFailure(failureObj: Any?) {
            }
        })
    }
}
