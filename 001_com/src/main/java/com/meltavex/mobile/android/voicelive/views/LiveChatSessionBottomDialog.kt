/*
 * Hosts four child chat screens in one bottom dialog container and switches between them: the chat
 * content list, the follow list, the star-and-comment list and a single chat detail. Every switch
 * hides all created children, then lazily creates, adds and shows the target. The dialog opens on
 * the content list. Click callbacks from each child decide the next screen, so control moves
 * content list → follow list, star list or chat detail, and back to the content list. The four
 * nullable fragment fields are the shared state, and anchorId is copied into the bundles that
 * create the content list and the chat detail.
 */
package com.meltavex.mobile.android.voicelive.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveChatSessionBinding
import com.meltavex.mobile.android.lib.chat.bean.ConversationInfo
import com.meltavex.mobile.android.lib.chat.bean.MessageInfo
import com.meltavex.mobile.android.lib.chat.fragment.ChatContentFragment
import com.meltavex.mobile.android.lib.chat.fragment.ChatFollowListFragment
import com.meltavex.mobile.android.lib.chat.fragment.ChatFragment
import com.meltavex.mobile.android.lib.chat.fragment.ChatListFragment
import com.meltavex.mobile.android.lib.chat.fragment.ChatStarAndCommentListFragment
import com.meltavex.mobile.android.voicelive.presenters.ILiveChatSessionBottomDialogView
import com.meltavex.mobile.android.voicelive.presenters.LiveChatSessionBottomDialogPresenter
import com.meltavex.util.dpToPx
import com.tencent.imsdk.v2.V2TIMCallback

/**
 * An anchorId of 0 means no anchor. Only a non-zero value is forwarded, as its decimal string
 * under "anchor_uid", for example 12345 becomes "12345".
 */
