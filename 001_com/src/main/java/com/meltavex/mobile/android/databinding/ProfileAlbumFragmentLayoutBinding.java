/*
 * Binds a layout whose LinearLayout root holds a single list view. The inflate overloads load the
 * layout and hand the root to bind. bind requires the list by ID and stores it together with the
 * root, so profileAlbumListView is never null on a built instance.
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
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class ProfileAlbumFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollOverListView profileAlbumListView;

  private ProfileAlbumFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollOverListView profileAlbumListView) {
    this.rootView = rootView;
    this.profileAlbumListView = profileAlbumListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAlbumFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileAlbumFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. It is attached afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_album_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileAlbumFragmentLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // With a single required child, the labeled block has one exit, and id can only ever be
    // R.id.profile_album_list_view when the error path runs.
    missingId: {
      id = R.id.profile_album_list_view;
      ScrollOverListView profileAlbumListView = rootView.findViewById(id);
      if (profileAlbumListView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the list lookup succeeds. A root of another
      // type throws ClassCastException.
      return new ProfileAlbumFragmentLayoutBinding((LinearLayout) rootView, profileAlbumListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
