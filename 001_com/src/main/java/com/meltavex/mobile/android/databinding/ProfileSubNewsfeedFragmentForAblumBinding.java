/*
 * Holds typed references to the profile_sub_newsfeed_fragment_for_ablum layout: a LinearLayout
 * root with a TextView child and an ImageView child. It is used on its own through inflate.
 * ProfileSubNewsfeedFilterTooLayoutBinding.bind also uses it, passing in a view found inside a
 * larger layout rather than a freshly inflated one.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProfileSubNewsfeedFragmentForAblumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the root, since bind assigns both from rootView.
   */
  @NonNull
  public final LinearLayout albumLayout;

  @NonNull
  public final TextView albumText;

  @NonNull
  public final ImageView toAlbumFragment;

  private ProfileSubNewsfeedFragmentForAblumBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout albumLayout, @NonNull TextView albumText,
      @NonNull ImageView toAlbumFragment) {
    this.rootView = rootView;
    this.albumLayout = albumLayout;
    this.albumText = albumText;
    this.toAlbumFragment = toAlbumFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSubNewsfeedFragmentForAblumBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSubNewsfeedFragmentForAblumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.profile_sub_newsfeed_fragment_for_ablum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSubNewsfeedFragmentForAblumBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      // The cast comes before any lookup, and id is not yet set, so a root of the wrong type
      // throws a ClassCastException at once instead of the missing-view error. When the outer
      // layout calls bind, its profile_album_tab_top view must therefore be a LinearLayout.
      LinearLayout albumLayout = (LinearLayout) rootView;

      id = R.id.profile_album_text;
      TextView albumText = rootView.findViewById(id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.profile_to_album_fragment;
      ImageView toAlbumFragment = rootView.findViewById(id);
      if (toAlbumFragment == null) {
        break missingId;
      }

      return new ProfileSubNewsfeedFragmentForAblumBinding((LinearLayout) rootView, albumLayout,
          albumText, toAlbumFragment);
    }
    // id here is always profile_album_text or profile_to_album_fragment, the only two ids this
    // method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
