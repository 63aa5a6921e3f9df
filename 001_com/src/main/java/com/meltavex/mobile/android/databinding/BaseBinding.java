/*
 * Binds the base layout: a FrameLayout root that contains a BaseLayout and a ProgressBar. inflate
 * builds the tree and passes it to bind. bind looks up base_activity and then load_progressbar and
 * throws a NullPointerException naming the first one missing. baseFramelayout is the root itself,
 * so it and getRoot() give the same object.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.newui.BaseLayout;

public final class BaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BaseLayout baseActivity;

  @NonNull
  public final FrameLayout baseFramelayout;

  @NonNull
  public final ProgressBar loadProgressbar;

  private BaseBinding(@NonNull FrameLayout rootView, @NonNull BaseLayout baseActivity,
      @NonNull FrameLayout baseFramelayout, @NonNull ProgressBar loadProgressbar) {
    this.root = rootView;
    this.baseActivity = baseActivity;
    this.baseFramelayout = baseFramelayout;
    this.loadProgressbar = loadProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching returns the layout's own FrameLayout root for bind. Attaching is
    // done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.base_activity;
      BaseLayout baseActivity = rootView.findViewById(R.id.base_activity);
      if (baseActivity == null) {
        break missingId;
      }

      // The root is used directly instead of a lookup, so there is no null check here. A root that
      // is not a FrameLayout throws ClassCastException.
      FrameLayout baseFramelayout = (FrameLayout) rootView;

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = rootView.findViewById(R.id.load_progressbar);
      if (loadProgressbar == null) {
        break missingId;
      }

      return new BaseBinding((FrameLayout) rootView, baseActivity, baseFramelayout, loadProgressbar);
    }
    // Example: if base_activity is missing, id is still R.id.base_activity, load_progressbar is
    // never looked up, and the message names base_activity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
