/*
 * Holds the views of a flipping advertisement row: an outer container, the flip layout and an info
 * block with an icon, a title and a description.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.view.FlipAdLayout;

public class FlipperAdsHolder {

    public LinearLayout container;

    public FlipAdLayout flipLayout;

    public ImageView    iconView;

    public TextView     titleText;

    public TextView     descText;
    
    public LinearLayout infoLayout;

    /**
     * The icon and the two text views are searched inside infoLayout rather than rootView, so they
     * resolve only as its descendants. If infoLayout is not found, these lookups throw
     * NullPointerException.
     */
    public FlipperAdsHolder(View rootView) {

        container = (LinearLayout)rootView.findViewById(2131298124);
        flipLayout = (FlipAdLayout) rootView.findViewById(2131298981);
        infoLayout = (LinearLayout) rootView.findViewById(2131298973);
        iconView = (ImageView) infoLayout.findViewById(2131298974);
        titleText = (TextView) infoLayout.findViewById(2131298976);
        descText = (TextView) infoLayout.findViewById(2131298977);
    }
}
