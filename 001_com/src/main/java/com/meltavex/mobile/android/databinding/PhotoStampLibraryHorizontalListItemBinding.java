/*
 * Holds typed references to one horizontal stamp library list item from
 * photo_stamp_library_horizontal_list_item: a LinearLayout root with a divider, a stamp count
 * TextView, a RelativeLayout mask and an AutoAttachRecyclingImageView. inflate builds the layout
 * and hands the root to bind, which looks up the four children by id and constructs the binding
 * only if all are found, so every field is non-null in any instance.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class PhotoStampLibraryHorizontalListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView stampCount;

  @NonNull
  public final RelativeLayout imgMaskView;

  @NonNull
  public final AutoAttachRecyclingImageView imgView;

  /**
   * Filled by position: stampImgMaskView goes to imgMaskView and stampImgView to imgView.
   */
  private PhotoStampLibraryHorizontalListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View divider, @NonNull TextView stampCount, @NonNull RelativeLayout stampImgMaskView,
      @NonNull AutoAttachRecyclingImageView stampImgView) {
    this.rootView = rootView;
    this.divider = divider;
    this.stampCount = stampCount;
    this.imgMaskView = stampImgMaskView;
    this.imgView = stampImgView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes are not applied.
   */
  @NonNull
  public static PhotoStampLibraryHorizontalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used for the root's layout params during inflation; if attachToParent is true
   * it must be non-null for addView.
   */
  @NonNull
  public static PhotoStampLibraryHorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_stamp_library_horizontal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoStampLibraryHorizontalListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The divider id is shared with the search stamp item's divider, and findViewById returns
      // the first view with that id in rootView's subtree; the field is a plain View, so no cast
      // can fail here.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.stamp_count;
      TextView stampCount = (TextView) rootView.findViewById(id);
      if (stampCount == null) {
        break missingId;
      }

      id = R.id.stamp_img_mask_view;
      RelativeLayout imgMaskView = (RelativeLayout) rootView.findViewById(id);
      if (imgMaskView == null) {
        break missingId;
      }

      id = R.id.stamp_img_view;
      AutoAttachRecyclingImageView imgView = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new PhotoStampLibraryHorizontalListItemBinding((LinearLayout) rootView, divider,
          stampCount, imgMaskView, imgView);
    }
    // Reports the first missing view by its full resource name, since the labeled block was left
    // with id set to that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
