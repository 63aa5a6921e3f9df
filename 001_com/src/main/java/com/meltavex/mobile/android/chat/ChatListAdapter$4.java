/*
 * Comparator that orders chat message models by the msgKey of their stored history, smallest
 * first.
 */
package com.meltavex.mobile.android.chat;

import java.util.Comparator;

class ChatListAdapter$4 implements Comparator {
    private ChatListAdapter owner;

    ChatListAdapter$4(ChatListAdapter adapter) {
    }

    private static int compareByMsgKey(ChatMessageModel mvc1, ChatMessageModel mvc2) {
        long m1 = mvc1.getMessageHistory().msgKey;
        long m2 = mvc2.getMessageHistory().msgKey;
        // Comparing the two values avoids the overflow that casting a long difference to int could
        // give; equal keys return 0.
        return m1 < m2 ? -1 : (m1 == m2 ? 0 : 1);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByMsgKey((ChatMessageModel) lhs, (ChatMessageModel) rhs);
    }
}
