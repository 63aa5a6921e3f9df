/*
 * Wraps the photograpger_large_img_item layout in an object whose final fields hold its root
 * RelativeLayout and four child views found by id. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and hands the root to bind. Code that already has
 * an inflated root can call bind directly. Only bind calls the private constructor, and only after
 * every lookup has returned a view, so no field of a built instance is null.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.RoteProgressBar;

public final class PhotograpgerLargeImgItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView imageView;

  @NonNull
  public final LinearLayout renrenPhotoFailView;

  @NonNull
  public final LinearLayout renrenPhotoLoadingLayout;

  @NonNull
  public final RoteProgressBar renrenPhotoProgressLoading;

  private PhotograpgerLargeImgItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView imageView, @NonNull LinearLayout renrenPhotoFailView,
      @NonNull LinearLayout renrenPhotoLoadingLayout,
      @NonNull RoteProgressBar renrenPhotoProgressLoading) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.renrenPhotoFailView = renrenPhotoFailView;
    this.renrenPhotoLoadingLayout = renrenPhotoLoadingLayout;
    this.renrenPhotoProgressLoading = renrenPhotoProgressLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotograpgerLargeImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotograpgerLargeImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching stays false here and is done by the addView below when asked, so both values of
    // attachToParent go through one path.
    View root = inflater.inflate(R.layout.photograpger_large_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotograpgerLargeImgItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.image_view;
      // Lookups run from image_view through renren_photo_progress_loading. If
      // renren_photo_loading_layout is absent, the first two views are already found, and id still
      // holds R.id.renren_photo_loading_layout when the block is left.
      AutoAttachRecyclingImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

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

      // The cast requires the root to be a RelativeLayout. A root of another type passed to bind
      // throws ClassCastException here, after all four lookups succeed, instead of the
      // missing-view exception.
      return new PhotograpgerLargeImgItemBinding((RelativeLayout) rootView, imageView,
          renrenPhotoFailView, renrenPhotoLoadingLayout, renrenPhotoProgressLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
