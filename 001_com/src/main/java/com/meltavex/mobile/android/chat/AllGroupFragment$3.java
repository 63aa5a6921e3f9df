/*
 * Database request that, for each stored discussion room, collects up to four head-image URLs of
 * members other than the current user, plus the room's member count. dbOperation builds both lists
 * in reversed room order so their indices line up with the adapter's rows. onDbOperationFinishInUI
 * then posts the pair to the UI thread. The adapter shows them only when there is one URL list per
 * displayed room.
 */
package com.meltavex.mobile.android.chat;

import android.util.Pair;

import com.meltavex.mobile.android.network.talk.db.GroupDao;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AllGroupFragment$3 extends DBInUiRequest {
    final AllGroupFragment fragment;

    AllGroupFragment$3(AllGroupFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    private static Pair<List<ArrayList<String>>, List<Integer>> buildGroupHeads() {
        List<Room> rooms = GroupDao.getDiscussionRoom();
        Collections.reverse(rooms);
        List<ArrayList<String>> groupHeadUrls = new ArrayList<ArrayList<String>>();
        List<Integer> memberCounts = new ArrayList<Integer>();
        for (Room room : rooms) {
            List<Contact> contacts = GroupDao.getContactFromRoom(room);
            ArrayList<String> headUrlArrayList = new ArrayList<String>();
            memberCounts.add(contacts.size());
            for (Contact contact : contacts) {
                if (headUrlArrayList.size() >= 4) {
                    break;
                }
                if (!String.valueOf(Variables.user_id).equals(contact.userId)) {
                    headUrlArrayList.add(contact.headUrl);
                }
            }
            if (headUrlArrayList.size() <= 1) {
                headUrlArrayList.clear();
            }
            groupHeadUrls.add(headUrlArrayList);
        }
        return new Pair<List<ArrayList<String>>, List<Integer>>(groupHeadUrls, memberCounts);
    }

    private void postResult(Pair<List<ArrayList<String>>, List<Integer>> result) {
        this.fragment.runOnUiThread(new AllGroupFragment$3$1(this, result));
    }

    @Override
    public Object dbOperation(Object arg) {
        List<Room> rooms = GroupDao.getDiscussionRoom();
        // The main handler reverses this same query's list before display, so reversing here keeps
        // index i on the same room; without it images and counts would land on the wrong rows.
        Collections.reverse(rooms);
        List<ArrayList<String>> groupHeadUrls = new ArrayList<ArrayList<String>>();
        List<Integer> memberCounts = new ArrayList<Integer>();
        for (Room room : rooms) {
            List<Contact> contacts = GroupDao.getContactFromRoom(room);
            ArrayList<String> headUrlArrayList = new ArrayList<String>();
            // The count is taken before any filtering, so it includes the current user and every
            // member beyond the four shown.
            memberCounts.add(contacts.size());
            for (Contact contact : contacts) {
                // Collection stops at four URLs: a room with seven other members yields four.
                if (headUrlArrayList.size() >= 4) {
                    break;
                }
                // user_id is turned into a string to compare with contact.userId, which leaves out
                // the current user's own image.
                if (!String.valueOf(Variables.user_id).equals(contact.userId)) {
                    headUrlArrayList.add(contact.headUrl);
                }
            }
            // Zero or one URL is cleared to an empty list. For example, a two-person room where
            // one contact is the user yields one URL, which is dropped. The entry is still added
            // so indices match memberCounts and the rooms.
            if (headUrlArrayList.size() <= 1) {
                headUrlArrayList.clear();
            }
            groupHeadUrls.add(headUrlArrayList);
        }
        return new Pair<List<ArrayList<String>>, List<Integer>>(groupHeadUrls, memberCounts);
    }

    @Override
    public void onDbOperationFinishInUI(Object arg, Object result) {
        Pair pair = (Pair) result;
        // runOnUiThread makes the adapter update happen on the main thread.
        this.fragment.runOnUiThread(new AllGroupFragment$3$1(this, pair));
    }
}
