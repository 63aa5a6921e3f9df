/*
 * Click listener that opens AllGroupFragment with a bundle that describes the pending chat action,
 * chosen by the fragment's actionType.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.View;

class ChatContactContentFragment$8 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$8(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // Types 4 and 5 are filled in only when messageHistory is set; without it the bundle stays
        // empty and no actionType key is sent.
        if (this.fragment.actionType == 4 && this.fragment.messageHistory != null) {
            bundle.putString("actionType", ChatAction.FORWARD_MESSAGE.name());
            bundle.putSerializable("forwardMessage", this.fragment.messageHistory);
        }
        if (this.fragment.actionType == 5 && this.fragment.messageHistory != null) {
            bundle.putString("actionType", ChatAction.FEED_TO_TALK.name());
            // The feed-to-talk case always sends userId 0 along with the feed id, model and hash
            // code.
            bundle.putLong("userId", 0L);
            bundle.putString("source_filter", this.fragment.sourceFilter);
            bundle.putLong("feed_id", this.fragment.feedId);
            bundle.putSerializable("forwardMessage", this.fragment.messageHistory);
            bundle.putInt("model", this.fragment.model);
            bundle.putInt("hash_code", this.fragment.hashCode);
        }
        if (this.fragment.actionType == 7) {
            bundle.putString("actionType", ChatAction.PUBLIC_ACCOUNT.name());
            bundle.putString("account_name", this.fragment.accountName);
            bundle.putString("account_head_url", this.fragment.accountHeadUrl);
            bundle.putLong("account_uid", this.fragment.accountUid);
            bundle.putString("account_intro", this.fragment.accountIntro);
        }
        if (this.fragment.actionType == 6) {
            bundle.putSerializable("group_info", this.fragment.groupInfo);
            bundle.putString("source_filter", this.fragment.sourceFilter);
            bundle.putString("actionType", ChatAction.GROUP_CARD.name());
            bundle.putBoolean("is_from_chat", this.fragment.fromChat);
            bundle.putString("from_fragment", this.fragment.fromFragment);
        }
        if (this.fragment.actionType == 8) {
            // For type 8, the fragment's own args bundle gets the action key and replaces the new
            // bundle, so everything already in args is forwarded and args itself is changed.
            this.fragment.args.putString("actionType", ChatAction.APPSHARE_TO_TALK.name());
            bundle = this.fragment.args;
        }
        if (this.fragment.actionType == 11) {
            bundle.putString("actionType", ChatAction.SELECT_FLASH_CHAT_SESSION.name());
        }
        // Any other actionType value reaches this push with an empty bundle.
        this.fragment.getActivity().pushFragment(AllGroupFragment.class, bundle, null);
    }
}
