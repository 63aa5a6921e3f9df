/*
 * Loads every stored Contact on the database side and, in the UI callback, indexes each one by its
 * numeric user id into the owning fragment's contactMap, where friend rows later look up the
 * Contact they hand to their click listeners.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

import java.util.List;

/**
 * 从数据库加载所有联系人, 按用户id存入fragment
 */
class ContactLoadRequest extends DBInUiRequest {
    private FriendListLoader parent;

    /**
     * preData is the friend list FriendListLoader chose to show; it is only passed on to the base
     * class.
     */
    ContactLoadRequest(FriendListLoader parent, List preData) {
        super(preData);
        this.parent = parent;
    }

    @Override
    public Object dbOperation(Object preData) {
        return Contact.all(Contact.class);
    }

    @Override
    public void onDbOperationFinishInUI(Object preData, Object dbResult) {
        List<Contact> contacts = (List<Contact>) dbResult;
        for (Contact contact : contacts) {
            // A userId that is not a decimal long throws NumberFormatException; a repeated userId
            // replaces the earlier Contact in the map.
            this.parent.fragment.contactMap.put(Long.parseLong(contact.userId), contact);
        }
    }

    private static List<Contact> loadAllContacts() {
        return Contact.all(Contact.class);
    }

    private void saveContacts(List<Contact> contacts) {
        for (Contact contact : contacts) {
            this.parent.fragment.contactMap.put(Long.parseLong(contact.userId), contact);
        }
    }
}
