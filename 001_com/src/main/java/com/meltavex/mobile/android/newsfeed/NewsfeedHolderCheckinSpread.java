/*
 * Holds view references for a check-in spread feed row. They are looked up once from the row's
 * root view, and binding code reaches the widgets through public fields. The place section (info
 * layout, place text, distance text and icon) is looked up only when the type argument equals
 * 8026.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public class NewsfeedHolderCheckinSpread {
    private View rootView;
    public LinearLayout checkinInfoLayout;
    public Button actionButton;
    public LinearLayout footerLayout;
    public TextView distanceText;
    public ImageView placeIcon;
    public TextView placeText;
    public AutoAttachRecyclingImageView photoView;
    public TextView timeText;
    public TextView titleText;
    public TextView likeText;
    private ImageView avatarIcon;

    public NewsfeedHolderCheckinSpread(View view, int i) {
        this.rootView = view;
        // For any type other than 8026, checkinInfoLayout, placeText, distanceText and placeIcon
        // stay null, so callers must check the type before using them.
        if (i == 8026) {
            this.checkinInfoLayout = (LinearLayout) this.rootView.findViewById(R.id.feed_checkin_info);
            this.checkinInfoLayout.findViewById(R.id.feed_place_info_layout);
            this.placeText = (TextView) this.checkinInfoLayout.findViewById(R.id.feed_place_tv);
            this.distanceText = (TextView) this.checkinInfoLayout.findViewById(R.id.feed_plcae_distance);
            this.placeIcon = (ImageView) this.checkinInfoLayout.findViewById(R.id.feed_place_icon);
        }
        // These footer, photo, title, time, like-count and action-button lookups run for every
        // type.
        this.footerLayout = (LinearLayout) this.rootView.findViewById(R.id.newsfeed_footer_content);
        this.photoView = (AutoAttachRecyclingImageView) this.rootView.findViewById(R.id.newsfeed_photo);
        this.titleText = (TextView) this.rootView.findViewById(R.id.newsfeed_title);
        this.timeText = (TextView) this.rootView.findViewById(R.id.newsfeed_time);
        this.likeText = (TextView) this.rootView.findViewById(R.id.newsfeed_count);
        this.actionButton = (Button) this.rootView.findViewById(R.id.newsfeed_do_action);
    }
}
