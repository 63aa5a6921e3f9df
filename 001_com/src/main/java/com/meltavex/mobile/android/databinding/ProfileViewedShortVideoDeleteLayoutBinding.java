/*
 * Binds the profile_viewed_short_video_delete_layout views: a LinearLayout root holding two
 * TextViews, chooseAll and chooseCount. inflate builds the tree and passes its root to bind. bind
 * looks up the two texts by id, stops at the first one missing with an exception naming it, and
 * otherwise wraps the root.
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

public final class ProfileViewedShortVideoDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseAll;

  @NonNull
  public final TextView chooseCount;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  private ProfileViewedShortVideoDeleteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseAll, @NonNull TextView chooseCount,
      @NonNull LinearLayout profileShortVideoDeleteLayout) {
    this.rootView = rootView;
    this.chooseAll = chooseAll;
    this.chooseCount = chooseCount;
    this.deleteLayout = profileShortVideoDeleteLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileViewedShortVideoDeleteLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileViewedShortVideoDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout's own root. Attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_viewed_short_video_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileViewedShortVideoDeleteLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If choose_all is missing, choose_count is never looked up, and the message names choose_all.
    missingId: {
      id = R.id.choose_all;
      TextView chooseAll = (TextView) rootView.findViewById(id);
      if (chooseAll == null) {
        break missingId;
      }

      id = R.id.choose_count;
      TextView chooseCount = (TextView) rootView.findViewById(id);
      if (chooseCount == null) {
        break missingId;
      }

      // Cast without a check. A root that is not a LinearLayout throws ClassCastException, not the
      // missing-view error.
      LinearLayout profileShortVideoDeleteLayout = (LinearLayout) rootView;

      return new ProfileViewedShortVideoDeleteLayoutBinding((LinearLayout) rootView, chooseAll,
          chooseCount, profileShortVideoDeleteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
