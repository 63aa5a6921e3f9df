/*
 * Binds the screen layout, whose root is a LinearLayout. inflate builds it from R.layout.screen,
 * and bind wraps that root without any child lookups. The screen field holds the root itself, so
 * it and getRoot return the same object.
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

public final class ScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout screen;

  private ScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout screen) {
    this.root = rootView;
    this.screen = screen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done: screen is the root view cast to LinearLayout, so it cannot be
    // missing, and it is the same object that root holds.
    LinearLayout screen = (LinearLayout) rootView;

    return new ScreenBinding((LinearLayout) rootView, screen);
  }
}
