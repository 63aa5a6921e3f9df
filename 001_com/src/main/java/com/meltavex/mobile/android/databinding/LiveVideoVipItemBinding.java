/*
 * Binds a row that holds two copies of the sub-item layout, and exposes each copy as its own
 * LiveVideoVipSubItemBinding rather than as plain views. bind finds each copy's container by id,
 * then delegates to LiveVideoVipSubItemBinding.bind on that container. The outer binding therefore
 * succeeds only if the inner bind succeeds twice.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveVideoVipItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LiveVideoVipSubItemBinding layoutOne;

  @NonNull
  public final LiveVideoVipSubItemBinding layoutTwo;

  private LiveVideoVipItemBinding(@NonNull LinearLayout rootView,
      @NonNull LiveVideoVipSubItemBinding liveVipItemLayoutOne,
      @NonNull LiveVideoVipSubItemBinding liveVipItemLayoutTwo) {
    this.rootView = rootView;
    this.layoutOne = liveVipItemLayoutOne;
    this.layoutTwo = liveVipItemLayoutTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveVideoVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_video_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoVipItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.live_vip_item_layout_one;
      // The container found here is the copy's root, and the nested bind below requires it to be a
      // FrameLayout.
      View liveVipItemLayoutOne = rootView.findViewById(id);
      if (liveVipItemLayoutOne == null) {
        break missingId;
      }
      // The nested bind searches only within this container, so layoutOne and layoutTwo get
      // separate views even though both copies use the same child ids. If a child is missing, the
      // nested bind throws its own exception naming that child, and execution never reaches the
      // lines below.
      LiveVideoVipSubItemBinding binding_layoutOne = LiveVideoVipSubItemBinding.bind(liveVipItemLayoutOne);

      id = R.id.live_vip_item_layout_two;
      View liveVipItemLayoutTwo = rootView.findViewById(id);
      if (liveVipItemLayoutTwo == null) {
        break missingId;
      }
      LiveVideoVipSubItemBinding binding_layoutTwo = LiveVideoVipSubItemBinding.bind(liveVipItemLayoutTwo);

      // The root cast throws ClassCastException if the row's top element is not a LinearLayout.
      return new LiveVideoVipItemBinding((LinearLayout) rootView, binding_layoutOne, binding_layoutTwo);
    }
    // Only the two container lookups can break to here. Failures inside a copy have already thrown
    // from the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
