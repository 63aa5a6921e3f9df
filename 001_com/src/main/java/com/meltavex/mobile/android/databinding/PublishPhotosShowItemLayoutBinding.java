/*
 * Binds the publish_photos_show_item_layout layout, a LinearLayout root around a single
 * RoundedImageView. inflate builds the tree and hands it to bind, which looks up that one view by
 * ID and either returns the binding or throws an exception naming the missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class PublishPhotosShowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.publish_photos_show_girdview_item; the field name is the camel-case form of that
   * ID, so a change to the ID in the layout must be matched in bind.
   */
  @NonNull
  public final RoundedImageView publishPhotosShowGirdviewItem;

  private PublishPhotosShowItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView publishPhotosShowGirdviewItem) {
    this.rootView = rootView;
    this.publishPhotosShowGirdviewItem = publishPhotosShowGirdviewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishPhotosShowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishPhotosShowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView with NullPointerException; with a
    // parent, the root gets that container's LayoutParams whether or not it is added.
    View root = inflater.inflate(R.layout.publish_photos_show_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishPhotosShowItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.publish_photos_show_girdview_item;
      RoundedImageView publishPhotosShowGirdviewItem = rootView.findViewById(id);
      if (publishPhotosShowGirdviewItem == null) {
        break missingId;
      }

      // With a single lookup, reaching here means it succeeded; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new PublishPhotosShowItemLayoutBinding((LinearLayout) rootView,
          publishPhotosShowGirdviewItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
