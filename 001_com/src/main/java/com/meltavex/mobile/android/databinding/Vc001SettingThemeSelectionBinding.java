/*
 * Binds the theme-selection layout, whose LinearLayout root holds one required ListView. inflate
 * builds the tree, attaches it only when asked, and passes it to bind, which looks up the list
 * once and returns a binding holding the root and that list.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001SettingThemeSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView themePackageList;

  private Vc001SettingThemeSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView themepackagelist) {
    this.rootView = rootView;
    this.themePackageList = themepackagelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SettingThemeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SettingThemeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, a null parent makes addView throw NullPointerException. If it is
    // false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.vc_0_0_1_setting_theme_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SettingThemeSelectionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception names the view that is missing.
    int id;
    missingId: {
      id = R.id.themepackagelist;
      ListView themepackagelist = rootView.findViewById(id);
      if (themepackagelist == null) {
        break missingId;
      }

      // Needs a LinearLayout root. The same id themepackagelist is also bound in the
      // emotion-selection binding, whose root is a RelativeLayout, so each binding fits only its
      // own layout.
      return new Vc001SettingThemeSelectionBinding((LinearLayout) rootView, themepackagelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
