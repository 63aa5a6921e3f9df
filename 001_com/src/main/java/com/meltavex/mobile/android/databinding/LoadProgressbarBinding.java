/*
 * Binds the load_progressbar layout, a FrameLayout that wraps a single ProgressBar, and exposes
 * that bar as a field. The inflate overloads build the tree and pass it to bind, which throws if
 * the bar's id is absent.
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

public final class LoadProgressbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadProgressbar;

  private LoadProgressbarBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadProgressbar) {
    this.rootView = rootView;
    this.loadProgressbar = loadProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() where the progress bar should appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.load_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadProgressbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = rootView.findViewById(id);
      if (loadProgressbar == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; any other root type gives a ClassCastException.
      return new LoadProgressbarBinding((FrameLayout) rootView, loadProgressbar);
    }
    // With only one id checked, this path always reports load_progressbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
