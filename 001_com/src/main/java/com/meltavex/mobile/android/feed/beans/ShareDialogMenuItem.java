/*
 * Pairs a display name with an int icon for one entry in a share dialog menu.
 */
package com.meltavex.mobile.android.feed.beans;

public class ShareDialogMenuItem {
    public int icon;
    public String name;

    public ShareDialogMenuItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
