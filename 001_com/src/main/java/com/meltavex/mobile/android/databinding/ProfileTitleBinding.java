/*
 * Holds typed references to the profile_title layout: a RelativeLayout root that holds an image, a
 * second RelativeLayout and a count TextView. bind looks up three ids and takes the root itself as
 * profileTitleLayout. It throws a NullPointerException naming the first id that is absent.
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

public final class ProfileTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final RelativeLayout profileTitleLayout;

  @NonNull
  public final RelativeLayout titleRowLayout;

  @NonNull
  public final TextView titleCount;

  /**
   * The parameters keep the id-based names, but the fields are named differently: ivProfileTitle
   * is stored as titleImage, rlProfileTitle as titleRowLayout and tvProfileTitleCount as
   * titleCount.
   */
  private ProfileTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivProfileTitle,
      @NonNull RelativeLayout profileTitleLayout, @NonNull RelativeLayout rlProfileTitle,
      @NonNull TextView tvProfileTitleCount) {
    this.rootView = rootView;
    this.titleImage = ivProfileTitle;
    this.profileTitleLayout = profileTitleLayout;
    this.titleRowLayout = rlProfileTitle;
    this.titleCount = tvProfileTitleCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the RelativeLayout root and not the parent.
    View root = inflater.inflate(R.layout.profile_title, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.iv_profile_title;
      ImageView ivProfileTitle = rootView.findViewById(id);
      if (ivProfileTitle == null) {
        break missingId;
      }

      // The root cast sits between two lookups. A root that is not a RelativeLayout throws a
      // ClassCastException here, after iv_profile_title has been found and without the
      // missing-view message.
      RelativeLayout profileTitleLayout = (RelativeLayout) rootView;

      id = R.id.rl_profile_title;
      // titleRowLayout is looked up by id, whereas profileTitleLayout is simply the root. If this
      // id is missing, id holds R.id.rl_profile_title at the break and tv_profile_title_count is
      // never checked.
      RelativeLayout rlProfileTitle = rootView.findViewById(id);
      if (rlProfileTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_title_count;
      TextView tvProfileTitleCount = rootView.findViewById(id);
      if (tvProfileTitleCount == null) {
        break missingId;
      }

      return new ProfileTitleBinding((RelativeLayout) rootView, ivProfileTitle, profileTitleLayout,
          rlProfileTitle, tvProfileTitleCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
