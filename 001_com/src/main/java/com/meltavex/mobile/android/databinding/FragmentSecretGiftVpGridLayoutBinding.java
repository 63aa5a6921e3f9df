/*
 * Wraps the fragment_secret_gift_vp_grid_layout layout, whose root is itself a NoScroolGridView
 * and which has no children looked up by id. inflate passes the inflated root to bind, which only
 * checks it for null and casts it.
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

public final class FragmentSecretGiftVpGridLayoutBinding implements ViewBinding {
  @NonNull
  private final NoScroolGridView rootView;

  private FragmentSecretGiftVpGridLayoutBinding(@NonNull NoScroolGridView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoScroolGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecretGiftVpGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecretGiftVpGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_secret_gift_vp_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecretGiftVpGridLayoutBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail on a null root, this explicit check rejects one before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a NoScroolGridView; other classes fail with ClassCastException.
    return new FragmentSecretGiftVpGridLayoutBinding((NoScroolGridView) rootView);
  }
}
