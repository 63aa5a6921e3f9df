/*
 * Holds typed references to the profile_short_video_preview layout: a FrameLayout root and one
 * HListView child. inflate passes the inflated root to bind. bind finds the child by id and throws
 * a NullPointerException naming it if it is absent.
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
import com.meltavex.mobile.android.friends.at.view.HListView;

public final class ProfileShortVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HListView profileShortVideoPreview;

  /**
   * bind assigns this field from rootView as well, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout profileShortVideoPreviewLayout;

  private ProfileShortVideoPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull HListView profileShortVideoPreview,
      @NonNull FrameLayout profileShortVideoPreviewLayout) {
    this.rootView = rootView;
    this.profileShortVideoPreview = profileShortVideoPreview;
    this.profileShortVideoPreviewLayout = profileShortVideoPreviewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileShortVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileShortVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the FrameLayout root itself, which bind requires.
    View root = inflater.inflate(R.layout.profile_short_video_preview, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileShortVideoPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error.
    int id;
    missingId: {
      id = R.id.profile_short_video_preview;
      HListView profileShortVideoPreview = rootView.findViewById(id);
      if (profileShortVideoPreview == null) {
        break missingId;
      }

      // This view is not looked up; the root plays this role. The cast is its only check, so a
      // root that is not a FrameLayout throws a ClassCastException instead of the missing-view
      // error.
      FrameLayout profileShortVideoPreviewLayout = (FrameLayout) rootView;

      return new ProfileShortVideoPreviewBinding((FrameLayout) rootView, profileShortVideoPreview,
          profileShortVideoPreviewLayout);
    }
    // This line is reached only when the HListView is missing, since it is the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
