package com.meltavex.mobile.android.lib.chat.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewBindRecycleViewAdapter
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseViewHolder
import com.meltavex.mobile.android.databinding.FragmentChatListBinding
import com.meltavex.mobile.android.databinding.ItemChatListBinding
import com.meltavex.mobile.android.lib.chat.bean.ConversationInfo
import com.meltavex.mobile.android.lib.chat.events.UpdateConverstationEvent
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils
import com.tencent.imsdk.v2.V2TIMConversation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 私信会话列表: 由 IM 的会话新增/变更事件(UpdateConverstationEvent)维护, 最近有消息的排在前面;
 * 私信未读合计写入 UnreadCountUtils。点击一行回调 onItemClick(会话, 位置, 0)。
 */
class ChatListFragment : BaseViewBindingFragment<FragmentChatListBinding, NullPresenter>() {

    interface OnItemClickListener {
        fun onItemClick(v: ConversationInfo?, position: Int, type: Int)
    }

    companion object {
        fun newInstance(args: Bundle): ChatListFragment {
            val fragment = ChatListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var adapter: ChatListAdapter? = null
    private val conversations = LinkedHashMap<String, V2TIMConversation>()

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatListBinding {
        return FragmentChatListBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initData(bundle: Bundle?) {
        val context = context ?: return
        viewBinding?.rvChatList?.layoutManager = LinearLayoutManager(context)
        adapter = ChatListAdapter(context).also {
            it.onItemClickListener = BaseRecycleViewAdapter.OnItemClickListener { info, position, _ ->
                onItemClickListener?.onItemClick(info, position, 0)
            }
        }
        viewBinding?.rvChatList?.adapter = adapter
        refreshList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationUpdated(event: UpdateConverstationEvent) {
        event.conversationList?.forEach {
            conversations[it.conversationID] = it
        }
        refreshList()
    }

    private fun refreshList() {
        val sorted = conversations.values.sortedByDescending { it.lastMessage?.timestamp ?: 0L }
        var unread = 0
        val list = ArrayList<ConversationInfo>()
        for (conversation in sorted) {
            unread += conversation.unreadCount
            list.add(ConversationInfo().apply {
                userId = conversation.userID
                userName = conversation.showName
                v2TIMConversation = conversation
            })
        }
        UnreadCountUtils.getInstance().messageUnreadCount = unread
        adapter?.data = list
        viewBinding?.tvChatListEmpty?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    class ChatListAdapter(context: Context) :
        BaseViewBindRecycleViewAdapter<ItemChatListBinding, ConversationInfo, ChatListAdapter.Holder>(context) {

        override fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemChatListBinding {
            return ItemChatListBinding.inflate(inflater, parent, false)
        }

        override fun onCreateDefaultViewHolder(viewBinding: ItemChatListBinding, viewType: Int): Holder {
            return Holder(viewBinding)
        }

        inner class Holder(viewBinding: ItemChatListBinding) : BaseViewHolder<ItemChatListBinding>(viewBinding) {
            override fun setData2View(position: Int) {
                super.setData2View(position)
                val info = getItem(position)
                viewBiding.tvItemChatListName.text = info.userName ?: info.userId
                val unread = info.v2TIMConversation?.unreadCount ?: 0
                viewBiding.tvItemChatListUnread.visibility = if (unread > 0) View.VISIBLE else View.GONE
                viewBiding.tvItemChatListUnread.text = if (unread > 99) "99+" else unread.toString()
            }
        }
    }
}
