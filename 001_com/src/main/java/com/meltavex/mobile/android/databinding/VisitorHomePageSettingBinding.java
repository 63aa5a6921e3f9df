/*
 * Binds a view tree rooted at a ScrollView and exposes four required children as final fields: a
 * CheckBox, a LinearLayout and two TextViews. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first child it cannot find, so every instance holds only
 * non-null views.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class VisitorHomePageSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkNightMode;

  @NonNull
  public final LinearLayout checkNightModeLayout;

  @NonNull
  public final TextView textCommonSetting;

  @NonNull
  public final TextView tvAboutRenren;

  private VisitorHomePageSettingBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox checkNightMode, @NonNull LinearLayout checkNightModeLayout,
      @NonNull TextView textCommonSetting, @NonNull TextView tvAboutRenren) {
    this.rootView = rootView;
    this.checkNightMode = checkNightMode;
    this.checkNightModeLayout = checkNightModeLayout;
    this.textCommonSetting = textCommonSetting;
    this.tvAboutRenren = tvAboutRenren;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitorHomePageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorHomePageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can derive layout params from it, and attaching stays
    // manual below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.visitor_home_page_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorHomePageSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups follow the order of the constructor parameters. The first null ends the block early,
    // and only a full pass reaches the return.
    missingId: {
      id = R.id.check_night_mode;
      CheckBox checkNightMode = rootView.findViewById(id);
      if (checkNightMode == null) {
        break missingId;
      }

      id = R.id.check_night_mode_layout;
      LinearLayout checkNightModeLayout = rootView.findViewById(id);
      if (checkNightModeLayout == null) {
        break missingId;
      }

      id = R.id.text_common_setting;
      TextView textCommonSetting = rootView.findViewById(id);
      if (textCommonSetting == null) {
        break missingId;
      }

      id = R.id.tv_about_renren;
      TextView tvAboutRenren = rootView.findViewById(id);
      if (tvAboutRenren == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new VisitorHomePageSettingBinding((ScrollView) rootView, checkNightMode,
          checkNightModeLayout, textCommonSetting, tvAboutRenren);
    }
    // For example, if check_night_mode and check_night_mode_layout are found but
    // text_common_setting is not, id still holds R.id.text_common_setting, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
