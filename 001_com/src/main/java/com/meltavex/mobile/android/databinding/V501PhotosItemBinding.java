/*
 * Wraps the photos-item layout, a RelativeLayout root holding one IconImageView, and binds that
 * single child by id. The inflate overloads end in bind, which throws with the resource name when
 * the image is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.IconImageView;

public final class V501PhotosItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconImageView photosItemImg;

  /**
   * Only bind calls this, after the lookup found the image.
   */
  private V501PhotosItemBinding(@NonNull RelativeLayout rootView,
      @NonNull IconImageView photosItemImg) {
    this.rootView = rootView;
    this.photosItemImg = photosItemImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V501PhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501PhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_0_1_photos_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501PhotosItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.photos_item_img;
      IconImageView photosItemImg = rootView.findViewById(id);
      if (photosItemImg == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout, even though the image was
      // found.
      return new V501PhotosItemBinding((RelativeLayout) rootView, photosItemImg);
    }
    // Only one id is checked, so id here is always photos_item_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
