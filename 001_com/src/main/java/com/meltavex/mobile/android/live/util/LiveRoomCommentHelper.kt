/*
 * Sets up the live room comment list from the fragment binding at construction and dispatches IM
 * messages by their type string, where only "comment" does anything, writing its content to the
 * log. release drops the binding and fragment, after which initCommentList returns without doing
 * any work.
 */
package com.meltavex.mobile.android.live.util

import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.utils.L
import com.meltavex.mobile.android.databinding.FragmentLiveRoomBinding
import com.meltavex.mobile.android.live.adapter.LiveRoomCommentAdapter
import com.meltavex.mobile.android.live.bean.IMMessageBean

/**
 * desc: 直播间评论区管理器
 */
class LiveRoomCommentHelper(
    viewBinding: FragmentLiveRoomBinding?,
    baseViewBindingFragment: BaseViewBindingFragment<*, *>?
) {

    private var commentAdapter: LiveRoomCommentAdapter? = null

    var binding: FragmentLiveRoomBinding? = viewBinding
    private var fragment: BaseViewBindingFragment<*, *>? = baseViewBindingFragment

    init {
        initCommentList()
    }

    /**
     * 处理im消息
     */
    fun handleImMessage(imMessageBean: IMMessageBean) {
        // Type strings not listed here match no branch and are ignored.
        when (imMessageBean.imTypeString) {
            "share_live" -> {
            }
            "chest_reward" -> {
            }
            "guard" -> {
            }
            "comment" -> {
                L.d("评论消息",imMessageBean.content.toString())
            }
            "helper_gag" -> {
            }
        }
    }

    /**
     * 资源释放
     */
    fun release() {
        binding = null
        fragment = null
    }

    /**
     * 评论列表初始化
     */
    fun initCommentList() {
        // Nothing is set up if the fragment is gone or is not attached to a context.
        val baseViewFragment = fragment ?: return
        val context = baseViewFragment.context ?: return
        val liveInfoBinding = binding?.icLiveRoomLiveInfo
        val commentBinding = liveInfoBinding?.commentBinding

        val recyclerView = commentBinding?.rcvLiveRoomCommentList
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Each call makes a new adapter, replacing any earlier one on the list.
        commentAdapter = LiveRoomCommentAdapter(context = context)
        recyclerView?.adapter = commentAdapter
    }
}
