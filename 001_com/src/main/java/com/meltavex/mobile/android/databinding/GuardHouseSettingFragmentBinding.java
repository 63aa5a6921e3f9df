/*
 * Binds the guard_house_setting_fragment layout: a RelativeLayout root holding a FrameLayout, a
 * SlipButton and a TextView. The inflate overloads inflate the layout, optionally add it to a
 * parent, then delegate to bind. bind searches for the three children in order, stops at the first
 * one that is absent, and throws a NullPointerException naming it. On success, the returned
 * binding holds every view as a non-null public field.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.SlipButton;

public final class GuardHouseSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout addToBlacklistLayout;

  @NonNull
  public final SlipButton houseSettingButton;

  @NonNull
  public final TextView houseSettingText;

  /**
   * Reached only through bind, after all three lookups have returned views.
   */
  private GuardHouseSettingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addToBlacklistLayout, @NonNull SlipButton houseSettingButton,
      @NonNull TextView houseSettingText) {
    this.root = rootView;
    this.addToBlacklistLayout = addToBlacklistLayout;
    this.houseSettingButton = houseSettingButton;
    this.houseSettingText = houseSettingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuardHouseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuardHouseSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but the root is not attached here. addView below does
    // that only when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.guard_house_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuardHouseSettingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so when a break happens it identifies the view that
    // was missing.
    missingId: {
      id = R.id.add_to_blacklist_layout;
      FrameLayout addToBlacklistLayout = (FrameLayout) rootView.findViewById(id);
      if (addToBlacklistLayout == null) {
        break missingId;
      }

      id = R.id.house_setting_button;
      // The cast ties house_setting_button to the project's SlipButton class. A different class in
      // the layout causes a ClassCastException.
      SlipButton houseSettingButton = (SlipButton) rootView.findViewById(id);
      if (houseSettingButton == null) {
        break missingId;
      }

      id = R.id.house_setting_text;
      TextView houseSettingText = (TextView) rootView.findViewById(id);
      if (houseSettingText == null) {
        break missingId;
      }

      return new GuardHouseSettingFragmentBinding((RelativeLayout) rootView, addToBlacklistLayout,
          houseSettingButton, houseSettingText);
    }
    // For example, if house_setting_text is the missing view, the first two lookups succeed and
    // the message names house_setting_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
