/*
 * Turns the gift-star list item layout into one object holding typed references to its gift views,
 * three user avatar slots and the divider and arrow. Inflate builds the view tree from the layout
 * resource and passes the root to bind. Bind looks up every child by id in a set order and stops
 * at the first one missing. When all are found, bind returns an instance whose getRoot gives back
 * the LinearLayout root. When one is missing, it throws an exception that names that id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class DiscoverGiftstarLayoutItemBinding implements ViewBinding {
/**
 * Reached through getRoot; typed as LinearLayout because bind casts the root view to that class.
 */
@NonNull
private final LinearLayout rootLayout;
@NonNull
public final TextView giftName;
@NonNull
public final TextView gotoSetText;
@NonNull
public final AutoAttachRecyclingImageView giftImage;
/**
 * The three numbered slots share one shape: a rounded avatar, the FrameLayout around it, and a
 * recycling image for the VIP badge.
 */
@NonNull
public final RoundedImageView userImage1;
@NonNull
public final FrameLayout userImage1Layout;
@NonNull
public final AutoAttachRecyclingImageView userImage1Vip;
@NonNull
public final RoundedImageView userImage2;
@NonNull
public final FrameLayout userImage2Layout;
@NonNull
public final AutoAttachRecyclingImageView userImage2Vip;
@NonNull
public final RoundedImageView userImage3;
@NonNull
public final FrameLayout userImage3Layout;
@NonNull
public final AutoAttachRecyclingImageView userImage3Vip;
@NonNull
public final View divider;
@NonNull
public final ImageView leaderboardArrow;

private DiscoverGiftstarLayoutItemBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView giftName, @NonNull TextView gotoSetText,
        @NonNull AutoAttachRecyclingImageView giftImage, @NonNull RoundedImageView userImage1,
        @NonNull FrameLayout userImage1Layout,
        @NonNull AutoAttachRecyclingImageView userImage1Vip,
        @NonNull RoundedImageView userImage2, @NonNull FrameLayout userImage2Layout,
        @NonNull AutoAttachRecyclingImageView userImage2Vip,
        @NonNull RoundedImageView userImage3, @NonNull FrameLayout userImage3Layout,
        @NonNull AutoAttachRecyclingImageView userImage3Vip, @NonNull View divider,
        @NonNull ImageView leaderboardArrow) {
  this.rootLayout = rootLayout;
  this.giftName = giftName;
  this.gotoSetText = gotoSetText;
  this.giftImage = giftImage;
  this.userImage1 = userImage1;
  this.userImage1Layout = userImage1Layout;
  this.userImage1Vip = userImage1Vip;
  this.userImage2 = userImage2;
  this.userImage2Layout = userImage2Layout;
  this.userImage2Vip = userImage2Vip;
  this.userImage3 = userImage3;
  this.userImage3Layout = userImage3Layout;
  this.userImage3Vip = userImage3Vip;
  this.divider = divider;
  this.leaderboardArrow = leaderboardArrow;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootLayout;
}

@NonNull
public static DiscoverGiftstarLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
  // Delegates with no parent and no attaching, so the caller must add getRoot to a container
  // itself.
  return inflate(inflater, null, false);
}

@NonNull
public static DiscoverGiftstarLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attach is fixed to false, and the parent only supplies layout params; a true attachToParent
  // then calls addView directly, so it needs a non-null parent.
  View root = inflater.inflate(R.layout.discover_giftstar_layout_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DiscoverGiftstarLayoutItemBinding bind(@NonNull View rootView) {
  // The last id tried stays here after a break, so the error path knows which view was missing.
  int id;
  // Any failed lookup leaves the block early; the return inside is reached only when all fourteen
  // children are present.
  missingId: {
    id = R.id.discover_giftstar_giftname;
    TextView giftName = rootView.findViewById(id);
    if (giftName == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_gotoset;
    TextView gotoSetText = rootView.findViewById(id);
    if (gotoSetText == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_image;
    AutoAttachRecyclingImageView giftImage = rootView.findViewById(id);
    if (giftImage == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage1;
    RoundedImageView userImage1 = rootView.findViewById(id);
    if (userImage1 == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage1_layout;
    FrameLayout userImage1Layout = rootView.findViewById(id);
    if (userImage1Layout == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage1_vip;
    AutoAttachRecyclingImageView userImage1Vip = rootView.findViewById(id);
    if (userImage1Vip == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage2;
    RoundedImageView userImage2 = rootView.findViewById(id);
    if (userImage2 == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage2_layout;
    FrameLayout userImage2Layout = rootView.findViewById(id);
    if (userImage2Layout == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage2_vip;
    AutoAttachRecyclingImageView userImage2Vip = rootView.findViewById(id);
    if (userImage2Vip == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage3;
    RoundedImageView userImage3 = rootView.findViewById(id);
    if (userImage3 == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage3_layout;
    FrameLayout userImage3Layout = rootView.findViewById(id);
    if (userImage3Layout == null) {
      break missingId;
    }

    id = R.id.discover_giftstar_userimage3_vip;
    AutoAttachRecyclingImageView userImage3Vip = rootView.findViewById(id);
    if (userImage3Vip == null) {
      break missingId;
    }

    // findViewById searches the whole subtree under rootView and returns the first match, so a
    // short shared id such as this one binds the first view carrying it.
    id = R.id.divider;
    View divider = rootView.findViewById(id);
    if (divider == null) {
      break missingId;
    }

    id = R.id.leaderboard_arrow;
    ImageView leaderboardArrow = rootView.findViewById(id);
    if (leaderboardArrow == null) {
      break missingId;
    }

    // Casting rootView here means bind fails with ClassCastException if the layout root is not a
    // LinearLayout, even when every child was found.
    return new DiscoverGiftstarLayoutItemBinding((LinearLayout) rootView, giftName, gotoSetText,
        giftImage, userImage1, userImage1Layout, userImage1Vip, userImage2, userImage2Layout,
        userImage2Vip, userImage3, userImage3Layout, userImage3Vip, divider, leaderboardArrow);
  }
  // The id is resolved to its resource name for the message; an id unknown to these resources
  // would make getResourceName throw its own exception instead.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
