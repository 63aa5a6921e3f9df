/*
 * Holds one chat message, its adapter and a fixed set of click and menu listeners that act on
 * them. The constructor passes itself to one new instance of each listener class from $1 to $18.
 * The listeners that store that reference read message and adapter through it only when clicked.
 * Because message starts null, callers must set it before a listener fires, and reassigning it
 * retargets every listener that reads it.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.AdapterView;

public class ChatListAdapter$Event {
    public AdapterView.OnItemClickListener copyMenuListener13;
    public AdapterView.OnItemClickListener copyMenuListener14;
    public AdapterView.OnItemClickListener copyMenuListener7;
    public AdapterView.OnItemClickListener copyMenuListener8;
    public AdapterView.OnItemClickListener copyMenuListener9;
    public AdapterView.OnItemClickListener deleteItemListener;
    public AdapterView.OnItemClickListener deleteOnlyListener15;
    public View.OnClickListener emptyClickListener;
    public AdapterView.OnItemClickListener menuItemListener10;
    public AdapterView.OnItemClickListener menuItemListener11;
    public AdapterView.OnItemClickListener menuItemListener12;
    public AdapterView.OnItemClickListener menuItemListener16;
    public AdapterView.OnItemClickListener menuItemListener4;
    public AdapterView.OnItemClickListener menuItemListener5;
    public AdapterView.OnItemClickListener menuItemListener6;
    /**
     * Public and mutable: whatever is stored here when a listener fires is the message that
     * listener acts on.
     */
    public ChatMessageModel message;
    public View.OnClickListener firstClickListener;
    public View.OnClickListener appIdListener17;
    public View.OnClickListener appIdListener18;
    /**
     * Final, so every listener reaches the same adapter for resend, forward and the static
     * ChatListAdapter helpers.
     */
    final ChatListAdapter adapter;

    public ChatListAdapter$Event(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
        // The listeners are built next with no message yet; they dereference it only when clicked.
        this.message = null;
        this.firstClickListener = new ChatListAdapter$Event$1(this);
        this.emptyClickListener = new ChatListAdapter$Event$2(this);
        this.deleteItemListener = new ChatListAdapter$Event$3(this);
        this.menuItemListener4 = new ChatListAdapter$Event$4(this);
        this.menuItemListener5 = new ChatListAdapter$Event$5(this);
        this.menuItemListener6 = new ChatListAdapter$Event$6(this);
        this.copyMenuListener7 = new ChatListAdapter$Event$7(this);
        this.copyMenuListener8 = new ChatListAdapter$Event$8(this);
        this.copyMenuListener9 = new ChatListAdapter$Event$9(this);
        this.menuItemListener10 = new ChatListAdapter$Event$10(this);
        this.menuItemListener11 = new ChatListAdapter$Event$11(this);
        this.menuItemListener12 = new ChatListAdapter$Event$12(this);
        this.copyMenuListener13 = new ChatListAdapter$Event$13(this);
        this.copyMenuListener14 = new ChatListAdapter$Event$14(this);
        this.deleteOnlyListener15 = new ChatListAdapter$Event$15(this);
        this.menuItemListener16 = new ChatListAdapter$Event$16(this);
        this.appIdListener17 = new ChatListAdapter$Event$17(this);
        this.appIdListener18 = new ChatListAdapter$Event$18(this);
    }
}
