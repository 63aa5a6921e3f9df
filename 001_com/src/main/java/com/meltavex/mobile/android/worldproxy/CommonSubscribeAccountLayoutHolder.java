/*
 * Holds the views of one subscribe-account item so they are looked up once and then reused through
 * the fields. init must run on the inflated item view before any field is read, because every
 * field starts as null; clear only drops the avatar drawable and leaves text and other images
 * unchanged.
 */
package com.meltavex.mobile.android.worldproxy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

public class CommonSubscribeAccountLayoutHolder {

   public RoundedImageView avatarImage = null;
   public TextView nameText = null;
   public TextView descriptionText = null;
   public ImageView iconImage = null;
   public Button subscribeButton = null;
   public ImageView badgeImage = null;


    /**
     * Can run before init: the null check skips the avatar when no view has been bound yet.
     */
    public final void clear() {
        if (avatarImage != null) {
            avatarImage.setImageDrawable(null);
        }
    }

    public final void init(View v) {
        avatarImage = (RoundedImageView) v
                .findViewById(R.id.common_subscribe_account_item_avatar);
        // The radius is converted from 35 dp to pixels, so the rounding scales with screen
        // density.
        avatarImage.setCornerRadius(Methods.dpToPx(35));
        nameText = (TextView) v
                .findViewById(R.id.common_subscribe_account_item_name_text);
        descriptionText = (TextView) v
                .findViewById(R.id.common_subscribe_account_item_description_text);
        subscribeButton = (Button) v
                .findViewById(R.id.common_subscribe_account_item_subscribe_button);
        iconImage = (ImageView) v
                .findViewById(R.id.common_subscribe_account_icon_image);
        badgeImage = (ImageView) v
                .findViewById(R.id.common_subscribe_account_item_badge_image);
    }

}
