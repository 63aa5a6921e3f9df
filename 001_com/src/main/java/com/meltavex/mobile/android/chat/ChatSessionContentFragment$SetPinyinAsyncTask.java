/*
 * Fills in pinyin for a friend list and then puts the result into the fragment's list.
 * doInBackground takes the first list argument and fills pinyin in place for each item that has a
 * name. It copies every item into a new list. onPostExecute then replaces the contents of
 * fragment.friendItems with that list. The private helpers carry the same steps as separate
 * methods.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatSessionContentFragment$SetPinyinAsyncTask extends AsyncTask {
    private ChatSessionContentFragment fragment;
    public ChatSessionContentFragment$SetPinyinAsyncTask(ChatSessionContentFragment activity) {
        this.fragment = activity;
    }
    private void replaceFriendList(List<FriendItem> pinyinList) {
        if (fragment.friendItems != null) {
            fragment.friendItems.clear();
            fragment.friendItems.addAll(pinyinList);
        }
    }
    private static List<FriendItem> buildPinyinList(List<FriendItem> ... params) {
        List<FriendItem> datList = new ArrayList<FriendItem>();
        // Only the first list argument is read. Calling this with no arguments throws
        // ArrayIndexOutOfBoundsException.
        for (FriendItem friendItem : params[0]) {
            // TextUtils.isEmpty is true for both null and "", so nameless items skip pinyin but
            // are still added. Three input items with one nameless still give three output items.
            if (!TextUtils.isEmpty(friendItem.name)) {
                PinyinUtils.fillPinyin(friendItem, null, null);
            }
            datList.add(friendItem);
        }
        return datList;
    }

    @Override
    protected final Object doInBackground(Object[] ps) {
        // Only dataLists[0] is used, the same as in buildPinyinList.
        List<FriendItem>[] dataLists = (List<FriendItem>[]) ps;
        List<FriendItem> datList = new ArrayList<FriendItem>();
        for (FriendItem friendItem : dataLists[0]) {
            if (!TextUtils.isEmpty(friendItem.name)) {
                PinyinUtils.fillPinyin(friendItem, null, null);
            }
            datList.add(friendItem);
        }
        return datList;
    }

    @Override
    protected final void onPostExecute(Object s) {
        List obj = (List)s;
        // The list is cleared and refilled instead of replaced, so anything holding this list
        // object sees the new contents. If friendItems was never created, the result is dropped.
        if (fragment.friendItems != null) {
            fragment.friendItems.clear();
            fragment.friendItems.addAll(obj);
        }
    }
}
