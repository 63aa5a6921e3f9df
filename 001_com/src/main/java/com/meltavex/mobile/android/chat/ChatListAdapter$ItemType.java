/*
 * Two-value enum tagging chat list rows as TEXT or OTHER.
 */
package com.meltavex.mobile.android.chat;

public enum ChatListAdapter$ItemType {
    TEXT,
    OTHER
}
