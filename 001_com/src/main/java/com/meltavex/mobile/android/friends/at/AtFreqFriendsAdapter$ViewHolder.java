/*
 * Holds the name label, avatar and check icon looked up once per inflated row, so recycled rows
 * skip repeated findViewById calls.
 */
package com.meltavex.mobile.android.friends.at;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class AtFreqFriendsAdapter$ViewHolder {
    private AtFreqFriendsAdapter adapter;
    TextView mNameTxt;
    AutoAttachRecyclingImageView avatar;
    ImageView checkIcon;

    AtFreqFriendsAdapter$ViewHolder(AtFreqFriendsAdapter adapter) {}
}
