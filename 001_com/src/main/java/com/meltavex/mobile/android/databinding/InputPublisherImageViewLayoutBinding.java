/*
 * Binds the input_publisher_image_view_layout layout, whose LinearLayout root holds a
 * RenrenPhotoViewPager, two LinearLayouts and a title TextView. Either inflate overload builds the
 * tree and passes it to bind. bind finds the four children by id in a fixed order and either
 * returns a holder with all of them or throws, naming the first id it did not find. getRoot
 * returns the same LinearLayout that was given to bind.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;

public final class InputPublisherImageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.gallery_renren_photo_view_pager, the first id bind checks.
   */
  @NonNull
  public final RenrenPhotoViewPager galleryPager;

  /**
   * Bound to R.id.lyBack and typed as LinearLayout, so that view must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout backLayout;

  /**
   * Bound to R.id.lyDelete, which is looked up after lyBack and before txTitle.
   */
  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView titleText;

  private InputPublisherImageViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RenrenPhotoViewPager galleryPager, @NonNull LinearLayout backLayout,
      @NonNull LinearLayout deleteLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.galleryPager = galleryPager;
    this.backLayout = backLayout;
    this.deleteLayout = deleteLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputPublisherImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPublisherImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The step below attaches only on request and needs a
    // non-null parent when it does.
    View root = inflater.inflate(R.layout.input_publisher_image_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPublisherImageViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run pager, back, delete, then title. If only the title is missing, the first three
    // checks pass, id is R.id.txTitle when the block breaks, and the message names it.
    missingId: {
      id = R.id.gallery_renren_photo_view_pager;
      RenrenPhotoViewPager galleryPager = (RenrenPhotoViewPager) rootView.findViewById(id);
      if (galleryPager == null) {
        break missingId;
      }

      id = R.id.lyBack;
      LinearLayout backLayout = (LinearLayout) rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.lyDelete;
      LinearLayout deleteLayout = (LinearLayout) rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.txTitle;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The casts of rootView and of each child throw ClassCastException if the layout uses other
      // view types at these ids.
      return new InputPublisherImageViewLayoutBinding((LinearLayout) rootView, galleryPager,
          backLayout, deleteLayout, titleText);
    }
    // getResourceName resolves the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
