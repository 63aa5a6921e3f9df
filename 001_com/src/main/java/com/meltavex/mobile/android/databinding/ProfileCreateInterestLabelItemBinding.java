/*
 * Wraps an inflated profile_create_interest_label_item layout and holds direct references to its
 * icon and name views, so callers do not repeat findViewById. Both inflate overloads lead to bind,
 * which checks that each required child exists before the private constructor stores it. A missing
 * child stops construction with a NullPointerException that names its ID.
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

public final class ProfileCreateInterestLabelItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView interestIcon;

  @NonNull
  public final TextView interestName;

  private ProfileCreateInterestLabelItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView interestIcon, @NonNull TextView interestName) {
    this.rootView = rootView;
    this.interestIcon = interestIcon;
    this.interestName = interestName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCreateInterestLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCreateInterestLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false even when a parent is given. The parent only
    // supplies layout params, and attaching is done by hand below, so bind still receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.profile_create_interest_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCreateInterestLabelItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.interest_icon;
      ImageView interestIcon = rootView.findViewById(id);
      if (interestIcon == null) {
        break missingId;
      }

      id = R.id.interest_name;
      TextView interestName = rootView.findViewById(id);
      if (interestName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ProfileCreateInterestLabelItemBinding((RelativeLayout) rootView, interestIcon,
          interestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
