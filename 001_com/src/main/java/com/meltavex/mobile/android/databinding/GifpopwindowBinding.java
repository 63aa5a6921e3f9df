/*
 * Binds the gifpopwindow layout, a FrameLayout root holding an ImageView with id gif_pop_view.
 * bind stores the root both as rootView and as popUpLayout, so those two refer to the same view,
 * and gif_pop_view is the only id it looks up.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class GifpopwindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout popUpLayout;

  @NonNull
  public final ImageView popView;

  private GifpopwindowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout popUpLayout,
      @NonNull ImageView popView) {
    this.rootView = rootView;
    this.popUpLayout = popUpLayout;
    this.popView = popView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GifpopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GifpopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gifpopwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GifpopwindowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException here, before gif_pop_view is searched for.
      FrameLayout popUpLayout = (FrameLayout) rootView;

      id = R.id.gif_pop_view;
      ImageView popView = rootView.findViewById(id);
      // Since gif_pop_view is the only id checked, a failure here always produces a message naming
      // gif_pop_view.
      if (popView == null) {
        break missingId;
      }

      return new GifpopwindowBinding((FrameLayout) rootView, popUpLayout, popView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
