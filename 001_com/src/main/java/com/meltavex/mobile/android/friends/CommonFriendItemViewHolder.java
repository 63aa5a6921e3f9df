/*
 * Holds the views of one friend row; bindViews finds them once by id and the holder is then reused
 * along with the recycled row. findViewById returns null for ids a row layout lacks, so fields can
 * be null and callers must check them. recycleImages performs such checks when it clears the head
 * and VIP image drawables of a row that is being released. viewType is not set here; the code that
 * owns the row fills it in.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class CommonFriendItemViewHolder {
    /**
     * Not assigned in this class.
     */
    public int viewType;
    public AutoAttachRecyclingImageView headView;
    public AutoAttachRecyclingImageView vipImage;

    public ImageView rightLine;
    public TextView descView;
    public TextView nameView;
    public TextView contentView;
    public TextView idView;
    public TextView actionButton;

    public ImageButton chatButton;
    public CheckBox checkBox;
    public ImageView dividerView;
    public ImageView authIcon;

    public CommonFriendItemViewHolder() {
    }

    /**
     * Both images are optional in a row layout, hence the null checks before clearing their
     * drawables.
     */
    public void recycleImages() {
        if (headView != null) {
            headView.setImageDrawable(null);
        }
        if (vipImage != null) {
            vipImage.setImageDrawable(null);
        }
    }

    /**
     * Called once per inflated row; every lookup is by id within that row, so different layouts
     * can share this holder.
     */
    public void bindViews(View convertView) {
        headView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.common_friends_item_head);
        nameView = (TextView) convertView.findViewById(R.id.common_friends_item_name);
        idView = (TextView) convertView.findViewById(R.id.common_friends_item_id);
        vipImage = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.common_friends_item_vip);
        descView = (TextView) convertView.findViewById(R.id.common_friends_item_desc);
        authIcon = (ImageView) convertView.findViewById(R.id.auth_icon);
        contentView = (TextView) convertView.findViewById(R.id.common_friends_item_content);
        chatButton = (ImageButton) convertView.findViewById(R.id.common_friends_item_chat_btn);
        actionButton = (TextView) convertView.findViewById(R.id.common_friends_item_btn);
        checkBox = (CheckBox) convertView.findViewById(R.id.common_friends_item_checkbox);
        dividerView = (ImageView) convertView.findViewById(R.id.common_friends_item_divider);
        rightLine = (ImageView) convertView.findViewById(R.id.right_line);
    }
}
