package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.utils.T
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.videolive.beans.VoiceLiveRoomNoticeBackgroundDataListBean
import com.meltavex.mobile.android.videolive.presenters.VoiceLiveRoomEditNoticePresenter
import com.meltavex.mobile.android.videolive.presenters.VoiceLiveRoomEditNoticeView

/**
 * 主播编辑直播间公告: 选一张背景、写公告内容, 保存后回调 onSave(背景图, 内容)
 */
class VideoLiveRoomEditNoticeDialog(
    val playerId: Long?,
    val roomId: Long?
) : BaseDialogFragment<ViewBinding, VoiceLiveRoomEditNoticePresenter>(), VoiceLiveRoomEditNoticeView {

    interface OnVideoLiveRoomEditNoticeSaveListener {
        fun onSave(imageUrl: String, content: String)
    }

    private var onSaveListener: OnVideoLiveRoomEditNoticeSaveListener? = null
    private val backgroundList = ArrayList<VoiceLiveRoomNoticeBackgroundDataListBean>()
    private var selectedIndex = 0
    private var contentInput: EditText? = null
    private var backgroundText: TextView? = null

    fun setOnSaveListener(listener: OnVideoLiveRoomEditNoticeSaveListener) {
        this.onSaveListener = listener
    }

    override fun createPresenter(): VoiceLiveRoomEditNoticePresenter {
        return VoiceLiveRoomEditNoticePresenter(requireContext(), this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val input = EditText(context)
        input.hint = "请输入公告内容"
        contentInput = input
        root.addView(input)
        val background = TextView(context)
        background.setOnClickListener {
            // 轮换背景
            if (backgroundList.isNotEmpty()) {
                selectedIndex = (selectedIndex + 1) % backgroundList.size
                showSelectedBackground()
            }
        }
        backgroundText = background
        root.addView(background)
        val save = TextView(context)
        save.text = "保存"
        save.setOnClickListener { save() }
        root.addView(save)
        return ViewBinding { root }
    }

    private fun showSelectedBackground() {
        backgroundText?.text = "背景 " + (selectedIndex + 1) + "/" + backgroundList.size
    }

    private fun save() {
        val content = contentInput?.text?.toString() ?: ""
        if (TextUtils.isEmpty(content.trim())) {
            T.show("请输入公告内容")
            return
        }
        if (backgroundList.isEmpty() || playerId == null || roomId == null) {
            return
        }
        presenter?.updateNotice(backgroundList[selectedIndex].id, content, playerId, roomId)
    }

    override fun getDialogGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initData(extras: Bundle?) {
        if (playerId != null) {
            presenter?.loadNoticeBackgrounds(1, 20, playerId)
        }
    }

    override fun onNoticeUpdated() {
        val content = contentInput?.text?.toString() ?: ""
        val imageUrl = if (backgroundList.isEmpty()) "" else backgroundList[selectedIndex].imageUrl ?: ""
        onSaveListener?.onSave(imageUrl, content)
        dismiss()
    }

    override fun initData2View(noticeBackgroundList: MutableList<VoiceLiveRoomNoticeBackgroundDataListBean>) {
        backgroundList.clear()
        backgroundList.addAll(noticeBackgroundList)
        selectedIndex = 0
        showSelectedBackground()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
