/*
 * Wraps the my_standing_hostory layout, a FrameLayout root holding a RoundedImageView, an
 * ImageView and two TextViews, and exposes them as final fields. Both inflate overloads end in
 * bind, which finds each view by ID in the order head, name, result, score. It throws on the first
 * one that is missing.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class MyStandingHostoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView head;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView result;

  @NonNull
  public final TextView score;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private MyStandingHostoryBinding(@NonNull FrameLayout rootView, @NonNull RoundedImageView head,
      @NonNull TextView name, @NonNull ImageView result, @NonNull TextView score) {
    this.rootView = rootView;
    this.head = head;
    this.name = name;
    this.result = result;
    this.score = score;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyStandingHostoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyStandingHostoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the call yields the FrameLayout root; attaching
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_standing_hostory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyStandingHostoryBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so a failed lookup can be named in the exception.
    int id;
    missingId: {
      id = R.id.head;
      RoundedImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.result;
      ImageView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      // Expects the root passed to bind to be a FrameLayout; any other type fails this cast with
      // ClassCastException.
      return new MyStandingHostoryBinding((FrameLayout) rootView, head, name, result, score);
    }
    // Reached only via break; the message carries the resource name of the first missing ID, for
    // example the name ID when head exists but name does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
