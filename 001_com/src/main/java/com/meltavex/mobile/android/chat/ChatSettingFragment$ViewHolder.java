/*
 * Holder for one member cell, mapped by annotations onto the member-entry layout: the delete icon,
 * the rounded avatar image and the user name label, each found by resource id.
 */
package com.meltavex.mobile.android.chat;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.chat_setting_friend_manage_entry)
public class ChatSettingFragment$ViewHolder {
    @ViewMapping(R.id.deleteIcon)
    ImageView deleteIcon;
    @ViewMapping(R.id.rounded_image)
    RoundedImageView image;
    @ViewMapping(R.id.user_name)
    TextView userName;
}
