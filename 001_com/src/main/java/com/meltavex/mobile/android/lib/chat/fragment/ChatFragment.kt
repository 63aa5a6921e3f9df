package com.meltavex.mobile.android.lib.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.FragmentChatBinding
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo
import com.meltavex.mobile.android.lib.chat.views.ChatLayout
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/**
 * 一个私信会话: 参数 ChatId(对方 id)、UserName(标题)、is_live(直播间里)。
 * 返回键回调 onItemClick(null, -1, 1)(没有回调时先标记已读再关闭页面), 更多按钮回调类型 2,
 * 消息上的点击原样转给回调。
 */
class ChatFragment : BaseViewBindingFragment<FragmentChatBinding, NullPresenter>() {

    interface OnItemClickListener {
        fun onItemClick(v: MessageInfo?, position: Int, type: Int)
    }

    companion object {
        fun newInstance(bundle: Bundle): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var chatId: String? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatBinding {
        return FragmentChatBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.chatLayout?.setOnChatLayoutClickListener(object : ChatLayout.OnChatLayoutClickListener {
            override fun onChatLayoutButtonClick(type: Int) {
                val listener = onItemClickListener
                if (type == 0) {
                    if (listener != null) {
                        listener.onItemClick(null, -1, 1)
                    } else {
                        markC2CMessageAsRead(null)
                        activity?.finish()
                    }
                } else if (type == 1) {
                    listener?.onItemClick(null, -1, 2)
                }
            }

            override fun onItemClick(bean: MessageInfo?, position: Int, type: Int) {
                onItemClickListener?.onItemClick(bean, position, type)
            }
        })
    }

    /** 打开(或换成)参数里的会话 */
    public override fun initData(bundle: Bundle?) {
        val args = bundle ?: return
        chatId = args.getString("ChatId")
        val chatLayout = viewBinding?.chatLayout ?: return
        chatLayout.setChildFragmentManager(childFragmentManager)
        chatLayout.setIsLive(args.getBoolean("is_live"))
        chatLayout.setTitle(args.getString("UserName") ?: chatId)
        chatLayout.clearAllHistory()
        chatLayout.getHistoryListMessage(chatId)
    }

    /** 把与当前对方的私信标记为已读 */
    fun markC2CMessageAsRead(callback: V2TIMCallback?) {
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, callback)
    }
}
