/*
 * Wraps the hot_stamp_gather_list_item layout so callers reach its LinearLayout root and six named
 * child views through typed final fields instead of repeated lookups. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order and calls the private constructor only
 * once every lookup has returned a view. The three SquareImageView fields and three TextView
 * fields are final, so a binding stays tied to the one view tree it was built from.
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
import com.meltavex.mobile.android.img.recycling.view.SquareImageView;

public final class HotStampGatherListItemBinding implements ViewBinding {
  /**
   * Kept as the concrete LinearLayout type because bind casts the supplied root to it, and getRoot
   * returns it without any further lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView photoStampGatherCount;

  @NonNull
  public final TextView photoStampGatherDesc;

  @NonNull
  public final SquareImageView photoStampGatherItemImage0;

  @NonNull
  public final SquareImageView photoStampGatherItemImage1;

  @NonNull
  public final SquareImageView photoStampGatherItemImage2;

  @NonNull
  public final TextView photoStampGatherName;

  /**
   * Private so that instances come only from bind, which has already rejected any null argument
   * before getting here.
   */
  private HotStampGatherListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView photoStampGatherCount, @NonNull TextView photoStampGatherDesc,
      @NonNull SquareImageView photoStampGatherItemImage0,
      @NonNull SquareImageView photoStampGatherItemImage1,
      @NonNull SquareImageView photoStampGatherItemImage2,
      @NonNull TextView photoStampGatherName) {
    this.rootView = rootView;
    this.photoStampGatherCount = photoStampGatherCount;
    this.photoStampGatherDesc = photoStampGatherDesc;
    this.photoStampGatherItemImage0 = photoStampGatherItemImage0;
    this.photoStampGatherItemImage1 = photoStampGatherItemImage1;
    this.photoStampGatherItemImage2 = photoStampGatherItemImage2;
    this.photoStampGatherName = photoStampGatherName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotStampGatherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes get no parent to build
    // LayoutParams from, and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotStampGatherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because with true LayoutInflater
    // returns the parent instead of the layout's own root, and bind needs the layout's root; the
    // parent still supplies LayoutParams here.
    View root = inflater.inflate(R.layout.hot_stamp_gather_list_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotStampGatherListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.photo_stamp_gather_count;
      // findViewById searches rootView and all of its descendants, so these ids may sit at any
      // depth under the root, not only among its direct children.
      TextView photoStampGatherCount = rootView.findViewById(id);
      if (photoStampGatherCount == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_desc;
      TextView photoStampGatherDesc = rootView.findViewById(id);
      if (photoStampGatherDesc == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_item_image_0;
      SquareImageView photoStampGatherItemImage0 = rootView.findViewById(id);
      if (photoStampGatherItemImage0 == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_item_image_1;
      SquareImageView photoStampGatherItemImage1 = rootView.findViewById(id);
      if (photoStampGatherItemImage1 == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_item_image_2;
      SquareImageView photoStampGatherItemImage2 = rootView.findViewById(id);
      if (photoStampGatherItemImage2 == null) {
        break missingId;
      }

      id = R.id.photo_stamp_gather_name;
      TextView photoStampGatherName = rootView.findViewById(id);
      if (photoStampGatherName == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type passes all six
      // lookups and then throws ClassCastException here.
      return new HotStampGatherListItemBinding((LinearLayout) rootView, photoStampGatherCount,
          photoStampGatherDesc, photoStampGatherItemImage0, photoStampGatherItemImage1,
          photoStampGatherItemImage2, photoStampGatherName);
    }
    // getResourceName gives the full name, for example
    // "com.meltavex.mobile.android:id/photo_stamp_gather_name", so the message points at the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
