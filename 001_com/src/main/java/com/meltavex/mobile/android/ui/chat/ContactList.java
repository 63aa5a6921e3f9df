package com.meltavex.mobile.android.ui.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts shown by ChatContactAdapter.
 */
public class ContactList {

    private List contacts = new ArrayList();

    public void add(ChatContact contact) {
        contacts.add(contact);
    }

    public ChatContact get(int position) {
        return (ChatContact) contacts.get(position);
    }

    public void clear() {
        contacts.clear();
    }

    public int size() {
        return contacts.size();
    }

    /**
     * The contacts whose online state is not 0.
     */
    public int getOnlineCount() {
        int count = 0;
        for (int i = 0; i < contacts.size(); i++) {
            if (((ChatContact) contacts.get(i)).getOnlineState() != 0) {
                count++;
            }
        }
        return count;
    }
}
