/*
 * Holds typed references to the views of the profile_receive_private_gift_single_view layout,
 * whose root is a RelativeLayout. Both inflate overloads inflate that layout and hand the root to
 * bind. bind looks up fourteen child views by id and passes them, with the root, to the private
 * constructor. It throws a NullPointerException naming the first id it cannot find, so any
 * instance it returns has every field set.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

/**
 * Each public field is assigned once, in the constructor, and is final. The root is kept private
 * and is reached through getRoot.
 */
public final class ProfileReceivePrivateGiftSingleViewBinding implements ViewBinding {
  /**
   * This is the inflated root itself. bind casts it to RelativeLayout, so a layout with any other
   * root type fails that cast with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerView;

  @NonNull
  public final AutoAttachRecyclingImageView giftImage;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final RelativeLayout sendGiftContentLayout;

  @NonNull
  public final RoundedImageView sendGiftHead1;

  @NonNull
  public final RelativeLayout sendGiftHead1Layout;

  @NonNull
  public final RoundedImageView sendGiftHead2;

  @NonNull
  public final RelativeLayout sendGiftHead2Layout;

  @NonNull
  public final RoundedImageView sendGiftHead3;

  @NonNull
  public final RelativeLayout sendGiftHead3Layout;

  @NonNull
  public final ImageView sendGiftHeadStatus1;

  @NonNull
  public final ImageView sendGiftHeadStatus2;

  @NonNull
  public final ImageView sendGiftHeadStatus3;

  /**
   * The constructor is private and only bind calls it, so every argument has already passed a null
   * check.
   */
  private ProfileReceivePrivateGiftSingleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View centerView, @NonNull AutoAttachRecyclingImageView giftImage,
      @NonNull TextView giftName, @NonNull TextView giftNumber,
      @NonNull RelativeLayout sendGiftContentLayout, @NonNull RoundedImageView sendGiftHead1,
      @NonNull RelativeLayout sendGiftHead1Layout, @NonNull RoundedImageView sendGiftHead2,
      @NonNull RelativeLayout sendGiftHead2Layout, @NonNull RoundedImageView sendGiftHead3,
      @NonNull RelativeLayout sendGiftHead3Layout, @NonNull ImageView sendGiftHeadStatus1,
      @NonNull ImageView sendGiftHeadStatus2, @NonNull ImageView sendGiftHeadStatus3) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.giftImage = giftImage;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.sendGiftContentLayout = sendGiftContentLayout;
    this.sendGiftHead1 = sendGiftHead1;
    this.sendGiftHead1Layout = sendGiftHead1Layout;
    this.sendGiftHead2 = sendGiftHead2;
    this.sendGiftHead2Layout = sendGiftHead2Layout;
    this.sendGiftHead3 = sendGiftHead3;
    this.sendGiftHead3Layout = sendGiftHead3Layout;
    this.sendGiftHeadStatus1 = sendGiftHeadStatus1;
    this.sendGiftHeadStatus2 = sendGiftHeadStatus2;
    this.sendGiftHeadStatus3 = sendGiftHeadStatus3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileReceivePrivateGiftSingleViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's LayoutParams,
    // so the caller supplies layout params when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileReceivePrivateGiftSingleViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only shapes the root's LayoutParams. Passing true
    // would make inflate return the parent instead of the layout's own root, and bind would then
    // be searching the wrong view.
    View root = inflater.inflate(R.layout.profile_receive_private_gift_single_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the root has been attached, so a missing id throws after the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ProfileReceivePrivateGiftSingleViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    // After a failed lookup, break missingId skips the return and lands on the throw with the
    // failing id still held. For example, if gift_name is absent, center_view and gift_image are
    // found, id holds R.id.gift_name at the break, and the message ends with that resource's name.
    // Later ids are never checked.
    missingId: {
      id = R.id.center_view;
      // findViewById searches the root and all its descendants, so a view nested at any depth is
      // found. If an id is duplicated, the lookup returns whichever match the traversal reaches
      // first.
      View centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.gift_image;
      // The typed assignment relies on findViewById's generic return type. If the view with this
      // id is a different class, a ClassCastException is thrown here and the null check is never
      // reached.
      AutoAttachRecyclingImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = rootView.findViewById(id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_number;
      TextView giftNumber = rootView.findViewById(id);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.send_gift_content_layout;
      RelativeLayout sendGiftContentLayout = rootView.findViewById(id);
      if (sendGiftContentLayout == null) {
        break missingId;
      }

      id = R.id.send_gift_head_1;
      RoundedImageView sendGiftHead1 = rootView.findViewById(id);
      if (sendGiftHead1 == null) {
        break missingId;
      }

      id = R.id.send_gift_head_1_layout;
      RelativeLayout sendGiftHead1Layout = rootView.findViewById(id);
      if (sendGiftHead1Layout == null) {
        break missingId;
      }

      id = R.id.send_gift_head_2;
      RoundedImageView sendGiftHead2 = rootView.findViewById(id);
      if (sendGiftHead2 == null) {
        break missingId;
      }

      id = R.id.send_gift_head_2_layout;
      RelativeLayout sendGiftHead2Layout = rootView.findViewById(id);
      if (sendGiftHead2Layout == null) {
        break missingId;
      }

      id = R.id.send_gift_head_3;
      RoundedImageView sendGiftHead3 = rootView.findViewById(id);
      if (sendGiftHead3 == null) {
        break missingId;
      }

      id = R.id.send_gift_head_3_layout;
      RelativeLayout sendGiftHead3Layout = rootView.findViewById(id);
      if (sendGiftHead3Layout == null) {
        break missingId;
      }

      id = R.id.send_gift_head_status_1;
      ImageView sendGiftHeadStatus1 = rootView.findViewById(id);
      if (sendGiftHeadStatus1 == null) {
        break missingId;
      }

      id = R.id.send_gift_head_status_2;
      ImageView sendGiftHeadStatus2 = rootView.findViewById(id);
      if (sendGiftHeadStatus2 == null) {
        break missingId;
      }

      id = R.id.send_gift_head_status_3;
      ImageView sendGiftHeadStatus3 = rootView.findViewById(id);
      if (sendGiftHeadStatus3 == null) {
        break missingId;
      }

      // The root cast runs only after all fourteen lookups have succeeded, so a wrong root type
      // shows up as a ClassCastException, not as the missing-view error.
      return new ProfileReceivePrivateGiftSingleViewBinding((RelativeLayout) rootView, centerView,
          giftImage, giftName, giftNumber, sendGiftContentLayout, sendGiftHead1, sendGiftHead1Layout,
          sendGiftHead2, sendGiftHead2Layout, sendGiftHead3, sendGiftHead3Layout, sendGiftHeadStatus1,
          sendGiftHeadStatus2, sendGiftHeadStatus3);
    }
    // getResourceName gives the full package:type/entry form of the id. It is called only on this
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
