package com.meltavex.mobile.android.lib.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.FragmentChatFollowListBinding
import com.meltavex.mobile.android.lib.chat.adapter.ChatStarAndCommentListAdapter

/**
 * 新增关注通知: 关注通知账号发来的最近消息(新的在前), 打开后标记已读。直播间里显示返回按钮, 点它回调 onItemClick(null, -1, 0)。
 */
class ChatFollowListFragment : BaseViewBindingFragment<FragmentChatFollowListBinding, NullPresenter>() {

    companion object {
        /** 关注通知的发送账号(与 IMListener 计入系统未读数的账号一致) */
        const val NOTIFY_USER_ID = "975929445"
        private const val PAGE_SIZE = 50

        fun newInstance(bundle: Bundle): ChatFollowListFragment {
            val fragment = ChatFollowListFragment()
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
        viewBinding?.ivChatFollowListBack?.visibility = if (isLive) View.VISIBLE else View.GONE
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatFollowListBinding {
        return FragmentChatFollowListBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.ivChatFollowListBack?.setOnClickListener {
            onItemClickListener?.onItemClick(null, -1, 0)
        }
    }

    override fun initData(bundle: Bundle?) {
        setIsLive(isLive || bundle?.getBoolean("isLive") == true)
        val context = context ?: return
        adapter = ChatStarAndCommentListAdapter(context)
        viewBinding?.rvChatFollowList?.layoutManager = LinearLayoutManager(context)
        viewBinding?.rvChatFollowList?.adapter = adapter
        loadNotifyMessages(NOTIFY_USER_ID, PAGE_SIZE) { adapter?.data = it }
    }
}
