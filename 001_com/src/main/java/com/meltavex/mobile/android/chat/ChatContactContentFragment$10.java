/*
 * Click handler for the picker's confirm button that routes the selected contacts according to the
 * fragment's actionType. Codes 1, 4 and 11 act on a single pick directly and create a room for two
 * or more picks. Code 2 invites the picks into a room, and code 3 adds the fragment's own contact
 * before creating a room. Codes 5, 6 and 7 broadcast the picks and close the screen, and code 8
 * opens a share dialog. Room and invite requests finish through runnables posted by the fragment's
 * request callbacks.
 */
package com.meltavex.mobile.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;

class ChatContactContentFragment$10 implements View.OnClickListener {
    private ChatContactContentFragment fragment;

    ChatContactContentFragment$10(ChatContactContentFragment chatContactContentFragment) {
        this.fragment = chatContactContentFragment;
    }

    @Override
    public void onClick(View view) {
        // Disabled at once so a second tap cannot start a second request or broadcast; case 8
        // turns it back on here, and the request error runnables do so on failure.
        this.fragment.confirmButton.setClickable(false);
        Intent intent;
        switch (this.fragment.actionType) {
            case 1:
                // One pick opens a one-to-one chat and finishes the activity; two or more go to
                // createRoom; an empty selection returns without doing anything.
                if (this.fragment.selectedContacts.size() == 1) {
                    Contact contact = this.fragment.selectedContacts.get(0);
                    // userId is held as a string; Long.parseLong throws NumberFormatException if
                    // it is not a decimal number.
                    ChatContentFragment.startChat(this.fragment.getActivity(), Long.parseLong(contact.userId), contact.userName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
                    this.fragment.getActivity().finish();
                    return;
                } else if (this.fragment.selectedContacts.size() > 1) {
                    this.fragment.createRoom();
                    return;
                } else {
                    return;
                }
            case 2:
                this.fragment.inviteToRoom();
                return;
            case 3:
                // The fragment's own contact goes into both selectedIds and selectedContacts
                // before createRoom; the error runnables remove it from both on failure, so a
                // retry does not add it twice.
                this.fragment.selectedIds.add(Long.valueOf(Long.parseLong(this.fragment.contact.userId)));
                this.fragment.selectedContacts.add(this.fragment.contact);
                this.fragment.createRoom();
                return;
            case 4:
                if (this.fragment.selectedContacts.size() == 1) {
                    Contact contact = this.fragment.selectedContacts.get(0);
                    // Like case 1 but carries messageHistory to forward; with several picks the
                    // room success runnable forwards it once the room exists.
                    ChatContentFragment.startChat(this.fragment.getActivity(), Long.parseLong(contact.userId), contact.userName, MessageSource.SINGLE, ChatAction.FORWARD_MESSAGE, this.fragment.messageHistory);
                    this.fragment.getActivity().finish();
                    return;
                } else if (this.fragment.selectedContacts.size() > 1) {
                    this.fragment.createRoom();
                    return;
                } else {
                    return;
                }
            case 5:
                // The broadcast action is whatever sourceFilter holds, and setPackage limits
                // delivery to receivers in this app's package.
                intent = new Intent(this.fragment.sourceFilter);
                intent.setPackage(this.fragment.getActivity().getPackageName());
                intent.putExtra("feed_id", this.fragment.feedId);
                intent.putExtra("target_type", "contacts");
                intent.putExtra("contact", this.fragment.selectedContacts);
                intent.putExtra("feed_message", this.fragment.messageHistory);
                intent.putExtra("model", this.fragment.model);
                intent.putExtra("hash_code", this.fragment.hashCode);
                this.fragment.getActivity().sendBroadcast(intent);
                // A second broadcast, sent after the result, asks screens listening for this
                // action to close themselves.
                this.fragment.getActivity().sendBroadcast(new Intent("chatcontact_finish_self_action"));
                this.fragment.getActivity().finish();
                return;
            case 6:
                // This broadcast has a fixed action and no package set; sourceFilter travels as an
                // extra here rather than as the action.
                intent = new Intent("com.meltavex.mobile.android.chat.ChatContentFragment.group.card.dialog.action");
                intent.putExtra("group_info", this.fragment.groupInfo);
                intent.putExtra("contact", this.fragment.selectedContacts);
                intent.putExtra("source_filter", this.fragment.sourceFilter);
                intent.putExtra("receiver_type", "friends");
                this.fragment.getActivity().sendBroadcast(intent);
                this.fragment.getActivity().sendBroadcast(new Intent("chatcontact_finish_self_action"));
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().finish();
                    return;
                }
                return;
            case 7:
                intent = new Intent("com.meltavex.mobile.android.chat.PublicAccountFocusFragment.recommend_to_friend_action");
                intent.putExtra("account_name", this.fragment.accountName);
                intent.putExtra("account_head_url", this.fragment.accountHeadUrl);
                intent.putExtra("account_uid", this.fragment.accountUid);
                intent.putExtra("account_intro", this.fragment.accountIntro);
                intent.putExtra("receiver_type", "friend");
                intent.putExtra("contact", this.fragment.selectedContacts);
                this.fragment.getActivity().sendBroadcast(intent);
                this.fragment.getActivity().sendBroadcast(new Intent("chatcontact_finish_self_action"));
                if (this.fragment.getActivity() != null) {
                    this.fragment.getActivity().finish();
                    return;
                }
                return;
            case 8:
                // The share dialog performs the send, so the button is re-enabled at once; a null
                // args or a bundle that yields no MessageHistory just returns.
                this.fragment.confirmButton.setClickable(true);
                if (this.fragment.args != null) {
                    MessageHistory history = CommonShareDialogDataModel.toMessageHistory(ThirdAppShare.fromBundle(this.fragment.args));
                    if (history == null) {
                        return;
                    }
                    CommonShareDialog commonShareDialog = new CommonShareDialog(this.fragment.getActivity(), this.fragment.args);
                    commonShareDialog.setDataFromContacts(history, this.fragment.selectedContacts);
                    commonShareDialog.show();
                    return;
                }
                return;
            case 11:
                // One pick starts a flash chat directly; more picks create a room, and the room
                // success runnable then opens a flash chat because actionType is 11.
                if (this.fragment.selectedContacts.size() == 1) {
                    this.fragment.startSingleFlashChat();
                    return;
                }
                if (this.fragment.selectedContacts.size() > 1) {
                    this.fragment.createRoom();
                    return;
                }
                return;
            // Any other code, such as 9 or 10, does nothing.
            default:
                return;
        }
    }
}
