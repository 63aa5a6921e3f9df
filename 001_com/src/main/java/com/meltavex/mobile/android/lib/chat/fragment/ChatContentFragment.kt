package com.meltavex.mobile.android.lib.chat.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.FragmentChatContentBinding
import com.meltavex.mobile.android.lib.chat.activity.ChatActivity
import com.meltavex.mobile.android.lib.chat.bean.ConversationInfo
import com.meltavex.mobile.android.lib.chat.events.UnReadCountEvent
import com.meltavex.mobile.android.lib.chat.utils.UnreadCountUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息页: 上方"关注"与"赞和评论"入口(带系统通知未读数), 下方私信会话列表(ChatListFragment)。
 * 设置了点击回调时(直播间里的会话弹窗), 入口回调 onItemClick(null, -1, 1 关注 / 2 赞和评论),
 * 会话回调 onItemClick(会话, 位置, 0); 没有回调时(首页)入口隐藏, 点会话打开私信页。
 */
class ChatContentFragment : BaseViewBindingFragment<FragmentChatContentBinding, NullPresenter>() {

    companion object {
        fun newInstance(bundle: Bundle): ChatContentFragment {
            val fragment = ChatContentFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var onItemClickListener: ChatListFragment.OnItemClickListener? = null
    private var chatListFragment: ChatListFragment? = null
    private var anchorUid: String? = null
    private var isLive = false

    fun setOnItemClickListener(listener: ChatListFragment.OnItemClickListener?) {
        onItemClickListener = listener
        updateEntries()
    }

    /** 直播间的主播与直播状态: anchor_uid, is_live */
    fun setAnchorData(bundle: Bundle?) {
        anchorUid = bundle?.getString("anchor_uid")
        isLive = bundle?.getBoolean("is_live") ?: false
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatContentBinding {
        return FragmentChatContentBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewBinding?.tvChatContentFollow?.setOnClickListener {
            onItemClickListener?.onItemClick(null, -1, 1)
        }
        viewBinding?.tvChatContentStarAndComment?.setOnClickListener {
            onItemClickListener?.onItemClick(null, -1, 2)
        }
    }

    override fun initData(bundle: Bundle?) {
        if (anchorUid == null) {
            setAnchorData(bundle)
        }
        updateEntries()
        showNotifyCount(UnreadCountUtils.getInstance().systemUnreadCount)
        if (chatListFragment == null) {
            chatListFragment = ChatListFragment.newInstance(Bundle()).also {
                it.setOnItemClickListener(object : ChatListFragment.OnItemClickListener {
                    override fun onItemClick(v: ConversationInfo?, position: Int, type: Int) {
                        onConversationClick(v, position, type)
                    }
                })
            }
            val container = viewBinding?.flChatContentList ?: return
            childFragmentManager.beginTransaction()
                .add(container.id, chatListFragment!!, "ChatListFragment")
                .commitAllowingStateLoss()
        }
    }

    private fun onConversationClick(v: ConversationInfo?, position: Int, type: Int) {
        val listener = onItemClickListener
        if (listener != null) {
            listener.onItemClick(v, position, type)
            return
        }
        if (v == null) {
            return
        }
        val intent = Intent(context ?: return, ChatActivity::class.java)
        intent.putExtra("ChatId", v.v2TIMConversation?.userID ?: v.userId)
        intent.putExtra("UserName", v.v2TIMConversation?.showName ?: v.userName)
        v.v2TIMConversation?.let { intent.putExtra("ConversationID", it.conversationID) }
        startActivity(intent)
    }

    /** 入口只在有点击回调时显示 */
    private fun updateEntries() {
        val visibility = if (onItemClickListener != null) View.VISIBLE else View.GONE
        viewBinding?.tvChatContentFollow?.visibility = visibility
        viewBinding?.tvChatContentStarAndComment?.visibility = visibility
    }

    private fun showNotifyCount(count: Int) {
        viewBinding?.tvChatContentNotifyCount?.visibility = if (count > 0 && onItemClickListener != null) View.VISIBLE else View.GONE
        viewBinding?.tvChatContentNotifyCount?.text = if (count > 99) "99+" else count.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnReadCountEvent(event: UnReadCountEvent) {
        showNotifyCount(UnreadCountUtils.getInstance().systemUnreadCount)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
