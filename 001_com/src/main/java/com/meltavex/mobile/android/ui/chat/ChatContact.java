package com.meltavex.mobile.android.ui.chat;

/**
 * A contact of the chat contact list. onlineState: 0 offline, 2 web, 4 desktop client, 8 mobile.
 */
public class ChatContact {

    private long id;
    private String name;
    private String headUrl;
    private int onlineState;

    public ChatContact(long id, String name, String headUrl, int onlineState) {
        this.id = id;
        this.name = name;
        this.headUrl = headUrl;
        this.onlineState = onlineState;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }
}
