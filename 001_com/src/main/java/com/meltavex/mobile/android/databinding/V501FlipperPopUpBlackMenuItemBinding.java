/*
 * Binds a popup menu item layout whose top element is itself the TextView, so bind makes no child
 * lookups and never reports a missing id. root and menuItem hold the same object, so getRoot() and
 * menuItem return one view.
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

import java.util.Objects;

public final class V501FlipperPopUpBlackMenuItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView menuItem;

  private V501FlipperPopUpBlackMenuItemBinding(@NonNull TextView rootView,
      @NonNull TextView photosHeadPopupMenuItem) {
    this.root = rootView;
    this.menuItem = photosHeadPopupMenuItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static V501FlipperPopUpBlackMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static V501FlipperPopUpBlackMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5_0_1_flipper_pop_up_black_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static V501FlipperPopUpBlackMenuItemBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message "rootView" here rather than
    // failing later in the cast.
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the layout's top element is not a TextView.
    TextView photosHeadPopupMenuItem = (TextView) rootView;

    return new V501FlipperPopUpBlackMenuItemBinding((TextView) rootView, photosHeadPopupMenuItem);
  }
}
