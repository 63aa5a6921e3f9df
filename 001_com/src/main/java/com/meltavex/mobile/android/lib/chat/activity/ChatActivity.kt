package com.meltavex.mobile.android.lib.chat.activity

import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.ActivityChatBinding
import com.meltavex.mobile.android.lib.chat.fragment.ChatFragment

/**
 * 私信页: 用 intent 的参数(ChatId、UserName)打开 ChatFragment
 */
class ChatActivity : BaseViewBindingActivity<ActivityChatBinding, NullPresenter>() {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityChatBinding {
        return ActivityChatBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        val container = viewBinding?.flChatActivityContainer ?: return
        if (supportFragmentManager.findFragmentByTag("ChatFragment") == null) {
            addFragment(container.id, ChatFragment.newInstance(extras ?: Bundle()), "ChatFragment")
        }
    }
}
