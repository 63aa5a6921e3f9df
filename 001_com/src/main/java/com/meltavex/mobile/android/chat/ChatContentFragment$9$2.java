/*
 * Handles the positive button of the forward-confirmation dialog built by ChatContentFragment$9.
 * After a network check, it reads the forward target that the receiver stored on the fragment and
 * sends the stored group's card to it. Sessions and rooms go through the fragment's sendGroupCard.
 * A single contact gets a business-card MessageHistory built here and queued as a database
 * request. A list of more than one contact is handed to forwardGroupCardToContacts.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.network.talk.xmpp.node.BusinessCard;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ChatContentFragment$9$2 implements View.OnClickListener {
    /**
     * The broadcast receiver that built the dialog; its fragment field holds every forward field
     * read in onClick.
     */
    private ChatContentFragment$9 receiver;

    ChatContentFragment$9$2(ChatContentFragment$9 chatContentFragment$9) {
        this.receiver = chatContentFragment$9;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // With no connection, only the network-error toast shows and the stored forward fields
        // stay as they are.
        if (!Utils.isNetworkConnected()) {
            Methods.showToastByNetworkError();
            return;
        }
        // forwardReceiverType is read without a null check, so the receiver must have set it
        // before this click; the type strings are matched exactly and case-sensitively.
        if (this.receiver.fragment.forwardReceiverType.equals("session")) {
            this.receiver.fragment.sendGroupCard(this.receiver.fragment.forwardGroupInfo, this.receiver.fragment.forwardSession);
        }
        // Both group kinds use the same room field, which the receiver fills for either of them.
        if (this.receiver.fragment.forwardReceiverType.equals("lbsGroup") || this.receiver.fragment.forwardReceiverType.equals("chatGroup")) {
            this.receiver.fragment.sendGroupCard(this.receiver.fragment.forwardGroupInfo, this.receiver.fragment.forwardRoom);
        }
        if (this.receiver.fragment.forwardReceiverType.equals("friends") && this.receiver.fragment.forwardContacts != null) {
            // A one-element list takes the inline path below; an empty list sends nothing, and a
            // null first entry is skipped.
            if (this.receiver.fragment.forwardContacts.size() == 1 && this.receiver.fragment.forwardContacts.get(0) != null) {
                ChatContentFragment chatContentFragment = this.receiver.fragment;
                GroupInfo groupInfo = this.receiver.fragment.forwardGroupInfo;
                Contact contact = (Contact) this.receiver.fragment.forwardContacts.get(0);
                if (contact != null) {
                    // group business card sent to a single contact
                    MessageHistory messageHistory = new MessageHistory();
                    messageHistory.type = MessageType.BUSINESS_CARD;
                    messageHistory.businessCard = new BusinessCard();
                    messageHistory.businessCard.username = groupInfo.groupName;
                    messageHistory.businessCard.description = groupInfo.description;
                    messageHistory.businessCard.userid = String.valueOf(groupInfo.groupId);
                    messageHistory.businessCard.headurl = groupInfo.groupImgUrl;
                    messageHistory.businessCard.type = "100";
                    messageHistory.status = MessageStatus.SEND_ING;
                    messageHistory.direction = MessageDirection.SEND_TO_SERVER;
                    // The contact's userId becomes the session id, so the card goes to the
                    // one-to-one chat with that contact, marked SINGLE and spoken by the current
                    // user.
                    messageHistory.sessionId = contact.userId;
                    messageHistory.fname = Variables.user_name;
                    messageHistory.source = MessageSource.SINGLE;
                    messageHistory.speaker = Contact.getContact(Variables.user_id + "", Variables.user_name, Variables.head_url);
                    // Saving and sending are handed to ChatContentFragment$64 through DBEvent as a
                    // queued database request instead of running inside the click.
                    DBEvent.sendDbRequest(new ChatContentFragment$64(chatContentFragment, null, messageHistory));
                }
            }
            // Lists of two or more use the fragment's bulk path; the size checks keep this branch
            // and the single-contact branch from both running.
            if (this.receiver.fragment.forwardContacts.size() > 1) {
                this.receiver.fragment.forwardGroupCardToContacts();
            }
        }
    }
}
