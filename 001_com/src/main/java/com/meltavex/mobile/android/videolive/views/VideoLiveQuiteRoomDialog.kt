package com.meltavex.mobile.android.videolive.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.utils.GlideBuild
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment

/**
 * 未关注主播时退出直播间的挽留弹框: 关注并退出 / 直接退出
 */
class VideoLiveQuiteRoomDialog(
    val headUrl: String?,
    val name: String?,
    val listener: VideoLiveQuiteRoomDialogClickListener?
) : BaseDialogFragment<ViewBinding, NullPresenter>() {

    interface VideoLiveQuiteRoomDialogClickListener {
        fun onCancelClick()
        fun onFollowClick()
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        val avatar = ImageView(context)
        GlideBuild.create().setImageView(avatar).setUrl(headUrl).request()
        root.addView(avatar)
        val title = TextView(context)
        title.text = "喜欢" + (name ?: "主播") + "就关注一下吧"
        root.addView(title)
        val follow = TextView(context)
        follow.text = "关注并退出"
        follow.setOnClickListener {
            dismiss()
            listener?.onFollowClick()
        }
        root.addView(follow)
        val cancel = TextView(context)
        cancel.text = "直接退出"
        cancel.setOnClickListener {
            dismiss()
            listener?.onCancelClick()
        }
        root.addView(cancel)
        return ViewBinding { root }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun initData(extras: Bundle?) {
    }
}
