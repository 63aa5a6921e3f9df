/*
 * Wraps the profile_live_fragment_layout view tree in typed fields. inflate builds the tree from
 * the layout and passes its root to bind, which finds the one ScrollOverListView by ID and either
 * returns the binding or throws. The root must be a FrameLayout, or the cast in bind fails.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ProfileLiveFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollOverListView profileLiveList;

  private ProfileLiveFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollOverListView profileLiveListView) {
    this.rootView = rootView;
    this.profileLiveList = profileLiveListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLiveFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLiveFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below. Inflating with
    // attach on would return the parent rather than the new root that bind needs. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_live_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLiveFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.profile_live_list_view;
      ScrollOverListView profileLiveList = rootView.findViewById(id);
      if (profileLiveList == null) {
        break missingId;
      }

      return new ProfileLiveFragmentLayoutBinding((FrameLayout) rootView, profileLiveList);
    }
    // Reached only by a break, so id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
