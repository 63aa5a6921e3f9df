/*
 * Gives typed access to the theme_list_headerview layout. Inflating builds a FrameLayout root,
 * then bind finds two required children, a LinearLayout and a GuideGallery, and stores them with
 * the root in final fields. bind can also be applied to a view inflated elsewhere.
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
import com.meltavex.mobile.android.setting.skinUtils.GuideGallery;

public final class ThemeListHeaderviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bannerPoints;

  /**
   * The view at image_wall_gallery must be a GuideGallery or a subclass, or the typed lookup in
   * bind throws ClassCastException.
   */
  @NonNull
  public final GuideGallery imageWallGallery;

  private ThemeListHeaderviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bannerPoints, @NonNull GuideGallery imageWallGallery) {
    this.rootView = rootView;
    this.bannerPoints = bannerPoints;
    this.imageWallGallery = imageWallGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeListHeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeListHeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, and it throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.theme_list_headerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeListHeaderviewBinding bind(@NonNull View rootView) {
    // Stops at the first view missing from the layout and reports its resource name.
    int id;
    missingId: {
      id = R.id.banner_points;
      LinearLayout bannerPoints = rootView.findViewById(id);
      if (bannerPoints == null) {
        break missingId;
      }

      id = R.id.image_wall_gallery;
      GuideGallery imageWallGallery = rootView.findViewById(id);
      if (imageWallGallery == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ThemeListHeaderviewBinding((FrameLayout) rootView, bannerPoints, imageWallGallery);
    }
    // If banner_points is found but image_wall_gallery is not, id is left at
    // R.id.image_wall_gallery and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
