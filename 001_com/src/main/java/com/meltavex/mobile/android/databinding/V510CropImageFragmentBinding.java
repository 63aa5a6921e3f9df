/*
 * Binds the crop-image screen: a scalable preview, a circular overlay image, two cover views and a
 * bottom bar with cancel and commit texts, all under a FrameLayout root. inflate builds the layout
 * and hands it to bind, which checks seven ids in order and throws NullPointerException naming the
 * first missing one. Every field of a returned instance is non-null; the binding stores references
 * only and keeps no crop state.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.effect.ScaleImageView;

public final class V510CropImageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View cover1;

  @NonNull
  public final View cover2;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final AutoAttachRecyclingImageView circleImage;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final ScaleImageView previewImage;

  /**
   * Takes the views in the same order bind finds them; each is already known to be non-null when
   * this runs.
   */
  private V510CropImageFragmentBinding(@NonNull FrameLayout rootView, @NonNull View coverView1,
      @NonNull View coverView2, @NonNull FrameLayout cropBottomLayout,
      @NonNull TextView cropCancel, @NonNull AutoAttachRecyclingImageView cropCircle,
      @NonNull TextView cropCommit, @NonNull ScaleImageView cropPreview) {
    this.root = rootView;
    this.cover1 = coverView1;
    this.cover2 = coverView2;
    this.bottomLayout = cropBottomLayout;
    this.cancelText = cropCancel;
    this.circleImage = cropCircle;
    this.commitText = cropCommit;
    this.previewImage = cropPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static V510CropImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V510CropImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is created detached and, when requested, added to the parent afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.v5_10_crop_image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V510CropImageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cover views are kept as plain View with no cast, so any view class at these ids binds;
      // the later lookups cast and throw ClassCastException on a mismatching type.
      id = R.id.cover_view1;
      View cover1 = rootView.findViewById(id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover_view2;
      View cover2 = rootView.findViewById(id);
      if (cover2 == null) {
        break missingId;
      }

      // The bottom bar is a FrameLayout found anywhere beneath the root, separate from the root
      // FrameLayout itself.
      id = R.id.crop_bottom_layout;
      FrameLayout bottomLayout = (FrameLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.crop_cancel;
      TextView cancelText = (TextView) rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.crop_circle;
      AutoAttachRecyclingImageView circleImage =
          (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.crop_commit;
      TextView commitText = (TextView) rootView.findViewById(id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.crop_preview;
      ScaleImageView previewImage = (ScaleImageView) rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      // Argument order must match the constructor; cancelText and commitText are both TextView, so
      // exchanging them compiles but swaps which view each field holds.
      return new V510CropImageFragmentBinding((FrameLayout) rootView, cover1, cover2, bottomLayout,
          cancelText, circleImage, commitText, previewImage);
    }
    // Only reached after a break, with id still holding the id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
