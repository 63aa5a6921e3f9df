/*
 * Binds the profile footer guide layout: a FrameLayout root holding a button, an
 * AutoAttachRecyclingImageView, a mask LinearLayout, a RelativeLayout show region and a text
 * region with three TextViews. inflate loads R.layout.vc_0_0_1_profile_foot_guide_layout and
 * passes the root to bind. bind checks eight child IDs in order and returns a binding, or throws
 * for the first ID not found. The guideLayout field is not looked up; it is the root view itself.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class Vc001ProfileFootGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView button;

  /**
   * Holds the same FrameLayout as rootView, so guideLayout and getRoot() return one object.
   */
  @NonNull
  public final FrameLayout guideLayout;

  @NonNull
  public final AutoAttachRecyclingImageView image;

  @NonNull
  public final LinearLayout mask;

  @NonNull
  public final RelativeLayout showRegion;

  @NonNull
  public final TextView textLine1;

  @NonNull
  public final TextView textLine2;

  @NonNull
  public final TextView textLine3;

  @NonNull
  public final LinearLayout textRegion;

  private Vc001ProfileFootGuideLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView button,
      @NonNull FrameLayout guideLayout, @NonNull AutoAttachRecyclingImageView image,
      @NonNull LinearLayout mask, @NonNull RelativeLayout showRegion,
      @NonNull TextView textLine1, @NonNull TextView textLine2, @NonNull TextView textLine3,
      @NonNull LinearLayout textRegion) {
    this.rootView = rootView;
    this.button = button;
    this.guideLayout = guideLayout;
    this.image = image;
    this.mask = mask;
    this.showRegion = showRegion;
    this.textLine1 = textLine1;
    this.textLine2 = textLine2;
    this.textLine3 = textLine3;
    this.textRegion = textRegion;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001ProfileFootGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001ProfileFootGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The view is attached below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.vc_0_0_1_profile_foot_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001ProfileFootGuideLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the ID that is reported.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The root is cast here, after the button lookup and before the rest. A root that is not a
      // FrameLayout therefore throws ClassCastException as soon as button is found, even if later
      // views would be missing.
      FrameLayout guideLayout = (FrameLayout) rootView;

      // The remaining lookups run image, mask, showregion, textline1, textline2, textline3,
      // textregion. For example, a layout without textline2 and textregion fails at textline2, and
      // the message names that ID.
      id = R.id.image;
      AutoAttachRecyclingImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      LinearLayout mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.showregion;
      RelativeLayout showRegion = rootView.findViewById(id);
      if (showRegion == null) {
        break missingId;
      }

      id = R.id.textline1;
      TextView textLine1 = rootView.findViewById(id);
      if (textLine1 == null) {
        break missingId;
      }

      id = R.id.textline2;
      TextView textLine2 = rootView.findViewById(id);
      if (textLine2 == null) {
        break missingId;
      }

      id = R.id.textline3;
      TextView textLine3 = rootView.findViewById(id);
      if (textLine3 == null) {
        break missingId;
      }

      id = R.id.textregion;
      LinearLayout textRegion = rootView.findViewById(id);
      if (textRegion == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as guideLayout.
      return new Vc001ProfileFootGuideLayoutBinding((FrameLayout) rootView, button, guideLayout,
          image, mask, showRegion, textLine1, textLine2, textLine3, textRegion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
