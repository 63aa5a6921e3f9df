/*
 * Wraps the live_christmas_layout tree in a holder for its RelativeLayout root and two ImageView
 * children, so callers need no lookups of their own. Either inflate overload creates the tree and
 * hands it to bind. bind also works on a tree inflated elsewhere, and it fails at once, naming the
 * resource, if a child is absent.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveChristmasLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView downDecorate;

  @NonNull
  public final ImageView upDecorate;

  private LiveChristmasLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downDecorate, @NonNull ImageView upDecorate) {
    this.rootView = rootView;
    this.downDecorate = downDecorate;
    this.upDecorate = upDecorate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChristmasLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChristmasLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root rather than the parent, which bind
    // needs. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.live_christmas_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChristmasLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.down_decorate;
      ImageView downDecorate = (ImageView) rootView.findViewById(id);
      if (downDecorate == null) {
        break missingId;
      }

      id = R.id.up_decorate;
      ImageView upDecorate = (ImageView) rootView.findViewById(id);
      if (upDecorate == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root of another class throws
      // ClassCastException instead of the missing-view error.
      return new LiveChristmasLayoutBinding((RelativeLayout) rootView, downDecorate, upDecorate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
