/*
 * Binds the progress_bar_horizontal layout: a LinearLayout root holding an ImageView, a
 * ProgressBar and a title TextView. The inflate overloads build the tree and pass it to bind,
 * which finds the three children by ID and fails on the first one that is missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class ProgressBarHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by R.id.largeimg, so the field name and the layout ID differ; a rename on either
   * side must keep the lookup in bind in step.
   */
  @NonNull
  public final ImageView largeImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  private ProgressBarHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView largeImage, @NonNull ProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.largeImage = largeImage;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; only the flag below decides whether the root is added to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.progress_bar_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarHorizontalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Checks largeimg, progress, then title; id keeps the last ID tried, so the error after the
    // block names the one that was absent.
    missingId: {
      id = R.id.largeimg;
      ImageView largeImage = rootView.findViewById(id);
      if (largeImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree is not rooted in a LinearLayout.
      return new ProgressBarHorizontalBinding((LinearLayout) rootView, largeImage, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
