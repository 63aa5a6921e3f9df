/*
 * Inflates one blacklist row from black_list_friend_item, using the inflater service of the
 * adapter's context. It keeps the row and its name, avatar, delete icon, delete button and divider
 * views for rebinding. BlackListFriendAdapter.getView creates one holder per new row, returns
 * itemView as the row and stores the holder as its tag. Recycled rows are then rebound without new
 * view lookups.
 */
package com.meltavex.mobile.android.friends.blacklist;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class BlackListFriendAdapter$BlackListFriendHolder {
    private BlackListFriendAdapter adapter;
    public AutoAttachRecyclingImageView avatar;
    public ImageView deleteIcon;
    public LinearLayout deleteButton;
    public LinearLayout divider;
    public LinearLayout itemView;
    private LayoutInflater inflater;
    public TextView name;

    public BlackListFriendAdapter$BlackListFriendHolder(BlackListFriendAdapter adapter) 
    {
        this.inflater = (LayoutInflater) adapter.context.getSystemService("layout_inflater");
        // Inflated without a parent, because the adapter returns this view itself as the row.
        this.itemView = (LinearLayout) this.inflater.inflate(R.layout.black_list_friend_item, null);
        this.name = (TextView) this.itemView.findViewById(2131300126);
        this.avatar = (AutoAttachRecyclingImageView) this.itemView.findViewById(R.id.head);
        this.deleteIcon = (ImageView) this.itemView.findViewById(R.id.head_delete);
        this.divider = (LinearLayout) this.itemView.findViewById(R.id.divider);
        this.deleteButton = (LinearLayout) this.itemView.findViewById(R.id.delete_button);
    }
}
