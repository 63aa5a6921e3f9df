/*
 * Binds the newsfeed_item_region_gift layout, a RelativeLayout holding a bottom line, a
 * description TextView, a rounded head image and an icon image. bind resolves those four by ID in
 * order. It then returns a binding built by the private constructor, or throws with the name of
 * the first absent ID. Both inflate overloads reach bind after inflating. giftLayout is the root
 * itself, so it and rootView refer to one view.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class NewsfeedItemRegionGiftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout giftLayout;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomLineView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final RoundedImageView headIv;

  @NonNull
  public final AutoAttachRecyclingImageView iconIv;

  private NewsfeedItemRegionGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout newsItemRegionGiftLayout, @NonNull View regionGiftBottomLineView,
      @NonNull TextView regionGiftDescTv, @NonNull RoundedImageView regionGiftHeadIv,
      @NonNull AutoAttachRecyclingImageView regionGiftIconIv) {
    this.rootView = rootView;
    this.giftLayout = newsItemRegionGiftLayout;
    this.bottomLineView = regionGiftBottomLineView;
    this.descTv = regionGiftDescTv;
    this.headIv = regionGiftHeadIv;
    this.iconIv = regionGiftIconIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_item_region_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionGiftBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The root cast comes first and does not depend on any lookup, so a root that is not a
      // RelativeLayout throws ClassCastException before any child is checked.
      RelativeLayout giftLayout = (RelativeLayout) rootView;

      id = R.id.region_gift_bottom_line_view;
      View bottomLineView = rootView.findViewById(id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.region_gift_desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.region_gift_head_iv;
      RoundedImageView headIv = rootView.findViewById(id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.region_gift_icon_iv;
      // Last lookup. If only the icon is missing, the message carries the full resource name of
      // region_gift_icon_iv, in the package:id/name form that getResourceName returns.
      AutoAttachRecyclingImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      return new NewsfeedItemRegionGiftBinding((RelativeLayout) rootView, giftLayout, bottomLineView,
          descTv, headIv, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
