/*
 * Wraps renren_base_layout, whose root is itself the only bound view. bind rejects null, casts the
 * root to LinearLayout, and stores that one object in both rootView and renrenBaseLayoutRoot. No
 * child lookup takes place, so bind fails only for a null or non-LinearLayout root, never for a
 * missing id.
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

public final class RenrenBaseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout renrenBaseLayoutRoot;

  private RenrenBaseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout renrenBaseLayoutRoot) {
    this.rootView = rootView;
    this.renrenBaseLayoutRoot = renrenBaseLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenrenBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenrenBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.renren_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenrenBaseLayoutBinding bind(@NonNull View rootView) {
    // No findViewById call would touch rootView first, and the cast below lets null through, so
    // this check is what stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as rootView, so this field and getRoot always return the identical view.
    LinearLayout renrenBaseLayoutRoot = (LinearLayout) rootView;

    return new RenrenBaseLayoutBinding((LinearLayout) rootView, renrenBaseLayoutRoot);
  }
}
