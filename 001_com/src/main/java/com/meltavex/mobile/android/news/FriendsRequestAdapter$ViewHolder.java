/*
 * Holds the row views that getView looks up once per inflated row and stores as the view's tag, so
 * recycled rows skip the findViewById calls.
 */
package com.meltavex.mobile.android.news;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FriendsRequestAdapter$ViewHolder {
    ImageView avatar;
    TextView nameView;
    TextView mutualView;
    TextView remarkView;
    Button acceptButton;
    Button ignoreButton;
    Button statusButton;
    ImageView divider;
    CheckBox checkBox;

    private FriendsRequestAdapter adapter;

    private FriendsRequestAdapter$ViewHolder(FriendsRequestAdapter adapter) {
    }

    FriendsRequestAdapter$ViewHolder(FriendsRequestAdapter adapter, byte ignored) {
        this(adapter);
    }

    /**
     * Called before each rebind to drop the previous row's avatar bitmap.
     */
    final void recycle() {
        if (avatar != null) {
            avatar.setImageBitmap(null);
        }
    }
}
