/*
 * Turns the gift-star detail item layout into one object holding direct references to its eighteen
 * views, so callers do not repeat lookups. Either inflate overload builds the view tree and passes
 * its root to bind. Bind looks up each required child by id in a fixed order and stops at the
 * first one missing. If every child is found, it wraps them in a new instance whose root getRoot
 * returns. If one is missing, it throws an exception naming that id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class DiscoverGiftstarDetailitemLayoutItemBinding implements ViewBinding {
/**
 * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts the
 * root to that type before storing it.
 */
@NonNull
private final RelativeLayout rootLayout;
@NonNull
public final ImageView rankingImage;
@NonNull
public final FrameLayout rankingLayout;
@NonNull
public final TextView rankingText;
@NonNull
public final TextView attributeDex;
@NonNull
public final View itemDivider;
@NonNull
public final SelectorTextView followButton;
@NonNull
public final FrameLayout imageLayout;
@NonNull
public final RoundedImageView itemImage;
@NonNull
public final FrameLayout sponsorLayout;
@NonNull
public final RoundedImageView sponsorImage;
@NonNull
public final LinearLayout sponsorInfoLayout;
@NonNull
public final TextView sponsorName;
@NonNull
public final ImageView sponsorVipIcon;
@NonNull
public final LinearLayout topLayout;
@NonNull
public final TextView userName;
@NonNull
public final ImageView vipIcon;
@NonNull
public final TextView getNumDesc;

private DiscoverGiftstarDetailitemLayoutItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView rankingImage, @NonNull FrameLayout rankingLayout, @NonNull TextView rankingText, @NonNull TextView attributeDex, @NonNull View itemDivider, @NonNull SelectorTextView followButton, @NonNull FrameLayout imageLayout, @NonNull RoundedImageView itemImage, @NonNull FrameLayout sponsorLayout, @NonNull RoundedImageView sponsorImage, @NonNull LinearLayout sponsorInfoLayout, @NonNull TextView sponsorName, @NonNull ImageView sponsorVipIcon, @NonNull LinearLayout topLayout, @NonNull TextView userName, @NonNull ImageView vipIcon, @NonNull TextView getNumDesc) {
this.rootLayout = rootLayout;
this.rankingImage = rankingImage;
this.rankingLayout = rankingLayout;
this.rankingText = rankingText;
this.attributeDex = attributeDex;
this.itemDivider = itemDivider;
this.followButton = followButton;
this.imageLayout = imageLayout;
this.itemImage = itemImage;
this.sponsorLayout = sponsorLayout;
this.sponsorImage = sponsorImage;
this.sponsorInfoLayout = sponsorInfoLayout;
this.sponsorName = sponsorName;
this.sponsorVipIcon = sponsorVipIcon;
this.topLayout = topLayout;
this.userName = userName;
this.vipIcon = vipIcon;
this.getNumDesc = getNumDesc;
}

@Override
@NonNull
public RelativeLayout getRoot() {
return rootLayout;
}

@NonNull
public static DiscoverGiftstarDetailitemLayoutItemBinding inflate(
@NonNull LayoutInflater inflater) {
// With a null parent, the inflater has no container to build layout params from, so the root's own
// layout attributes may be dropped until it is added somewhere.
return inflate(inflater, null, false);
}

@NonNull
public static DiscoverGiftstarDetailitemLayoutItemBinding inflate(
@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The parent is passed so layout params are built from it, but attaching is always false here;
// when attachToParent is true, the separate addView call does the attaching, so parent must then
// be non-null.
View root = inflater.inflate(R.layout.discover_giftstar_detailitem_layout_item, parent, false);
if (attachToParent) {
parent.addView(root);
}
// Bind runs on the returned root, not on the parent, so lookups search only the inflated item.
return bind(root);
}

@NonNull
public static DiscoverGiftstarDetailitemLayoutItemBinding bind(@NonNull View rootView) {
// Holds the id of the current lookup, so after a break it still names the view that was not found.
int id;
// Each null result breaks out of this labelled block to the error path; falling through to the
// return means all eighteen lookups succeeded.
missingId: {
id = R.id.discover_giftstar_detail_ranking_image;
ImageView rankingImage = rootView.findViewById(id);
if (rankingImage == null) {
break missingId;
}

id = R.id.discover_giftstar_detail_ranking_layout;
FrameLayout rankingLayout = rootView.findViewById(id);
if (rankingLayout == null) {
break missingId;
}

id = R.id.discover_giftstar_detail_ranking_text;
TextView rankingText = rootView.findViewById(id);
if (rankingText == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_attributedex;
TextView attributeDex = rootView.findViewById(id);
if (attributeDex == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_divider;
View itemDivider = rootView.findViewById(id);
if (itemDivider == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_follow;
// findViewById is generic, so a view with this id but of a different class throws
// ClassCastException at this assignment, not a null break.
SelectorTextView followButton = rootView.findViewById(id);
if (followButton == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_imagelayout;
FrameLayout imageLayout = rootView.findViewById(id);
if (imageLayout == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_img;
RoundedImageView itemImage = rootView.findViewById(id);
if (itemImage == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_sponsor_layout;
FrameLayout sponsorLayout = rootView.findViewById(id);
if (sponsorLayout == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_sponsorimg;
RoundedImageView sponsorImage = rootView.findViewById(id);
if (sponsorImage == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_sponsorlayout;
LinearLayout sponsorInfoLayout = rootView.findViewById(id);
if (sponsorInfoLayout == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_sponsorname;
TextView sponsorName = rootView.findViewById(id);
if (sponsorName == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_sponsorvip;
ImageView sponsorVipIcon = rootView.findViewById(id);
if (sponsorVipIcon == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_toplayout;
LinearLayout topLayout = rootView.findViewById(id);
if (topLayout == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_username;
TextView userName = rootView.findViewById(id);
if (userName == null) {
break missingId;
}

id = R.id.discover_giftstar_singleitem_vip;
ImageView vipIcon = rootView.findViewById(id);
if (vipIcon == null) {
break missingId;
}

id = R.id.discover_onlinestar_singleitem_getnumdes;
TextView getNumDesc = rootView.findViewById(id);
if (getNumDesc == null) {
break missingId;
}

// The root cast comes after all child lookups, so a wrong root type surfaces as ClassCastException
// only once every child has been found.
return new DiscoverGiftstarDetailitemLayoutItemBinding((RelativeLayout) rootView, rankingImage,
rankingLayout, rankingText, attributeDex, itemDivider, followButton, imageLayout, itemImage,
sponsorLayout, sponsorImage, sponsorInfoLayout, sponsorName, sponsorVipIcon, topLayout,
userName, vipIcon, getNumDesc);
}
// getResourceName turns the numeric id into its full "package:type/name" form, so the message
// shows a readable id rather than a raw integer.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
