/*
 * Binds a layout whose root is a single TextView. inflate builds it from R.layout.s_overlay, and
 * bind wraps that root with no id lookups, so getRoot returns the TextView itself.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SOverlayBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private SOverlayBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.s_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SOverlayBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail at once with a NullPointerException whose
    // message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The inflated root must be a TextView, or this cast throws ClassCastException.
    return new SOverlayBinding((TextView) rootView);
  }
}
