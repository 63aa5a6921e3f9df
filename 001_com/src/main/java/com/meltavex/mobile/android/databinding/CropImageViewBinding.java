/*
 * Binds the crop_image_view layout, whose views are inflated straight into a caller-supplied
 * parent, so the binding's root is that parent rather than a view of the layout. inflate adds the
 * layout to the parent and then binds the parent, and bind finds the overlay and image views
 * beneath whatever root it is given.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.photo.cropper.cropwindow.CropOverlayView;

import java.util.Objects;

public final class CropImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CropOverlayView cropOverlayView;

  @NonNull
  public final ImageView imageView;

  private CropImageViewBinding(@NonNull View rootView, @NonNull CropOverlayView cropOverlayView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cropOverlayView = cropOverlayView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is always attached and the parent becomes the root;
    // null throws NullPointerException with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent, and its return value is ignored because bind
    // searches from parent.
    inflater.inflate(R.layout.crop_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CropImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.CropOverlayView;
      CropOverlayView cropOverlayView = rootView.findViewById(id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = R.id.ImageView_image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // No cast on the root, so any View containing both IDs is accepted as the root.
      return new CropImageViewBinding(rootView, cropOverlayView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
