/*
 * Keeps typed references to the views of the profile_2016_titlebar layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind looks up nine children
 * by id and throws a NullPointerException naming the first one absent, so a returned binding has
 * every field set. The root is exposed twice, through getRoot and through titleBarPi.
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

public final class Profile2016TitlebarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editPersonalInfoOrMore;

  @NonNull
  public final LinearLayout nameAndOtherInfoLayout;

  @NonNull
  public final ProgressBar profileLoadingIcon;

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
   * Private; only bind calls it, once all nine lookups have succeeded.
   */
  private Profile2016TitlebarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editPersonalInfoOrMore, @NonNull LinearLayout nameAndOtherInfoLayout,
      @NonNull ProgressBar profileLoadingIcon,
      @NonNull AutoAttachRecyclingImageView profileShowVipDialog,
      @NonNull ImageView profileTitleBarGender, @NonNull TextView profileTitleBarLevel,
      @NonNull TextView profileTitleBarName, @NonNull ImageView profileTitleBarVjS,
      @NonNull SelectorImageView setting, @NonNull RelativeLayout titleBarPi) {
    this.rootView = rootView;
    this.editPersonalInfoOrMore = editPersonalInfoOrMore;
    this.nameAndOtherInfoLayout = nameAndOtherInfoLayout;
    this.profileLoadingIcon = profileLoadingIcon;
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
  public static Profile2016TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Profile2016TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the new root rather than the parent. The
    // parent only supplies layout parameters. The root is added afterwards only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_2016_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is reassigned before each one, so after a break it names
   * the first missing view. For example, if edit_personal_info_or_more and
   * name_and_other_info_layout are found but profile_loading_icon is not, the third check breaks
   * and the message names profile_loading_icon.
   */
  @NonNull
  public static Profile2016TitlebarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break from any check skips the return and jumps to the throw after this block.
    missingId: {
      id = R.id.edit_personal_info_or_more;
      TextView editPersonalInfoOrMore = rootView.findViewById(id);
      if (editPersonalInfoOrMore == null) {
        break missingId;
      }

      id = R.id.name_and_other_info_layout;
      LinearLayout nameAndOtherInfoLayout = rootView.findViewById(id);
      if (nameAndOtherInfoLayout == null) {
        break missingId;
      }

      id = R.id.profile_loading_icon;
      ProgressBar profileLoadingIcon = rootView.findViewById(id);
      if (profileLoadingIcon == null) {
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
      // findViewById's generic result is cast to the app's SelectorImageView type by this
      // assignment, so a view of another type under this id throws ClassCastException.
      SelectorImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      // No lookup: the root is cast directly, so a root that is not a RelativeLayout throws
      // ClassCastException rather than the missing-view exception.
      RelativeLayout titleBarPi = (RelativeLayout) rootView;

      return new Profile2016TitlebarBinding((RelativeLayout) rootView, editPersonalInfoOrMore,
          nameAndOtherInfoLayout, profileLoadingIcon, profileShowVipDialog, profileTitleBarGender,
          profileTitleBarLevel, profileTitleBarName, profileTitleBarVjS, setting, titleBarPi);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
