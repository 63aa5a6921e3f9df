/*
 * Caches the child views of a brand advertisement row so binding code can set them directly
 * instead of searching the view tree on each bind. The constructor resolves every public field
 * from the given root view by a fixed resource id and casts it to the widget type the field
 * declares. The holder keeps no other state and has no behavior of its own.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class BrandAdHolder {

    public RoundedImageView  avatarImage;

    public TextView          nameText;

    public TextView          titleText;

    public ImageView         badgeIcon;

    public RelativeLayout    imageContainer;

    public AutoAttachRecyclingImageView   coverImage;

    public RelativeLayout    coverContainer;

    public TextView          priceText;

    public TextView          descText;

    public LinearLayout      footerLayout;

    public TextView          footerText;

    public ImageView         footerIcon;

    public ImageView         closeIcon;

    public Button            actionButton;

    public LinearLayout      actionLayout;

    public LinearLayout      topLayout;

    private View             rootView;

    private TextView         subtitleText;

    /**
     * The lookups are independent of one another, so their order does not matter. A missing id
     * leaves that field null for callers. A view of a different class than the field expects makes
     * the cast throw ClassCastException here, at construction, rather than later during binding.
     */
    public BrandAdHolder(View rootView) {
        this.topLayout = (LinearLayout) rootView.findViewById(2131296704);
        this.avatarImage = (RoundedImageView) rootView.findViewById(2131296698);
        this.imageContainer = (RelativeLayout) rootView.findViewById(2131296699);
        this.nameText = (TextView) rootView.findViewById(2131296702);
        this.badgeIcon = (ImageView) rootView.findViewById(2131296706);
        this.titleText = (TextView) rootView.findViewById(2131296697);
        this.coverContainer = (RelativeLayout) rootView.findViewById(2131296696);
        this.coverImage = (AutoAttachRecyclingImageView) rootView.findViewById(2131296700);
        this.descText = (TextView) rootView.findViewById(2131296705);
        this.priceText = (TextView) rootView.findViewById(2131296703);
        this.footerLayout = (LinearLayout) rootView.findViewById(2131296694);
        this.footerIcon = (ImageView) rootView.findViewById(2131296695);
        this.footerText = (TextView) rootView.findViewById(2131298998);
        this.closeIcon = (ImageView) rootView.findViewById(2131303189);
        this.actionLayout = (LinearLayout) rootView.findViewById(2131300156);
        this.actionButton = ((Button) rootView.findViewById(2131300157));
    }
}
