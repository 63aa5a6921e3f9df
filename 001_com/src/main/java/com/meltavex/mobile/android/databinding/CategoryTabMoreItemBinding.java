/*
 * Binds a layout whose StampItemLayout root is the only view it holds, so the binding has no child
 * fields. Both inflate overloads end in bind, which checks for null and casts the root before the
 * private constructor stores it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.photo.stamp.StampItemLayout;

public final class CategoryTabMoreItemBinding implements ViewBinding {
  @NonNull
  private final StampItemLayout rootView;

  private CategoryTabMoreItemBinding(@NonNull StampItemLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StampItemLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTabMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryTabMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_tab_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTabMoreItemBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-ID path, so the only check left is that a
    // root was supplied at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than StampItemLayout throws ClassCastException here.
    return new CategoryTabMoreItemBinding((StampItemLayout) rootView);
  }
}
