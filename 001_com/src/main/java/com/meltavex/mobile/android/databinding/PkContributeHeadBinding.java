/*
 * Binds the pk_contribute_head view tree, whose FrameLayout root holds a plain View and a
 * RoundedImageView, and both children are required. Inflating and binding an existing root share
 * the same checks in bind, which returns a binding only when both children are found and otherwise
 * throws with the missing id.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class PkContributeHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get just the base View API through this field.
   */
  @NonNull
  public final View crownFrame;

  @NonNull
  public final RoundedImageView headImg;

  private PkContributeHeadBinding(@NonNull FrameLayout rootView, @NonNull View crownFrame,
      @NonNull RoundedImageView headImg) {
    this.rootView = rootView;
    this.crownFrame = crownFrame;
    this.headImg = headImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkContributeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkContributeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only shapes layout params; addView then attaches, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pk_contribute_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkContributeHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    missingId: {
      // crown_frame is looked up before head_img, so if both are missing the error names
      // crown_frame.
      id = R.id.crown_frame;
      View crownFrame = rootView.findViewById(id);
      if (crownFrame == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundedImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different top-level view type throws ClassCastException
      // rather than the missing-view exception.
      return new PkContributeHeadBinding((FrameLayout) rootView, crownFrame, headImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
