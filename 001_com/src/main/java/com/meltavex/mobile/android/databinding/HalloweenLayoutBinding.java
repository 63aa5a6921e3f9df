/*
 * Binds the halloween_layout layout: a FrameLayout root with a background ImageView. The root is
 * exposed both through getRoot and as halloweenContain. inflate creates the layout and hands it to
 * bind, which needs only the background lookup to succeed.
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

public final class HalloweenLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView halloweenBackground;

  /**
   * Same object as root, not a separate child, so views added to it go directly into the top-level
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout halloweenContain;

  private HalloweenLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView halloweenBackground, @NonNull FrameLayout halloweenContain) {
    this.root = rootView;
    this.halloweenBackground = halloweenBackground;
    this.halloweenContain = halloweenContain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HalloweenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HalloweenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.halloween_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HalloweenLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so a NullPointerException can arise only from a missing
      // halloween_background.
      id = R.id.halloween_background;
      ImageView halloweenBackground = (ImageView) rootView.findViewById(id);
      if (halloweenBackground == null) {
        break missingId;
      }

      // The root view itself serves as the container
      FrameLayout halloweenContain = (FrameLayout) rootView;

      // The root is cast twice, once for halloweenContain and once here. Both casts require the
      // layout's top element to be a FrameLayout, or a ClassCastException is thrown.
      return new HalloweenLayoutBinding((FrameLayout) rootView, halloweenBackground,
          halloweenContain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
