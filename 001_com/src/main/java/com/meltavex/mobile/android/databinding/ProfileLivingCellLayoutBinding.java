/*
 * Wraps the profile_living_cell_layout tree, keeping the two TextViews found by id and the
 * LinearLayout root. The root is exposed both through getRoot() and as livePlaybackDataLayout.
 * inflate builds the tree from the layout resource and passes it to bind; bind can also wrap a
 * tree inflated elsewhere.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileLivingCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isLiving;

  @NonNull
  public final LinearLayout livePlaybackDataLayout;

  @NonNull
  public final TextView profileIsLiving;

  private ProfileLivingCellLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isLiving, @NonNull LinearLayout livePlaybackDataLayout,
      @NonNull TextView profileIsLiving) {
    this.rootView = rootView;
    this.isLiving = isLiving;
    this.livePlaybackDataLayout = livePlaybackDataLayout;
    this.profileIsLiving = profileIsLiving;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLivingCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLivingCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that adding to the parent happens only in the step below.
    View root = inflater.inflate(R.layout.profile_living_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLivingCellLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The checks run in a fixed order: is_living is checked first, then the root cast, then
    // profile_is_living. The first failure decides what is thrown.
    missingId: {
      id = R.id.is_living;
      TextView isLiving = rootView.findViewById(id);
      if (isLiving == null) {
        break missingId;
      }

      // livePlaybackDataLayout is the root itself, cast between the two lookups. A root that is
      // not a LinearLayout throws ClassCastException here, before profile_is_living is checked.
      LinearLayout livePlaybackDataLayout = (LinearLayout) rootView;

      id = R.id.profile_is_living;
      TextView profileIsLiving = rootView.findViewById(id);
      if (profileIsLiving == null) {
        break missingId;
      }

      return new ProfileLivingCellLayoutBinding((LinearLayout) rootView, isLiving,
          livePlaybackDataLayout, profileIsLiving);
    }
    // This line is reached only through a break, so id holds whichever of the two TextView ids was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
