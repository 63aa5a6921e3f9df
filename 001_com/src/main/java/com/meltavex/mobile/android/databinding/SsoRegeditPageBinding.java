/*
 * Binds the sso_regedit_page layout, a FrameLayout root with three required children found by id.
 * inflate builds the tree and delegates to bind. bind checks regedit_button, regedit_image and
 * regedit_layout in that order and constructs the binding only when all three exist.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class SsoRegeditPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button regeditButton;

  @NonNull
  public final ImageView regeditImage;

  @NonNull
  public final LinearLayout regeditLayout;

  private SsoRegeditPageBinding(@NonNull FrameLayout rootView, @NonNull Button regeditButton,
      @NonNull ImageView regeditImage, @NonNull LinearLayout regeditLayout) {
    this.root = rootView;
    this.regeditButton = regeditButton;
    this.regeditImage = regeditImage;
    this.regeditLayout = regeditLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SsoRegeditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsoRegeditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets it supply layout parameters, while the call returns the
    // inflated root that bind expects.
    View root = inflater.inflate(R.layout.sso_regedit_page, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsoRegeditPageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.regedit_button;
      Button regeditButton = rootView.findViewById(id);
      if (regeditButton == null) {
        break missingId;
      }

      id = R.id.regedit_image;
      ImageView regeditImage = rootView.findViewById(id);
      if (regeditImage == null) {
        break missingId;
      }

      id = R.id.regedit_layout;
      LinearLayout regeditLayout = rootView.findViewById(id);
      if (regeditLayout == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or the cast throws ClassCastException.
      return new SsoRegeditPageBinding((FrameLayout) rootView, regeditButton, regeditImage,
          regeditLayout);
    }
    // If both regedit_image and regedit_layout are missing, only regedit_image is named, because
    // its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
