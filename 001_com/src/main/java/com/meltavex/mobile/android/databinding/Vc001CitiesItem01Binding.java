/*
 * Wraps the vc_0_0_1_cities_item_01 layout, whose root is itself the only view: a single TextView.
 * inflate builds it and bind casts the root, so rootView and text01 refer to the same object.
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

public final class Vc001CitiesItem01Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text01;

  private Vc001CitiesItem01Binding(@NonNull TextView rootView, @NonNull TextView text01) {
    this.rootView = rootView;
    this.text01 = text01;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001CitiesItem01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001CitiesItem01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vc_0_0_1_cities_item_01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001CitiesItem01Binding bind(@NonNull View rootView) {
    // With no child to look up there is no missing-id path, so a null root is reported directly
    // under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a TextView.
    TextView text01 = (TextView) rootView;

    return new Vc001CitiesItem01Binding((TextView) rootView, text01);
  }
}
