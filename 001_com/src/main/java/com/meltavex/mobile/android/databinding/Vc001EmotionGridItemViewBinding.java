/*
 * Wraps the layout R.layout.vc_0_0_1_emotion_grid_item_view, a LinearLayout root holding one
 * AutoAttachRecyclingImageView, and exposes that child as a typed field. Both inflate overloads
 * end in bind, which finds the child by ID and throws if it is absent, so any binding that exists
 * holds no null view.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class Vc001EmotionGridItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoAttachRecyclingImageView renrenAddEmotionButtonItem;

  private Vc001EmotionGridItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AutoAttachRecyclingImageView renrenAddEmotionButtonItem) {
    this.rootView = rootView;
    this.renrenAddEmotionButtonItem = renrenAddEmotionButtonItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001EmotionGridItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001EmotionGridItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards keeps root as the inflated
    // view itself, so bind never receives the parent. With attachToParent true, a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.vc_0_0_1_emotion_grid_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001EmotionGridItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AutoAttachRecyclingImageView renrenAddEmotionButtonItem = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.renren_add_emotion_button_item);
      if (renrenAddEmotionButtonItem == null) {
        id = R.id.renren_add_emotion_button_item;
        break missingId;
      }
      // The root is cast to LinearLayout without a check, so a root of any other class fails with
      // ClassCastException.
      return new Vc001EmotionGridItemViewBinding((LinearLayout) rootView, renrenAddEmotionButtonItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
