package com.meltavex.mobile.android.lib.chat.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.databinding.FragmentChatInputBottomMoreBinding
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo
import com.meltavex.mobile.android.lib.chat.utils.MessageInfoUtil

/**
 * 私信输入框下方的"更多"面板: 相册选一张图片, 作为图片消息交给回调发送
 */
class ChatInputBottomMoreFragment : BaseViewBindingFragment<FragmentChatInputBottomMoreBinding, NullPresenter>() {

    interface InputMoreCallBack {
        fun onSendMessage(messageInfo: MessageInfo)
    }

    companion object {
        private const val REQUEST_CODE_ALBUM = 60301

        fun newInstance(bundle: Bundle): ChatInputBottomMoreFragment {
            val fragment = ChatInputBottomMoreFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var inputMoreCallBack: InputMoreCallBack? = null

    fun setInputMoreCallBack(callBack: InputMoreCallBack?) {
        inputMoreCallBack = callBack
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentChatInputBottomMoreBinding {
        return FragmentChatInputBottomMoreBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        super.initListener()
        viewBinding?.tvChatInputMoreAlbum?.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK).setType("image/*")
            startActivityForResult(intent, REQUEST_CODE_ALBUM)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CODE_ALBUM || resultCode != Activity.RESULT_OK) {
            return
        }
        val uri = data?.data ?: return
        inputMoreCallBack?.onSendMessage(MessageInfoUtil.buildImageMessage(uri.toString()))
    }
}
