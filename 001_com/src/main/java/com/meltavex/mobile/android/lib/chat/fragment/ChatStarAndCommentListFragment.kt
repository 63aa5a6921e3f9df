package com.meltavex.mobile.android.lib.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.FragmentChatStarAndCommentListBinding
import com.meltavex.mobile.android.lib.chat.adapter.ChatStarAndCommentListAdapter
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 赞和评论通知: 系统通知账号发来的最近消息(新的在前), 打开后标记已读并从系统未读数里减去。
 * 直播间里显示返回按钮, 点它回调 onItemClick(null, -1, 0)。
 */
class ChatStarAndCommentListFragment : BaseViewBindingFragment<FragmentChatStarAndCommentListBinding, NullPresenter>() {

    companion object {
        /** 赞和评论通知的发送账号(与 IMListener 计入系统未读数的账号一致) */
        const val NOTIFY_USER_ID = "975945005"
        private const val PAGE_SIZE = 50

        fun newInstance(bundle: Bundle): ChatStarAndCommentListFragment {
            val fragment = ChatStarAndCommentListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var onItemClickListener: ChatFragment.OnItemClickListener? = null
    private var adapter: ChatStarAndCommentListAdapter? = null

    fun setOnItemClickListener(listener: ChatFragment.OnItemClickListener?) {
        onItemClickListener = listener
    }

    private var isLive = false

    /** 直播间里(会话弹框中)显示返回按钮, 回到会话列表 */
    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
        viewBinding?.ivChatStarAndCommentBack?.visibility = if (isLive) View.VISIBLE else View.GONE
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatStarAndCommentListBinding {
        return FragmentChatStarAndCommentListBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivChatStarAndCommentBack?.setOnClickListener {
            onItemClickListener?.onItemClick(null, -1, 0)
        }
    }

    override fun initData(bundle: Bundle?) {
        setIsLive(isLive || bundle?.getBoolean("isLive") == true)
        val context = context ?: return
        adapter = ChatStarAndCommentListAdapter(context)
        viewBinding?.rvChatStarAndCommentList?.layoutManager = LinearLayoutManager(context)
        viewBinding?.rvChatStarAndCommentList?.adapter = adapter
        loadNotifyMessages(NOTIFY_USER_ID, PAGE_SIZE) { adapter?.data = it }
    }
}

/**
 * 读取系统通知账号的最近消息并标记已读; 已读的条数从系统未读数里减去
 */
internal fun loadNotifyMessages(userId: String, count: Int, onLoaded: (MutableList<V2TIMMessage>) -> Unit) {
    V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, count, null,
        object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(messages: List<V2TIMMessage>?) {
                val list = ArrayList<V2TIMMessage>(messages ?: emptyList())
                val unread = list.count { !it.isRead }
                onLoaded(list)
                if (unread > 0) {
                    val utils = UnreadCountUtils.getInstance()
                    utils.systemUnreadCount = utils.systemUnreadCount - unread
                }
                V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, null)
            }

            override fun onError(code: Int, desc: String?) {
                onLoaded(ArrayList())
            }
        })
}
