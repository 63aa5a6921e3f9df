/*
 * Binds the sub-item layout live_video_vip_sub_item to five typed views under a FrameLayout root.
 * inflate builds the tree and calls bind. LiveVideoVipItemBinding calls bind directly on each of
 * its two included copies, so one inflated row yields two instances of this class over separate
 * subtrees. bind returns an instance only when all five ids resolve, and otherwise throws, naming
 * the first missing one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class LiveVideoVipSubItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView averagePrice;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView state;

  @NonNull
  public final AutoAttachRecyclingImageView suggestIcon;

  private LiveVideoVipSubItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView averagePrice, @NonNull TextView money, @NonNull TextView position,
      @NonNull TextView state, @NonNull AutoAttachRecyclingImageView suggestIcon) {
    this.rootView = rootView;
    this.averagePrice = averagePrice;
    this.money = money;
    this.position = position;
    this.state = state;
    this.suggestIcon = suggestIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoVipSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoVipSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate hands back the sub-item root rather than the parent.
    // Attaching is done by hand below when requested.
    View root = inflater.inflate(R.layout.live_video_vip_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoVipSubItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With money and state both missing, id is left at R.id.money, since money is checked second
    // and the block stops there before state.
    missingId: {
      id = R.id.average_price;
      TextView averagePrice = rootView.findViewById(id);
      if (averagePrice == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.suggest_icon;
      AutoAttachRecyclingImageView suggestIcon = rootView.findViewById(id);
      if (suggestIcon == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new LiveVideoVipSubItemBinding((FrameLayout) rootView, averagePrice, money, position,
          state, suggestIcon);
    }
    // Runs only after a break. The message carries the qualified name of the first missing id.
    // When called from LiveVideoVipItemBinding, this exception propagates unchanged through that
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
