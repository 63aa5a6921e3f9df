/*
 * Binds the version-info settings layout, a FrameLayout root with seven required children: five
 * TextViews, a LinearLayout and an ImageView. inflate creates the tree from its layout resource,
 * optionally adds it to a parent, and hands it to bind. bind resolves every child by id exactly
 * once and throws with the name of the first missing id. Because the constructor is private and
 * several parameters share the TextView type, the argument order in bind must match the
 * constructor's parameter order exactly.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class Vc001SettingVersionInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView copyRightText;

  @NonNull
  public final TextView versionInfoCheckText;

  @NonNull
  public final LinearLayout versionInfoCheckView;

  @NonNull
  public final ImageView versionInfoHasNewIcon;

  @NonNull
  public final TextView versionInfoNameView;

  @NonNull
  public final TextView versionInfoRenrenServiceTextView;

  @NonNull
  public final TextView versionNumberText;

  private Vc001SettingVersionInfoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView settingVersionInfoNameView, @NonNull TextView settingVersionInfoV,
      @NonNull TextView tvVersionCopyRight, @NonNull TextView versionInfoCheckTextView,
      @NonNull LinearLayout versionInfoCheckView, @NonNull ImageView versionInfoHasNewIcon,
      @NonNull TextView versionInfoRenrenServiceTextView) {
    this.rootView = rootView;
    this.versionInfoNameView = settingVersionInfoNameView;
    this.versionNumberText = settingVersionInfoV;
    this.copyRightText = tvVersionCopyRight;
    this.versionInfoCheckText = versionInfoCheckTextView;
    this.versionInfoCheckView = versionInfoCheckView;
    this.versionInfoHasNewIcon = versionInfoHasNewIcon;
    this.versionInfoRenrenServiceTextView = versionInfoRenrenServiceTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Vc001SettingVersionInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Vc001SettingVersionInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only lends layout params. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.vc_0_0_1_setting_version_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Vc001SettingVersionInfoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception names the view that is missing.
    int id;
    missingId: {
      id = R.id.setting_version_info_name_view;
      TextView versionInfoNameView = rootView.findViewById(id);
      if (versionInfoNameView == null) {
        break missingId;
      }

      id = R.id.setting_version_info_v;
      TextView versionNumberText = rootView.findViewById(id);
      if (versionNumberText == null) {
        break missingId;
      }

      id = R.id.tv_version_copy_right;
      TextView copyRightText = rootView.findViewById(id);
      if (copyRightText == null) {
        break missingId;
      }

      id = R.id.version_info_check_text_view;
      TextView versionInfoCheckText = rootView.findViewById(id);
      if (versionInfoCheckText == null) {
        break missingId;
      }

      id = R.id.version_info_check_view;
      LinearLayout versionInfoCheckView = rootView.findViewById(id);
      if (versionInfoCheckView == null) {
        break missingId;
      }

      id = R.id.version_info_has_new_icon;
      ImageView versionInfoHasNewIcon = rootView.findViewById(id);
      if (versionInfoHasNewIcon == null) {
        break missingId;
      }

      id = R.id.version_info_renren_service_text_view;
      TextView versionInfoRenrenServiceTextView = rootView.findViewById(id);
      if (versionInfoRenrenServiceTextView == null) {
        break missingId;
      }

      return new Vc001SettingVersionInfoLayoutBinding((FrameLayout) rootView, versionInfoNameView,
          versionNumberText, copyRightText, versionInfoCheckText, versionInfoCheckView,
          versionInfoHasNewIcon, versionInfoRenrenServiceTextView);
    }
    // id still names the child whose lookup returned null, so the message points at the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