class LiveChatSessionBottomDialog(
    var anchorId: Long = 0L
) : BaseDialogFragment<DialogLiveChatSessionBinding, LiveChatSessionBottomDialogPresenter>(),
    ILiveChatSessionBottomDialogView {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveChatSessionBinding {
        return DialogLiveChatSessionBinding.inflate(layoutInflater)
    }

    /**
     * Each child reference stays null until its screen is first shown, then is reused for the
     * dialog's lifetime. Adding happens only inside the null checks below, so later switches just
     * hide and show existing instances.
     */
    private var starAndCommentListFragment: ChatStarAndCommentListFragment? = null
    private var followListFragment: ChatFollowListFragment? = null
    private var chatFragment: ChatFragment? = null
    private var chatContentFragment: ChatContentFragment? = null

    override fun getContentLayout(): Int {
        return R.layout.dialog_live_chat_session
    }

    override fun getWidthRatio(): Float {
        return 0.00f
    }

    override fun getHeightRatio(): Float {
        return 0.00f
    }

    /**
     * The height is a fixed 350 dp converted by dpToPx into pixels, for example 1050 px at a
     * screen density of 3.
     */
    override fun getHeightValue(): Int {
        return dpToPx(350)
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    override fun getDialogDimAmount(): Float {
        return 0.1f
    }


    /**
     * The chat content list is shown first, so the container is not empty when the dialog opens.
     */
    override fun initData(extras: Bundle?) {
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        hideChatInput()
    }

    /**
     * Despite the name, this switches the container to the star-and-comment list, built with
     * isLive true. An item click reporting type 0 goes back to the chat content list.
     */
    override fun showEmojiPanel() {
        hideAllFragment()
        if (starAndCommentListFragment == null) {
            starAndCommentListFragment = ChatStarAndCommentListFragment.newInstance(Bundle().apply {
                putBoolean("isLive", true)
            }).apply {
                this?.setOnItemClickListener(object : ChatFragment.OnItemClickListener {
                    override fun onItemClick(v: MessageInfo?, position: Int, type: Int) {
                        if (type == 0) {
                            hideChatInput()
                        }
                    }

                })
            }
            addFragmentForChild(
                R.id.fl_dialog_live_chat_session, starAndCommentListFragment,
                "ChatStarAndCommentListFragment"
            )
        }
        showFragmentForChild(starAndCommentListFragment)
    }

    /**
     * Switches to the follow list, built with isLive true. As on the star list, an item click of
     * type 0 returns to the content list.
     */
    override fun onChatClosed() {
        hideAllFragment()
        if (followListFragment == null) {
            followListFragment = ChatFollowListFragment.newInstance(Bundle().apply {
                putBoolean("isLive", true)
            }).apply {
                this?.setOnItemClickListener(object : ChatFragment.OnItemClickListener {
                    override fun onItemClick(v: MessageInfo?, position: Int, type: Int) {
                        if (type == 0) {
                            hideChatInput()
                        }
                    }

                })
            }
            addFragmentForChild(
                R.id.fl_dialog_live_chat_session, followListFragment,
                "ChatFollowListFragment"
            )
        }
        showFragmentForChild(followListFragment)
    }

    /**
     * 显示聊天内容列表
     */
    override fun hideChatInput() {
        // Every switch starts by hiding all created children, so only the chosen one is left
        // visible after the show call.
        hideAllFragment()
        if (chatContentFragment == null) {
            chatContentFragment = ChatContentFragment.newInstance(Bundle().apply {
                if (anchorId != 0L) {
                    putString("anchor_uid", anchorId.toString())
                }
                putBoolean("is_live", true)
            }).apply {
                this?.setOnItemClickListener(object : ChatListFragment.OnItemClickListener {
                    override fun onItemClick(v: ConversationInfo?, position: Int, type: Int) {
                        // A null conversation is a control click. The content list is shown first,
                        // then type 1 moves on to the follow list and type 2 to the
                        // star-and-comment list. Any other type leaves the content list on screen.
                        if (v == null) {
                            hideChatInput()
                            if (type == 1) {
                                onChatClosed()
                            } else if (type == 2) {
                                showEmojiPanel()
                            }
                        } else {//点击列表item，显示聊天详情
                            val bundle = Bundle()
                            if (anchorId != 0L) {
                                bundle.putString("anchor_uid", anchorId.toString())
                            }
                            // Without an IM conversation object, the user id and name come from
                            // the list item itself. With one, the conversation ID, the peer user
                            // ID and the display name come from the V2TIMConversation.
                            if (v.v2TIMConversation == null) {
                                bundle.putString("ChatId", v.userId)
                                bundle.putString("UserName", v.userName)
                            } else {
                                bundle.putString("ConversationID", v.v2TIMConversation.conversationID)
                                bundle.putString("ChatId", v.v2TIMConversation.userID)
                                bundle.putString("UserName", v.v2TIMConversation.showName)
                            }
                            bundle.putBoolean("is_live", true)
                            showChatFragment(bundle)
                        }
                    }

                })
            }
            addFragmentForChild(
                R.id.fl_dialog_live_chat_session, chatContentFragment,
                "ChatContentFragment"
            )
        }
        showFragmentForChild(chatContentFragment)
    }

    /**
     * 显示聊天fragment
     */
    override fun showChatFragment(bundle: Bundle) {
        // On the first call, the bundle becomes the creation arguments of the ChatFragment. Later
        // calls keep that same instance and pass the new bundle to its initData, so opening a
        // second conversation reuses the fragment.
        hideAllFragment()
        if (chatFragment == null) {
            chatFragment = ChatFragment.newInstance(bundle).apply {
                this?.setOnItemClickListener(object : ChatFragment.OnItemClickListener {
                    override fun onItemClick(v: MessageInfo?, position: Int, type: Int) {
                        // Type 1 marks the one-to-one messages as read, then returns to the
                        // content list. This happens in both the success and error callbacks, so a
                        // failed mark still leaves the chat detail.
                        if (type == 1) {
                            chatFragment!!.markC2CMessageAsRead(object : V2TIMCallback {
                                override fun onSuccess() {
                                    hideChatInput()
                                }

                                override fun onError(code: Int, desc: String) {
                                    hideChatInput()
                                }

                            })
                        }
                    }
                })
            }
            addFragmentForChild(
                R.id.fl_dialog_live_chat_session, chatFragment,
                "ChatFragment"
            )
        } else {
            chatFragment?.initData(bundle)
        }
        showFragmentForChild(chatFragment)
    }

    /**
     * Children not yet created are skipped. This matters on the first switch from initData, when
     * all four references are still null.
     */
    override fun hideAllFragment() {
        chatContentFragment?.let {
            hideFragmentForChild(it)
        }
        followListFragment?.let {
            hideFragmentForChild(it)
        }
        starAndCommentListFragment?.let {
            hideFragmentForChild(it)
        }
        chatFragment?.let {
            hideFragmentForChild(it)
        }
    }


    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * super.dismiss() runs only while the dialog has a fragment manager; otherwise the call does
     * nothing.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }
}
