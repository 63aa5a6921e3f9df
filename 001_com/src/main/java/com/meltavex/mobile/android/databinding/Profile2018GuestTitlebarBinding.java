/*
 * Keeps typed references to the views of the profile_2018_guest_titlebar layout, whose root is a
 * RelativeLayout. It follows the same flow as Profile2016TitlebarBinding: inflate builds the tree,
 * and bind looks up each required child by id, throwing a NullPointerException that names the
 * first one absent. Compared with that binding, it has no edit_personal_info_or_more view and adds
 * personal_detail_info, personal_info_or_more and profile_more, for eleven lookups in all.
 * titleBarPi is the root itself.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class Profile2018GuestTitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout nameAndOtherInfoLayout;

  @NonNull
  public final ImageView personalDetailInfo;

  /**
   * A RelativeLayout container found by id, unlike titleBarPi, which is the root.
   */
  @NonNull
  public final RelativeLayout personalInfoOrMore;

  @NonNull
  public final ProgressBar profileLoadingIcon;

  @NonNull
  public final ImageView profileMore;

  @NonNull
  public final AutoAttachRecyclingImageView profileShowVipDialog;

  @NonNull
  public final ImageView profileTitleBarGender;

  @NonNull
  public final TextView profileTitleBarLevel;

  @NonNull
  public final TextView profileTitleBarName;

  @NonNull
  public final ImageView profileTitleBarVjS;

  @NonNull
  public final SelectorImageView setting;

  @NonNull
  public final RelativeLayout titleBarPi;

  /**
   * Private; reached only from bind, after every lookup has returned a non-null view.
   */
  private Profile2018GuestTitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout nameAndOtherInfoLayout, @NonNull ImageView personalDetailInfo,
      @NonNull RelativeLayout personalInfoOrMore, @NonNull ProgressBar profileLoadingIcon,
      @NonNull ImageView profileMore,
      @NonNull AutoAttachRecyclingImageView profileShowVipDialog,
      @NonNull ImageView profileTitleBarGender, @NonNull TextView profileTitleBarLevel,
      @NonNull TextView profileTitleBarName, @NonNull ImageView profileTitleBarVjS,
      @NonNull SelectorImageView setting, @NonNull RelativeLayout titleBarPi) {
    this.rootView = rootView;
    this.nameAndOtherInfoLayout = nameAndOtherInfoLayout;
    this.personalDetailInfo = personalDetailInfo;
    this.personalInfoOrMore = personalInfoOrMore;
    this.profileLoadingIcon = profileLoadingIcon;
    this.profileMore = profileMore;
    this.profileShowVipDialog = profileShowVipDialog;
    this.profileTitleBarGender = profileTitleBarGender;
    this.profileTitleBarLevel = profileTitleBarLevel;
    this.profileTitleBarName = profileTitleBarName;
    this.profileTitleBarVjS = profileTitleBarVjS;
    this.setting = setting;
    this.titleBarPi = titleBarPi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Profile2018GuestTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Profile2018GuestTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the new root. When attachToParent is true
    // the root is added by hand, and parent must then be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_2018_guest_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so the value left in id on a break is the one that failed. For
   * example, if the first three views are found and profile_loading_icon is absent, the block
   * exits at the fourth check and the exception names profile_loading_icon. Later views, such as
   * setting, are never searched.
   */
  @NonNull
  public static Profile2018GuestTitlebarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out skips the return below and lands on the throw.
    missingId: {
      id = R.id.name_and_other_info_layout;
      LinearLayout nameAndOtherInfoLayout = rootView.findViewById(id);
      if (nameAndOtherInfoLayout == null) {
        break missingId;
      }

      id = R.id.personal_detail_info;
      ImageView personalDetailInfo = rootView.findViewById(id);
      if (personalDetailInfo == null) {
        break missingId;
      }

      id = R.id.personal_info_or_more;
      RelativeLayout personalInfoOrMore = rootView.findViewById(id);
      if (personalInfoOrMore == null) {
        break missingId;
      }

      id = R.id.profile_loading_icon;
      ProgressBar profileLoadingIcon = rootView.findViewById(id);
      if (profileLoadingIcon == null) {
        break missingId;
      }

      id = R.id.profile_more;
      // profile_more is fetched as a plain ImageView; a view of another type under this id makes
      // the assignment throw ClassCastException.
      ImageView profileMore = rootView.findViewById(id);
      if (profileMore == null) {
        break missingId;
      }

      id = R.id.profile_show_vip_dialog;
      AutoAttachRecyclingImageView profileShowVipDialog = rootView.findViewById(id);
      if (profileShowVipDialog == null) {
        break missingId;
      }

      id = R.id.profile_title_bar_gender;
      ImageView profileTitleBarGender = rootView.findViewById(id);
      if (profileTitleBarGender == null) {
        break missingId;
      }

      id = R.id.profile_title_bar_level;
      TextView profileTitleBarLevel = rootView.findViewById(id);
      if (profileTitleBarLevel == null) {
        break missingId;
      }

      id = R.id.profile_title_bar_name;
      TextView profileTitleBarName = rootView.findViewById(id);
      if (profileTitleBarName == null) {
        break missingId;
      }

      id = R.id.profile_title_bar_vj_S;
      ImageView profileTitleBarVjS = rootView.findViewById(id);
      if (profileTitleBarVjS == null) {
        break missingId;
      }

      id = R.id.setting;
      SelectorImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so a root that is not a RelativeLayout fails with
      // ClassCastException.
      RelativeLayout titleBarPi = (RelativeLayout) rootView;

      // The same object is passed as both the root and titleBarPi.
      return new Profile2018GuestTitlebarBinding((RelativeLayout) rootView, nameAndOtherInfoLayout,
          personalDetailInfo, personalInfoOrMore, profileLoadingIcon, profileMore,
          profileShowVipDialog, profileTitleBarGender, profileTitleBarLevel, profileTitleBarName,
          profileTitleBarVjS, setting, titleBarPi);
    }
    // Only reached via a break. The resource name makes the message readable instead of showing a
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
