/*
 * Binds a layout with a LinearLayout root that holds three LinearLayout sections, and exposes the
 * sections as typed final fields. Inflation produces the view tree, bind looks up each section by
 * ID, and the private constructor stores them. As a result, each field is set exactly once and
 * none is null once a binding exists.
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

public final class BlackActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout blackAboveLayout;

  @NonNull
  public final LinearLayout blackBottomLayout;

  @NonNull
  public final LinearLayout blackMiddleLayout;

  /**
   * Parameter names drop the Layout suffix that the fields carry; each parameter maps to the field
   * with the same prefix.
   */
  private BlackActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout blackAbove, @NonNull LinearLayout blackBottom,
      @NonNull LinearLayout blackMiddle) {
    this.rootView = rootView;
    this.blackAboveLayout = blackAbove;
    this.blackBottomLayout = blackBottom;
    this.blackMiddleLayout = blackMiddle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlackActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards lets parent supply layout params first. parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.black_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run above, bottom, middle. If above and bottom exist but middle does not, the
      // exception reports the middle section's ID.
      id = R.id.black_above;
      LinearLayout blackAboveLayout = rootView.findViewById(id);
      if (blackAboveLayout == null) {
        break missingId;
      }

      id = R.id.black_bottom;
      LinearLayout blackBottomLayout = rootView.findViewById(id);
      if (blackBottomLayout == null) {
        break missingId;
      }

      id = R.id.black_middle;
      LinearLayout blackMiddleLayout = rootView.findViewById(id);
      if (blackMiddleLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match the layout's top element; another root type
      // fails with ClassCastException.
      return new BlackActivityLayoutBinding((LinearLayout) rootView, blackAboveLayout,
          blackBottomLayout, blackMiddleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
