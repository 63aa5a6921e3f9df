/*
 * Wraps the profile_new_album_pager_layout tree, whose root must be a LinearLayout, and exposes
 * its DiscoverViewPager as a typed field. inflate builds the tree and hands the root to bind. bind
 * finds the pager by ID or throws, naming the missing ID.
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
import com.meltavex.mobile.android.view.DiscoverViewPager;

public final class ProfileNewAlbumPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiscoverViewPager profileAlbumViewPager;

  private ProfileNewAlbumPagerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DiscoverViewPager profileAlbumViewPager) {
    this.rootView = rootView;
    this.profileAlbumViewPager = profileAlbumViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNewAlbumPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileNewAlbumPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so this call returns the new root, not parent, for bind
    // to search. Parent still sets the root's layout params. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.profile_new_album_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileNewAlbumPagerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.profile_album_view_pager;
      DiscoverViewPager profileAlbumViewPager = rootView.findViewById(id);
      if (profileAlbumViewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ProfileNewAlbumPagerLayoutBinding((LinearLayout) rootView, profileAlbumViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
