/*
 * Wraps the live_room_love_gift layout, whose RelativeLayout root holds two required children
 * found by ID in bind: a TextView and an AutoAttachRecyclingImageView. inflate builds the tree and
 * then defers to bind, which throws instead of returning a binding if either child is missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveRoomLoveGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView giftLovestDes;

  @NonNull
  public final AutoAttachRecyclingImageView giftLovestImage;

  private LiveRoomLoveGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView giftLovestDes, @NonNull AutoAttachRecyclingImageView giftLovestImage) {
    this.rootView = rootView;
    this.giftLovestDes = giftLovestDes;
    this.giftLovestImage = giftLovestImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomLoveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomLoveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root parent-compatible layout
    // params. The addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.live_room_love_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomLoveGiftBinding bind(@NonNull View rootView) {
    // If gift_lovest_des is missing, id still holds its value at the break and the message names
    // it; gift_lovest_image is then never looked up.
    int id;
    missingId: {
      id = R.id.gift_lovest_des;
      TextView giftLovestDes = rootView.findViewById(id);
      if (giftLovestDes == null) {
        break missingId;
      }

      id = R.id.gift_lovest_image;
      AutoAttachRecyclingImageView giftLovestImage = rootView.findViewById(id);
      if (giftLovestImage == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a wrong root type
      // surfaces as ClassCastException, not as the missing-ID message.
      return new LiveRoomLoveGiftBinding((RelativeLayout) rootView, giftLovestDes, giftLovestImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
