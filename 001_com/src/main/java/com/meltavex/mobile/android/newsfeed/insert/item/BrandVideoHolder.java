/*
 * Holds the views of a brand video row, each resolved once from the root view by resource id and
 * cast to its field type. BrandVideo.bindView reads these fields to set text, attach click
 * handlers and manage playback.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.newsfeed.video.SquareRectView;
import com.meltavex.mobile.android.view.BorderRelativeLayout;

public class BrandVideoHolder {

    public BorderRelativeLayout      borderLayout;

    private LinearLayout             unusedLayout;

    public TextView                  titleText;

    public LinearLayout              shareLayout;

    public ImageView                 moreIcon;

    public RoundedImageView          avatarImage;

    public TextView                  nameText;

    public TextView                  descText;

    /**
     * BrandVideo sets this container's height to three quarters of the screen width. It then
     * inserts the texture view at index 0, deciding whether to replace or add by comparing the
     * container's child count with its expected count.
     */
    public SquareRectView            videoContainer;

    public BrandVideoHolder(View rootView) {
        borderLayout=(BorderRelativeLayout)rootView.findViewById(2131296714);
        rootView.findViewById(2131296713);
        titleText = (TextView) rootView.findViewById(2131296712);
        shareLayout = (LinearLayout) rootView.findViewById(2131296710);
        avatarImage = (RoundedImageView) rootView.findViewById(2131296709);
        nameText = (TextView) rootView.findViewById(2131296711);
        descText = (TextView) rootView.findViewById(2131296708);
        videoContainer = (SquareRectView) rootView.findViewById(2131303210);
        moreIcon=(ImageView)rootView.findViewById(2131296707);
    }
}
