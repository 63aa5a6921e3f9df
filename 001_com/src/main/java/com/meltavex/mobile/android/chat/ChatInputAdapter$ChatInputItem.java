/*
 * One cell of the chat input panel: an icon, a label and a click handler, or a blank filler.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

public class ChatInputAdapter$ChatInputItem {

    /**
     * Defaults to TYPE_EMPTY; only the three-argument constructor sets TYPE_ITEM.
     */
    public int type = ChatInputAdapter.TYPE_EMPTY;

    public int icon;
    public String name;
    public View.OnClickListener clickListener;


    public ChatInputAdapter$ChatInputItem() {
    }

    public ChatInputAdapter$ChatInputItem(int icon, String name, View.OnClickListener clickListener) {
        this.icon = icon;
        this.name = name;
        this.clickListener = clickListener;
        this.type = ChatInputAdapter.TYPE_ITEM;
    }
}
