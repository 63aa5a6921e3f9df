/*
 * Handles a tap on the group entry of the contact picker. It copies fragment state into a Bundle
 * and pushes the group list fragment with that Bundle. The fragment's actionType decides which
 * keys are written and which ChatAction name goes under actionType: 4 forwards a message, 5 sends
 * a feed, 7 shares a public account, 6 sends a group card and 11 selects a flash chat session. The
 * checks are independent ifs, but only one of them can match a given actionType.
 */
package com.meltavex.mobile.android.chat;

import android.os.Bundle;
import android.view.View;

import com.meltavex.mobile.android.lbsgroup.AllLBSGroupFragment;

class ChatContactGroupClickListener implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactGroupClickListener(ChatContactContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View view){
        StringBuilder sb = new StringBuilder();
        sb.append("临时添加的需求 - 选择一个群组, mActionType = ");
        sb.append(this.fragment.actionType);
        sb.append(", forwardMessage = ");
        sb.append(this.fragment.messageHistory);

        Bundle bundle = new Bundle();
        // Types 4 and 5 need a messageHistory. Without one, nothing is written and the pushed
        // Bundle carries no actionType.
        if ((this.fragment.actionType == 4) && (this.fragment.messageHistory != null)) {
            bundle.putString("actionType", ChatAction.FORWARD_MESSAGE.name());
            bundle.putSerializable("forwardMessage", this.fragment.messageHistory);
        }
        if ((this.fragment.actionType == 5) && (this.fragment.messageHistory != null)) {
            bundle.putString("actionType", ChatAction.FEED_TO_TALK.name());
            bundle.putLong("userId", 0L);
            bundle.putString("source_filter", fragment.sourceFilter);
            bundle.putLong("feed_id", fragment.feedId);

            bundle.putSerializable("forwardMessage", this.fragment.messageHistory);
            bundle.putInt("model", fragment.model);
            bundle.putInt("hash_code", fragment.hashCode);
        }
        if (this.fragment.actionType == 7) {
            bundle.putString("actionType", ChatAction.PUBLIC_ACCOUNT.name());
            bundle.putString("account_name", this.fragment.accountName);
            bundle.putString("account_head_url", this.fragment.accountHeadUrl);
            bundle.putLong("account_uid", this.fragment.accountUid);
            bundle.putString("account_intro", this.fragment.accountIntro);
        }
        // Type 8 reuses the fragment's own args Bundle instead of a fresh one. The actionType
        // written here therefore stays in fragment.args after the push.
        if (this.fragment.actionType == 8) {
            this.fragment.args.putString("actionType", ChatAction.APPSHARE_TO_TALK.name());
            bundle = this.fragment.args;
        }
        if (this.fragment.actionType == 6) {
            bundle.putSerializable("group_info", this.fragment.groupInfo);
            bundle.putString("source_filter", fragment.sourceFilter);
            bundle.putString("actionType", ChatAction.GROUP_CARD.name());
            bundle.putBoolean("is_from_chat", fragment.fromChat);
            bundle.putString("from_fragment", fragment.fromFragment);
        }
        if (this.fragment.actionType == 11) {
            bundle.putString("actionType", ChatAction.SELECT_FLASH_CHAT_SESSION.name());
        }

        // With no matching type, an empty Bundle is pushed.
        this.fragment.getActivity().pushFragment(AllLBSGroupFragment.class, bundle, null);
    }
}
