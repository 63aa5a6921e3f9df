/*
 * Binds the v6_0_chat_secret_doodle_color_pop layout, which must have a FrameLayout root, to its
 * single doodle_switch_img ImageView. Either inflate overload builds the layout and calls bind.
 * bind looks up that one ID and throws a NullPointerException naming it when it is absent.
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

public final class V60ChatSecretDoodleColorPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView doodleSwitchImg;

  private V60ChatSecretDoodleColorPopBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView doodleSwitchImg) {
    this.rootView = rootView;
    this.doodleSwitchImg = doodleSwitchImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static V60ChatSecretDoodleColorPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied until the view is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V60ChatSecretDoodleColorPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater produce layout params for the root. Attaching happens
    // on the next line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.v6_0_chat_secret_doodle_color_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V60ChatSecretDoodleColorPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.doodle_switch_img;
      ImageView doodleSwitchImg = rootView.findViewById(id);
      if (doodleSwitchImg == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a non-FrameLayout root throws ClassCastException.
      return new V60ChatSecretDoodleColorPopBinding((FrameLayout) rootView, doodleSwitchImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
