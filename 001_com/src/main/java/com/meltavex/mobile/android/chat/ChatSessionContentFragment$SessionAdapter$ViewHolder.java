/*
 * Holds direct references to the views of one session row, so code in this package can set and
 * update them without looking each view up again. The fields are package-private and are assigned
 * from outside the class. This class only stores them.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.chat.view.ChatGroupHeadView;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

class ChatSessionContentFragment$SessionAdapter$ViewHolder {
    TextView nameText;
    TextView statusText;
    CommonHeadImageView headImage;
    ImageView statusIcon;
    View container;
    SelectorTextView selectorText;
    TextView userName;
    ChatGroupHeadView groupHeadView;
    TextView content;
    TextView time;
    View divider;
    AutoAttachRecyclingImageView attachImage;
    private ChatSessionContentFragment$SessionAdapter adapter;
    /**
     * The adapter argument is not stored, so the adapter field keeps its default null.
     */
    private ChatSessionContentFragment$SessionAdapter$ViewHolder(ChatSessionContentFragment$SessionAdapter adapter) {
    }

    /**
     * The byte parameter is ignored. It only gives this package-visible constructor a different
     * signature from the private one.
     */
    ChatSessionContentFragment$SessionAdapter$ViewHolder(ChatSessionContentFragment$SessionAdapter adapter, byte b) {
        this(adapter);
    }
}
