/*
 * Binds a tab item whose RelativeLayout root holds an indicator view and a tab name TextView. bind
 * looks up these two ids by name. It uses the root itself as tabLayout instead of searching for
 * it, so getRoot and tabLayout return the same object. If either lookup fails, bind throws a
 * NullPointerException naming that id.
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

public final class DiscoverOnlineStarTagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Typed as a plain View, so any view class can carry this id without a cast failure.
   */
  @NonNull
  public final View indicator;

  /**
   * Always the root view itself, not a separate child, so changes made through it affect getRoot's
   * view.
   */
  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final TextView tabName;

  /**
   * The parameter names follow the ids while the fields use shorter names; this constructor is
   * where the two are matched.
   */
  private DiscoverOnlineStarTagItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View discoverOnlinestarTagIndicator,
      @NonNull RelativeLayout discoverOnlinestarTagLayout,
      @NonNull TextView discoverOnlinestarTagTabName) {
    this.rootLayout = rootView;
    this.indicator = discoverOnlinestarTagIndicator;
    this.tabLayout = discoverOnlinestarTagLayout;
    this.tabName = discoverOnlinestarTagTabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscoverOnlineStarTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlineStarTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_online_star_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlineStarTagItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.discover_onlinestar_tag_indicator;
      View discoverOnlinestarTagIndicator = rootView.findViewById(id);
      if (discoverOnlinestarTagIndicator == null) {
        break missingId;
      }

      // Needs no lookup and has no failure path, so id is left alone. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout discoverOnlinestarTagLayout = (RelativeLayout) rootView;

      id = R.id.discover_onlinestar_tag_tabName;
      TextView discoverOnlinestarTagTabName = rootView.findViewById(id);
      if (discoverOnlinestarTagTabName == null) {
        break missingId;
      }

      // The root is cast again for rootLayout, so rootLayout and tabLayout end up as the same
      // object.
      return new DiscoverOnlineStarTagItemBinding((RelativeLayout) rootView,
          discoverOnlinestarTagIndicator, discoverOnlinestarTagLayout, discoverOnlinestarTagTabName);
    }
    // Only the indicator or tab name id can reach here, since those are the only lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
