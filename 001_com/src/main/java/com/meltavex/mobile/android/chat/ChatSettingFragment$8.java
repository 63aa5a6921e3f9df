/*
 * Database request that loads a group's members. dbOperation copies the room's contacts from the
 * group table into a new list. The finish callback replaces the fragment's contactList with it,
 * refills the shared item list with one item per contact, and queues the grid update on the UI
 * thread.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.eventhandler.DBRequest;

import java.util.ArrayList;

class ChatSettingFragment$8 extends DBRequest {
    final ChatSettingFragment fragment;
    /**
     * List shared with initView and the grid runnable; it is cleared and refilled here, then given
     * to the adapter, which adds its extra cells to it.
     */
    final ArrayList<GroupMemberItem> items;

    ChatSettingFragment$8(ChatSettingFragment fragment, Object request, ArrayList arrayList) {
        super(null);
        this.fragment = fragment;
        items = arrayList;
    }

    private ArrayList<Contact> loadData() {
        return new ArrayList<Contact>(GroupDao.getContactFromRoom(fragment.room));
    }

    @Override
    public Object dbOperation(Object request) {
        return loadData();
    }

    @Override
    public void onDbOperationFinish(Object args, final Object result) {
        final ArrayList<Contact> list = (ArrayList<Contact>) result;
        items.clear();
        fragment.contactList = list;
        for (Contact contact : list) {
            // User ids are parsed as longs, so a non-numeric id throws here and stops the refill.
            GroupMemberItem member = new GroupMemberItem(Long.parseLong(contact.userId), contact.userName, contact.headUrl);
            items.add(member);
        }
        fragment.runOnUiThread(new ChatSettingFragment$8$1(this));
    }
}
