/*
 * View holder for one shielded-friend row: it inflates the row layout and looks up its child views
 * once, so getView can reuse them through the view's tag.
 */
package com.meltavex.mobile.android.friends;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class ShiledFriendAdapter$FriendHolder {
    private LayoutInflater inflater;
    public LinearLayout itemView;
    public TextView name;
    public AutoAttachRecyclingImageView avatar;
    public ImageView actionIcon;
    public LinearLayout actionButton;
    public LinearLayout itemBackground;
    private ShiledFriendAdapter adapter;

    public ShiledFriendAdapter$FriendHolder(ShiledFriendAdapter adapter) {
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE, so this gets the inflater
        // from the adapter's context.
        this.inflater = (LayoutInflater) adapter.context.getSystemService("layout_inflater");
        // Inflated with no parent; the list attaches the returned row view itself.
        this.itemView = (LinearLayout) inflater.inflate(R.layout.shield_friend_list_item, null);
        this.name = (TextView) itemView.findViewById(R.id.recommend_title_id);
        this.avatar = (AutoAttachRecyclingImageView) itemView.findViewById(R.id.logo_view);
        this.actionIcon = (ImageView) itemView.findViewById(R.id.action_icon);
        this.actionButton = (LinearLayout) itemView.findViewById(R.id.action_button);
        this.itemBackground = (LinearLayout) itemView.findViewById(R.id.item_background);
    }
}
