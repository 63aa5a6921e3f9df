package com.meltavex.mobile.android.ui.friends;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a friend row (layout k_friend_item); kept as the row's tag.
 */
public class FriendHolder {

    public ImageView avatar;
    public TextView name;
    public TextView text1;
    public TextView text2;
    public Button button1;
    public Button button2;
    public ImageButton arrow;
    public ImageView pageIcon;

    final FriendsAdapter adapter;

    public FriendHolder(FriendsAdapter adapter, Object unused) {
        this.adapter = adapter;
    }

    /**
     * Back to a bare row: name only, the arrow shown, texts, buttons and page icon hidden, no
     * listeners.
     */
    public void reset() {
        name.setText("");
        text1.setText("");
        text1.setVisibility(View.GONE);
        text2.setText("");
        text2.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button1.setOnClickListener(null);
        button2.setVisibility(View.GONE);
        button2.setOnClickListener(null);
        arrow.setVisibility(View.VISIBLE);
        pageIcon.setVisibility(View.GONE);
        avatar.setOnClickListener(null);
    }

    /**
     * The request of this row was answered: both buttons go away.
     */
    public void markHandled() {
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
    }
}
