/*
 * Binds the photo item layout. inflate builds the tree and bind finds its four child views by id,
 * then wraps them with the FrameLayout root in one object with final fields. A missing id stops
 * bind with an exception naming that id, so every field of a returned binding is non-null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.RenrenPhotoView;
import com.meltavex.mobile.android.view.RoteProgressBar;

public final class RenrenPhotoItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout renrenPhotoFailView;

  @NonNull
  public final LinearLayout renrenPhotoLoadingLayout;

  @NonNull
  public final RoteProgressBar renrenPhotoProgressLoading;

  @NonNull
  public final RenrenPhotoView renrenPhotoView;

  /**
   * Called only from bind, after all four views have been found.
   */
  private RenrenPhotoItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout renrenPhotoFailView, @NonNull LinearLayout renrenPhotoLoadingLayout,
      @NonNull RoteProgressBar renrenPhotoProgressLoading,
      @NonNull RenrenPhotoView renrenPhotoView) {
    this.rootView = rootView;
    this.renrenPhotoFailView = renrenPhotoFailView;
    this.renrenPhotoLoadingLayout = renrenPhotoLoadingLayout;
    this.renrenPhotoProgressLoading = renrenPhotoProgressLoading;
    this.renrenPhotoView = renrenPhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrenPhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenPhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root comes back rather than parent; parent still
    // shapes the root's layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.renren_photo_item_layout, parent, false);
    // A null parent is valid only when attachToParent is false, since only this branch uses it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrenPhotoItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id, so later
    // views are never searched.
    missingId: {
      id = R.id.renren_photo_fail_view;
      LinearLayout renrenPhotoFailView = rootView.findViewById(id);
      if (renrenPhotoFailView == null) {
        break missingId;
      }

      id = R.id.renren_photo_loading_layout;
      LinearLayout renrenPhotoLoadingLayout = rootView.findViewById(id);
      if (renrenPhotoLoadingLayout == null) {
        break missingId;
      }

      id = R.id.renren_photo_progress_loading;
      RoteProgressBar renrenPhotoProgressLoading = rootView.findViewById(id);
      if (renrenPhotoProgressLoading == null) {
        break missingId;
      }

      id = R.id.renren_photo_view;
      RenrenPhotoView renrenPhotoView = rootView.findViewById(id);
      if (renrenPhotoView == null) {
        break missingId;
      }

      // Even with all ids found, a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new RenrenPhotoItemLayoutBinding((FrameLayout) rootView, renrenPhotoFailView,
          renrenPhotoLoadingLayout, renrenPhotoProgressLoading, renrenPhotoView);
    }
    // Converts the failed id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
