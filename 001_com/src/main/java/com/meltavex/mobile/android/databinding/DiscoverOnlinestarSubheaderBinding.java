/*
 * Binds the discover_onlinestar_subheader layout, whose root is a DiscoverOnlineStarHeaderLayout,
 * and exposes its one required LinearLayout child. inflate builds the tree and calls bind. bind
 * looks up that child by id and throws a NullPointerException naming the id if it is absent;
 * otherwise it casts the root and builds the binding.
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
import com.meltavex.mobile.android.discover.view.DiscoverOnlineStarHeaderLayout;

public final class DiscoverOnlinestarSubheaderBinding implements ViewBinding {
  @NonNull
  private final DiscoverOnlineStarHeaderLayout rootView;

  @NonNull
  public final LinearLayout discoverOnlinestarSubheaderLayout;

  private DiscoverOnlinestarSubheaderBinding(@NonNull DiscoverOnlineStarHeaderLayout rootView,
      @NonNull LinearLayout discoverOnlinestarSubheaderLayout) {
    this.rootView = rootView;
    this.discoverOnlinestarSubheaderLayout = discoverOnlinestarSubheaderLayout;
  }

  @Override
  @NonNull
  public DiscoverOnlineStarHeaderLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent during inflation and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root that bind casts; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.discover_onlinestar_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.discover_onlinestar_subheader_layout;
      LinearLayout discoverOnlinestarSubheaderLayout = rootView.findViewById(id);
      if (discoverOnlinestarSubheaderLayout == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root of the wrong class that does
      // contain the child fails with ClassCastException here.
      return new DiscoverOnlinestarSubheaderBinding((DiscoverOnlineStarHeaderLayout) rootView,
          discoverOnlinestarSubheaderLayout);
    }
    // Reached only when the single lookup returns null; the message carries the resource name of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
