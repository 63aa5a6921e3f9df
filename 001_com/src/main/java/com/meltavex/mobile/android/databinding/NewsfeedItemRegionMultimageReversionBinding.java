/*
 * Wraps the newsfeed_item_region_multimage_reversion layout, whose root is a LinearLayout, in five
 * typed child references. The inflate overloads produce the view tree and pass it to bind. bind
 * resolves each child with findViewById in a fixed order. Construction happens only after every
 * lookup has succeeded. On the first absent id it throws, so a returned binding always holds all
 * five views.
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
import com.meltavex.mobile.android.newsfeed.MultImageViewPager;
import com.meltavex.mobile.android.newsfeed.MultiImageHorizontalScrollView;
import com.meltavex.mobile.android.newsfeed.binder.RenrenLinearLayout;
import com.meltavex.mobile.android.newsfeed.view.NineGridView;

/**
 * The constructor is private, so instances come only from bind, after every child view has been
 * found.
 */
public final class NewsfeedItemRegionMultimageReversionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RenrenLinearLayout galleryLayout;

  @NonNull
  public final MultiImageHorizontalScrollView horizontalScrollView;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final MultImageViewPager imagePager;

  @NonNull
  public final NineGridView multimageReversionNineGridview;

  private NewsfeedItemRegionMultimageReversionBinding(@NonNull LinearLayout rootView,
      @NonNull RenrenLinearLayout galleryLayout,
      @NonNull MultiImageHorizontalScrollView horizontalScrollView,
      @NonNull FrameLayout imageContainer, @NonNull MultImageViewPager imagePager,
      @NonNull NineGridView multimageReversionNineGridview) {
    this.rootView = rootView;
    this.galleryLayout = galleryLayout;
    this.horizontalScrollView = horizontalScrollView;
    this.imageContainer = imageContainer;
    this.imagePager = imagePager;
    this.multimageReversionNineGridview = multimageReversionNineGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedItemRegionMultimageReversionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedItemRegionMultimageReversionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the method can return the layout root itself; when
    // attachToParent is true it is added to parent explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_item_region_multimage_reversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedItemRegionMultimageReversionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookup order decides which id is reported when several are absent: with both image_pager
    // and multimage_reversion_nine_gridview missing, only image_pager reaches the message.
    missingId: {
      id = R.id.galleryLayout;
      RenrenLinearLayout galleryLayout = (RenrenLinearLayout) rootView.findViewById(id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      // The cast makes the view's class part of the contract; a view with this id but a different
      // class throws ClassCastException instead of the missing-view exception.
      MultiImageHorizontalScrollView horizontalScrollView = (MultiImageHorizontalScrollView) rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = (FrameLayout) rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_pager;
      MultImageViewPager imagePager = (MultImageViewPager) rootView.findViewById(id);
      if (imagePager == null) {
        break missingId;
      }

      id = R.id.multimage_reversion_nine_gridview;
      NineGridView multimageReversionNineGridview = (NineGridView) rootView.findViewById(id);
      if (multimageReversionNineGridview == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root is cast to LinearLayout here,
      // so a root of any other class fails at this point.
      return new NewsfeedItemRegionMultimageReversionBinding((LinearLayout) rootView, galleryLayout,
          horizontalScrollView, imageContainer, imagePager, multimageReversionNineGridview);
    }
    // The resulting message names the view in package:id/name form, for example
    // "com.meltavex.mobile.android:id/image_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
