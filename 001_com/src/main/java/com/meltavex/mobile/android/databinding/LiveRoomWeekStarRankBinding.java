/*
 * Binds the week star rank layout, a RelativeLayout root with an AutoAttachRecyclingImageView and
 * a description TextView, to final typed fields. Both inflate overloads funnel into bind, which
 * finds the two children by id in order and throws, naming the first one that is absent.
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

public final class LiveRoomWeekStarRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView giftLovestImage;

  @NonNull
  public final TextView weekStarDes;

  private LiveRoomWeekStarRankBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView giftLovestImage, @NonNull TextView weekStarDes) {
    this.rootView = rootView;
    this.giftLovestImage = giftLovestImage;
    this.weekStarDes = weekStarDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomWeekStarRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomWeekStarRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply layout params without attaching; the
    // addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_week_star_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomWeekStarRankBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so if gift_lovest_image is missing the exit path
    // reports it and week_star_des is not looked up at all.
    missingId: {
      id = R.id.gift_lovest_image;
      AutoAttachRecyclingImageView giftLovestImage =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (giftLovestImage == null) {
        break missingId;
      }

      id = R.id.week_star_des;
      TextView weekStarDes = (TextView) rootView.findViewById(id);
      if (weekStarDes == null) {
        break missingId;
      }

      return new LiveRoomWeekStarRankBinding((RelativeLayout) rootView, giftLovestImage,
          weekStarDes);
    }
    // Only a break reaches this point; getResourceName turns the int id into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
