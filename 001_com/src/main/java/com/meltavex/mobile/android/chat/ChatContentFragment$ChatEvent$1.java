/*
 * Watches the chat text box and keeps the send and emotion buttons in step with its content. If
 * the text still has characters after spaces, carriage returns and newlines are removed, the send
 * button shows. Below 2000 characters it is also enabled and the length recorded; at or past that
 * limit a toast shows and sending is disabled. Blank text brings the emotion button back, unless
 * the screen is a live dialog, and resets the length. In a freshman group room, typing a single
 * '@' opens the group member picker with the mentions already in the text.
 */
package com.meltavex.mobile.android.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class ChatContentFragment$ChatEvent$1 implements TextWatcher {
    /**
     * Enclosing event holder; every piece of state read or written here lives on its fragment.
     */
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$1(ChatContentFragment$ChatEvent chatContentFragment$ChatEvent) {
        this.chatEvent = chatContentFragment$ChatEvent;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change made while inputStarted is false turns draft saving on.
        if (!this.chatEvent.fragment.inputStarted) {
            ChatContentFragment.enableSaveDraft(this.chatEvent.fragment, true);
        }
        // For example, "  \n" strips to empty and takes the blank branch, while tabs are not
        // removed, so "\t" counts as content.
        if (!TextUtils.isEmpty(String.valueOf(s).replace(" ", "").replace("\r", "").replace("\n", ""))) {
            this.chatEvent.fragment.emotionButton.setVisibility(View.GONE);
            this.chatEvent.fragment.sendButton.setVisibility(View.VISIBLE);
            // For example, 1999 characters enables sending, while 2000 goes to the toast further
            // down.
            if (s.length() < 2000) {
                this.chatEvent.fragment.inputLength = s.length();
                if (!this.chatEvent.fragment.sendEnabled) {
                    this.chatEvent.fragment.sendButton.setEnabled(true);
                }
                // Both returns below keep this true; only the over-limit and blank paths reach the
                // reset to false at the end of the method.
                this.chatEvent.fragment.sendEnabled = true;
                boolean isfreshman = false;
                if (this.chatEvent.fragment.room != null && this.chatEvent.fragment.room.roomType == RoomType.FRESH_MAN_GROUP) {
                    isfreshman = true;
                }
                // a single '@' typed in a freshman group opens the member picker
                if (count != 1 || s.length() <= start || s.charAt(start) != '@' || !isfreshman || this.chatEvent.fragment.room == null || this.chatEvent.fragment.atPickerDisabled) {
                    return;
                }
                // The split size sets the uid array length: "hi@a@b" splits into three parts and
                // gives three slots, and a trailing '@' adds no part, so "hi@" gives one.
                String[] split = s.toString().split("@");
                long[] AT_uids = new long[split == null ? 1 : split.length];
                ArrayList<String> nameLists = new ArrayList<>();
                AtFreqFriendsTools.parseAtMentionsToArray(s.toString(), AT_uids, nameLists);
                GroupMembersForAtFriendsFragment.openAtFriends(this.chatEvent.fragment.activity, Long.valueOf(this.chatEvent.fragment.room.groupId).longValue(), AT_uids, nameLists);
                return;
            }
            // Over the limit the send button stays visible but disabled, and inputLength still
            // records the full length.
            Methods.showToast(2131755039, false);
            this.chatEvent.fragment.sendButton.setEnabled(false);
            this.chatEvent.fragment.inputLength = s.length();
        } else {
            // Live dialogs keep the emotion button hidden and indent the text box by 10 dp; other
            // screens show the button and reset the margin to zero.
            if (this.chatEvent.fragment.isLiveDialog) {
                this.chatEvent.fragment.emotionButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.chatEvent.fragment.mEditText.getLayoutParams();
                layoutParams.setMargins(Methods.dipToPixels(10), 0, 0, 0);
                this.chatEvent.fragment.mEditText.setLayoutParams(layoutParams);
            } else {
                this.chatEvent.fragment.emotionButton.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.chatEvent.fragment.mEditText.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                this.chatEvent.fragment.mEditText.setLayoutParams(layoutParams);
            }
            this.chatEvent.fragment.sendButton.setVisibility(View.GONE);
            this.chatEvent.fragment.inputLength = 0;
            // setEnabled(false) is called only when sendEnabled says the button was enabled.
            if (this.chatEvent.fragment.sendEnabled) {
                this.chatEvent.fragment.sendButton.setEnabled(false);
            }
        }
        // Reached only by the over-limit and blank paths, since the content path returns earlier.
        this.chatEvent.fragment.sendEnabled = false;
    }
}
