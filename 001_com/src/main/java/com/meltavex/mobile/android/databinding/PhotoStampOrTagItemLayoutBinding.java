/*
 * Holds typed references to the views of photo_stamp_or_tag_item_layout, whose root is a
 * RelativeLayout: an item image and a second AutoAttachRecyclingImageView bound from
 * item_like_bottom_gray_mask, a like checkbox ImageView, a like count TextView and the like
 * LinearLayout. inflate builds the layout and passes the root to bind. bind looks up the five
 * children by id and calls the private constructor only if every one is found, so all fields are
 * non-null in any instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PhotoStampOrTagItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView itemImage;

  @NonNull
  public final AutoAttachRecyclingImageView likeBottomGrayMask;

  @NonNull
  public final ImageView likeCheckbox;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final LinearLayout likeLayout;

  /**
   * Arguments map by position, and the first two are both AutoAttachRecyclingImageView, so
   * swapping itemImage and the mask in bind would compile and bind each to the other's view.
   */
  private PhotoStampOrTagItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView itemImage,
      @NonNull AutoAttachRecyclingImageView itemLikeBottomGrayMask,
      @NonNull ImageView itemLikeCheckbox, @NonNull TextView itemLikeCount,
      @NonNull LinearLayout itemLikeLayout) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.likeBottomGrayMask = itemLikeBottomGrayMask;
    this.likeCheckbox = itemLikeCheckbox;
    this.likeCount = itemLikeCount;
    this.likeLayout = itemLikeLayout;
  }

  /**
   * Returns RelativeLayout, narrower than the View that ViewBinding declares, matching the cast
   * done in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means the root's layout_ attributes are not applied.
   */
  @NonNull
  public static PhotoStampOrTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, using parent only for layout params; addView then
   * attaches when asked, which needs a non-null parent.
   */
  @NonNull
  public static PhotoStampOrTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_stamp_or_tag_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoStampOrTagItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that lookup's id, skipping the
    // constructor; later lookups are not tried.
    missingId: {
      id = R.id.item_image;
      AutoAttachRecyclingImageView itemImage = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_like_bottom_gray_mask;
      AutoAttachRecyclingImageView likeBottomGrayMask = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (likeBottomGrayMask == null) {
        break missingId;
      }

      id = R.id.item_like_checkbox;
      ImageView likeCheckbox = (ImageView) rootView.findViewById(id);
      if (likeCheckbox == null) {
        break missingId;
      }

      id = R.id.item_like_count;
      TextView likeCount = (TextView) rootView.findViewById(id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.item_like_layout;
      LinearLayout likeLayout = (LinearLayout) rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      // Reached only when all five views exist; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new PhotoStampOrTagItemLayoutBinding((RelativeLayout) rootView, itemImage,
          likeBottomGrayMask, likeCheckbox, likeCount, likeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
