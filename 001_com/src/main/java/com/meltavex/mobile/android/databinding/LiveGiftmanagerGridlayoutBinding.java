/*
 * Binds a layout whose root is itself a NoScroolGridView and which has no child views to look up,
 * so the binding holds only that root.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.view.NoScroolGridView;

import java.util.Objects;

public final class LiveGiftmanagerGridlayoutBinding implements ViewBinding {
  @NonNull
  private final NoScroolGridView rootView;

  private LiveGiftmanagerGridlayoutBinding(@NonNull NoScroolGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoScroolGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveGiftmanagerGridlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same inflate-then-bind path as the other bindings: parent gives the root its layout params and
   * receives the root only when attachToParent is true.
   */
  @NonNull
  public static LiveGiftmanagerGridlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_giftmanager_gridlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No ids are checked. A null root fails requireNonNull with the message rootView, and a root of
   * another class fails the cast with ClassCastException.
   */
  @NonNull
  public static LiveGiftmanagerGridlayoutBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new LiveGiftmanagerGridlayoutBinding((NoScroolGridView) rootView);
  }
}
