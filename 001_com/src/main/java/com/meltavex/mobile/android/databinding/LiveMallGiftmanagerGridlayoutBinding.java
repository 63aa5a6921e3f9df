/*
 * Wraps the live_mall_giftmanager_gridlayout layout, whose root is a NoScroolGridView. No child
 * views are bound, so the binding holds only that root, and inflate hands it straight to bind.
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

public final class LiveMallGiftmanagerGridlayoutBinding implements ViewBinding {
  @NonNull
  private final NoScroolGridView rootView;

  private LiveMallGiftmanagerGridlayoutBinding(@NonNull NoScroolGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoScroolGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveMallGiftmanagerGridlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveMallGiftmanagerGridlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a true attachToParent adds the root through addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.live_mall_giftmanager_gridlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveMallGiftmanagerGridlayoutBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation, a null argument is caught here and raises a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a NoScroolGridView; no child lookups
    // follow.
    return new LiveMallGiftmanagerGridlayoutBinding((NoScroolGridView) rootView);
  }
}
