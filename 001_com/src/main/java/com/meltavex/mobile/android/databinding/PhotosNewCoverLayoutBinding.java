/*
 * Binds the photos_new_cover_layout view tree, a FrameLayout root holding one required
 * AutoAttachRecyclingImageView. The root is either inflated through one of the two inflate methods
 * or wrapped directly, and both paths pass through bind, which throws an exception naming the id
 * when the image view is absent.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PhotosNewCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView albumCover;

  private PhotosNewCoverLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AutoAttachRecyclingImageView albumCover) {
    this.rootView = rootView;
    this.albumCover = albumCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosNewCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotosNewCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; a true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.photos_new_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosNewCoverLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.album_cover;
      AutoAttachRecyclingImageView albumCover = rootView.findViewById(id);
      if (albumCover == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other root type throws
      // ClassCastException.
      return new PhotosNewCoverLayoutBinding((FrameLayout) rootView, albumCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
