/*
 * Declares a passive container of public view references with no methods and no constructor logic,
 * so it does nothing by itself: row-building code assigns whichever views it finds and later reads
 * them back to bind data. Java leaves reference fields null, so any view that is not assigned
 * stays null and must be checked before use.
 */
package com.meltavex.mobile.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

/**
 * The image fields use different view types (CommonHeadImageView, AutoAttachRecyclingImageView,
 * RoundedImageView, plain ImageView), so code assigning them must cast each found view to the
 * exact declared type, or the cast fails with a ClassCastException at runtime.
 */
public class DiscoverOnlineStarHolder {

    public LinearLayout leftLayout;
    public LinearLayout rightLayout;

    public RelativeLayout rankLayout;
    public LinearLayout footerLayout;

    public LinearLayout avatarLayout;
    public CommonHeadImageView headImage;
    public ImageView vipIcon;

    public LinearLayout infoLayout;
    public TextView nameText;
    public IconImageView rankIcon;
    public TextView descText;
    public SelectorTextView followButton;

    public LinearLayout actionLayout;
    public TextView likeText;
    public TextView commentText;
    public TextView shareText;

    public LinearLayout bottomLayout;
    public TextView scoreText;
    public TextView rankText;

    public LinearLayout tagLayout;
    public TextView tagText;

    public RelativeLayout overlayLayout;
    public AutoAttachRecyclingImageView coverImage;
    public AutoAttachRecyclingImageView photoImage;
    public ImageView crownIcon;
    public ImageView badgeIcon;

    public LinearLayout statsLayout;
    public IconImageView levelIcon;
    public TextView hotText;
    public TextView fansText;
    public TextView countText;

    public RoundedImageView roundImage;

    /**
     * Views of the online star rank rows (DiscoverOnlineStarRankAdapter); each row type looks up
     * only those its layout has.
     */
    public View itemLayout;
    public TextView userName;
    public TextView hotNum;
    public TextView ticketNum;
    public TextView consumeLevelText;
    public TextView wealthLevelText;
    public LinearLayout sponsorLayout;
    public TextView sponsorDes;
    public TextView sponsorName;
    public IconImageView liveStatus;
    public ImageView onlineStatus;
    public AutoAttachRecyclingImageView liveVipIcon;
    public AutoAttachRecyclingImageView planetIcon;
    public RelativeLayout userNameRelativeLayout;
    public LinearLayout userNameLinearLayout;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Typed as a plain View, so any view subclass can be stored here without a cast, unlike the
     * typed fields above.
     */
    public View divider;
}
