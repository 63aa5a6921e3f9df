/*
 * Groups the views of one gift display slot: avatar, sender name, time, gift image, count, price
 * and root layout; LiveGiftShowManager takes three, one per slot.
 */
package com.meltavex.mobile.android.live;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class LiveGiftShowViewHolder {
    public RoundedImageView avatarImage;
    public TextView nameView;
    public TextView timeView;
    public ImageView giftImage;
    public TextView countView;
    public RelativeLayout rootLayout;
    public TextView priceView;
}
