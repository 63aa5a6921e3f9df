/*
 * Click handler that opens the settings or feed screen for the current chat. It first dismisses
 * the notice layout and hides the keyboard, then branches on messageSource. A single chat opens
 * contact settings with a one-element contact list. A freshman group opens the location group feed
 * if the user has joined it, and a discussion group opens room settings with its members. Other
 * room types or a null room do nothing after the dismiss.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.RoomType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class ChatContentFragment$53 implements View.OnClickListener {

    private ChatContentFragment chatFragment;

    ChatContentFragment$53(ChatContentFragment chatFragment) {
        this.chatFragment = chatFragment;
    }


    @Override
    public void onClick(View view) {
        ChatContentFragment$NoticeLayoutMode.INSTANCE.dismiss(chatFragment.rootLayout);
        Methods.hideSoftInput(chatFragment.mEditText);

        List<Contact> contactList = null;
        final ArrayList<Contact> contacts = new ArrayList<Contact>();

        switch (chatFragment.messageSource) {
            case SINGLE:
                contacts.add(chatFragment.contact);
                ChatSettingFragment.openWithContact(chatFragment.activity, chatFragment.contact, contacts);
                break;
            case GROUP:

                if (chatFragment.room != null
                        && chatFragment.room.roomType == RoomType.FRESH_MAN_GROUP) {

                    // Without a groupId, nothing opens for a freshman group.
                    if (chatFragment.room.groupId != null) {
                        if (!chatFragment.room.lbsgroupHasJoined) {
                            Methods.showToast(R.string.group_info_nologin_join_lbsgroup,
                                    false);
                            // This break leaves the switch, so a user who has not joined sees only
                            // the toast.
                            break;
                        }

                        LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(
                                Long.valueOf(chatFragment.room.groupId));
                        LbsGroupFeedFragment.show(chatFragment.getActivity(), builder);

                    }

                } else if (chatFragment.room != null
                        && chatFragment.room.roomType == RoomType.DISCUESSION_GROUP) {
                    // Uses the fragment's cached member list when it is non-empty, otherwise loads
                    // the members from GroupDao for the room; either way they are copied into
                    // contacts.
                    contactList = chatFragment.contactList.isEmpty() ? GroupDao.getContactFromRoom(chatFragment.room)
                            : chatFragment.contactList;
                    contacts.addAll(contactList);
                    ChatSettingFragment.openWithRoom(chatFragment.activity, chatFragment.room, contacts);
                }
                break;
        }
    }
}
