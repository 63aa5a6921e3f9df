/*
 * Wraps the v5_0_1_video_loading layout, whose root must be a RelativeLayout, and exposes its
 * ImageViewRotateProgressBar. The inflate overloads build the layout and pass its root to bind.
 * bind checks the one child ID and, if it is absent, fails with a NullPointerException naming it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ImageViewRotateProgressBar;

public final class V501VideoLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageViewRotateProgressBar progressLoading;

  /**
   * Not a child view: bind fills this with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout videoLoadingLayout;

  private V501VideoLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewRotateProgressBar progressLoading,
      @NonNull RelativeLayout videoloadinglayout) {
    this.rootView = rootView;
    this.progressLoading = progressLoading;
    this.videoLoadingLayout = videoloadinglayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501VideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501VideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_0_1_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501VideoLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Only progress_loading is looked up, so it is the only ID the exception below can name.
    missingId: {
      id = R.id.progress_loading;
      ImageViewRotateProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      // Reuses the root instead of searching by ID; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout videoloadinglayout = (RelativeLayout) rootView;

      return new V501VideoLoadingBinding((RelativeLayout) rootView, progressLoading,
          videoloadinglayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
