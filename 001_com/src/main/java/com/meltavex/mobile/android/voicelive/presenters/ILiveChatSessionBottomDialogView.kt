/*
 * Callbacks for a bottom chat dialog: closing it, hiding its fragments, showing a chat fragment
 * built from a Bundle, hiding input and showing emoji.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.os.Bundle

import com.obvadex.renren.android.lib.base.presenters.IBaseView

interface ILiveChatSessionBottomDialogView : IBaseView {

    fun onChatClosed()
    fun hideAllFragment()

    fun showChatFragment(bundle: Bundle)

    fun hideChatInput()

    fun showEmojiPanel()
}
