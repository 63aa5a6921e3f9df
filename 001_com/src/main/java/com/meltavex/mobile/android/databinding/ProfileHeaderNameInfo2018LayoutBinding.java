/*
 * Gives typed, non-null access to the views of the profile header layout
 * R.layout.profile_header_name_info_2018_layout. Either inflate overload creates the layout and
 * hands its root to bind. bind looks up each child by id in a fixed order and only then calls the
 * private constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a finished instance never holds a missing view. The
 * root also fills a RelativeLayout field of its own, and one included child is wrapped in its own
 * UserGroupMountBinding.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.ImageCenterSelectorTextView;

/**
 * The constructor is private, so instances come only from bind, and every public field refers to a
 * view found in the same inflated tree.
 */
public final class ProfileHeaderNameInfo2018LayoutBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind stores this same object in
   * profile2016HeaderNameInfoLayout too, so both fields refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dongtai;

  @NonNull
  public final LinearLayout fansAndFocus;

  @NonNull
  public final RoundedImageView headImg;

  @NonNull
  public final RelativeLayout headerAndFocus;

  @NonNull
  public final TextView headerFans;

  @NonNull
  public final TextView headerFansTitle;

  @NonNull
  public final TextView headerFocusCount;

  @NonNull
  public final TextView headerFocusTitle;

  @NonNull
  public final ImageView headerGender;

  @NonNull
  public final ImageView headerIsAccompany;

  @NonNull
  public final TextView headerLevel;

  @NonNull
  public final TextView headerLocation;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final AutoAttachRecyclingImageView headerPlanetLogo;

  @NonNull
  public final AutoAttachRecyclingImageView headerSaleManLogo;

  @NonNull
  public final AutoAttachRecyclingImageView headerShowVipDialog;

  @NonNull
  public final AutoAttachRecyclingImageView headerShowWeekStar;

  @NonNull
  public final TextView headerSignOrIdentification;

  @NonNull
  public final ImageView headerVjS;

  @NonNull
  public final TextView headerWeathLevel;

  @NonNull
  public final TextView headerXingguangCount;

  @NonNull
  public final TextView headerXingguangTitle;

  @NonNull
  public final TextView idText;

  @NonNull
  public final LinearLayout levelIconLayout;

  @NonNull
  public final ImageView newFans;

  @NonNull
  public final LinearLayout positionRenrenNo;

  @NonNull
  public final RelativeLayout profile2016HeaderNameInfoLayout;

  @NonNull
  public final ImageCenterSelectorTextView profileChat;

  @NonNull
  public final ImageCenterSelectorTextView profileWatch;

  @NonNull
  public final TextView renrenNumber;

  @NonNull
  public final RelativeLayout rlProfileHeadinfo;

  /**
   * Typed as a plain View, so callers get only the View API from this field.
   */
  @NonNull
  public final View spiltlineLocation;

  /**
   * Holds the UserGroupMountBinding built from the child found under user_group_mount_entrance,
   * not that View itself.
   */
  @NonNull
  public final UserGroupMountBinding userGroupMountEntrance;

  /**
   * Only stores its arguments, because all null checks happen in bind before this runs. The
   * parameter order must match the argument list bind passes.
   */
  private ProfileHeaderNameInfo2018LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dongtai, @NonNull LinearLayout fansAndFocus,
      @NonNull RoundedImageView headImg, @NonNull RelativeLayout headerAndFocus,
      @NonNull TextView headerFans, @NonNull TextView headerFansTitle,
      @NonNull TextView headerFocusCount, @NonNull TextView headerFocusTitle,
      @NonNull ImageView headerGender, @NonNull ImageView headerIsAccompany,
      @NonNull TextView headerLevel, @NonNull TextView headerLocation, @NonNull TextView headerName,
      @NonNull AutoAttachRecyclingImageView headerPlanetLogo,
      @NonNull AutoAttachRecyclingImageView headerSaleManLogo,
      @NonNull AutoAttachRecyclingImageView headerShowVipDialog,
      @NonNull AutoAttachRecyclingImageView headerShowWeekStar,
      @NonNull TextView headerSignOrIdentification, @NonNull ImageView headerVjS,
      @NonNull TextView headerWeathLevel, @NonNull TextView headerXingguangCount,
      @NonNull TextView headerXingguangTitle, @NonNull TextView idText,
      @NonNull LinearLayout levelIconLayout, @NonNull ImageView newFans,
      @NonNull LinearLayout positionRenrenNo,
      @NonNull RelativeLayout profile2016HeaderNameInfoLayout,
      @NonNull ImageCenterSelectorTextView profileChat,
      @NonNull ImageCenterSelectorTextView profileWatch, @NonNull TextView renrenNumber,
      @NonNull RelativeLayout rlProfileHeadinfo, @NonNull View spiltlineLocation,
      @NonNull UserGroupMountBinding userGroupMountEntrance) {
    this.rootView = rootView;
    this.dongtai = dongtai;
    this.fansAndFocus = fansAndFocus;
    this.headImg = headImg;
    this.headerAndFocus = headerAndFocus;
    this.headerFans = headerFans;
    this.headerFansTitle = headerFansTitle;
    this.headerFocusCount = headerFocusCount;
    this.headerFocusTitle = headerFocusTitle;
    this.headerGender = headerGender;
    this.headerIsAccompany = headerIsAccompany;
    this.headerLevel = headerLevel;
    this.headerLocation = headerLocation;
    this.headerName = headerName;
    this.headerPlanetLogo = headerPlanetLogo;
    this.headerSaleManLogo = headerSaleManLogo;
    this.headerShowVipDialog = headerShowVipDialog;
    this.headerShowWeekStar = headerShowWeekStar;
    this.headerSignOrIdentification = headerSignOrIdentification;
    this.headerVjS = headerVjS;
    this.headerWeathLevel = headerWeathLevel;
    this.headerXingguangCount = headerXingguangCount;
    this.headerXingguangTitle = headerXingguangTitle;
    this.idText = idText;
    this.levelIconLayout = levelIconLayout;
    this.newFans = newFans;
    this.positionRenrenNo = positionRenrenNo;
    this.profile2016HeaderNameInfoLayout = profile2016HeaderNameInfoLayout;
    this.profileChat = profileChat;
    this.profileWatch = profileWatch;
    this.renrenNumber = renrenNumber;
    this.rlProfileHeadinfo = rlProfileHeadinfo;
    this.spiltlineLocation = spiltlineLocation;
    this.userGroupMountEntrance = userGroupMountEntrance;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, which holds because bind casts
   * the root to RelativeLayout before constructing.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build layout params for, so the root's
   * layout_ attributes from XML are not turned into params.
   */
  @NonNull
  public static ProfileHeaderNameInfo2018LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderNameInfo2018LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params for that parent type from
    // the root's XML layout_ attributes without attaching the root. The addView below then
    // attaches it and keeps those params.
    View root = inflater.inflate(R.layout.profile_header_name_info_2018_layout, parent, false);
    // A true attachToParent needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout that lacks a required id fails here at creation
    // rather than later at first use.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only on one from inflate. The root itself
   * must be a RelativeLayout, or the casts below throw ClassCastException instead of the
   * NullPointerException at the end.
   */
  @NonNull
  public static ProfileHeaderNameInfo2018LayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks run top to bottom and stop at the first null. If both header_name and id_text are
    // absent, only header_name is reported, and once it is present a second run reports id_text.
    missingId: {
      id = R.id.dongtai;
      // findViewById searches rootView and all its descendants and returns the first match, so
      // these ids may sit at any depth but should each pick out the intended view.
      TextView dongtai = rootView.findViewById(R.id.dongtai);
      if (dongtai == null) {
        break missingId;
      }

      id = R.id.fans_and_focus;
      LinearLayout fansAndFocus = rootView.findViewById(R.id.fans_and_focus);
      if (fansAndFocus == null) {
        break missingId;
      }

      id = R.id.head_img;
      RoundedImageView headImg = rootView.findViewById(R.id.head_img);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.header_and_focus;
      RelativeLayout headerAndFocus = rootView.findViewById(R.id.header_and_focus);
      if (headerAndFocus == null) {
        break missingId;
      }

      id = R.id.header_fans;
      TextView headerFans = rootView.findViewById(R.id.header_fans);
      if (headerFans == null) {
        break missingId;
      }

      id = R.id.header_fans_title;
      TextView headerFansTitle = rootView.findViewById(R.id.header_fans_title);
      if (headerFansTitle == null) {
        break missingId;
      }

      id = R.id.header_focus_count;
      TextView headerFocusCount = rootView.findViewById(R.id.header_focus_count);
      if (headerFocusCount == null) {
        break missingId;
      }

      id = R.id.header_focus_title;
      TextView headerFocusTitle = rootView.findViewById(R.id.header_focus_title);
      if (headerFocusTitle == null) {
        break missingId;
      }

      id = R.id.header_gender;
      ImageView headerGender = rootView.findViewById(R.id.header_gender);
      if (headerGender == null) {
        break missingId;
      }

      id = R.id.header_is_accompany;
      ImageView headerIsAccompany = rootView.findViewById(R.id.header_is_accompany);
      if (headerIsAccompany == null) {
        break missingId;
      }

      id = R.id.header_level;
      TextView headerLevel = rootView.findViewById(R.id.header_level);
      if (headerLevel == null) {
        break missingId;
      }

      id = R.id.header_location;
      TextView headerLocation = rootView.findViewById(R.id.header_location);
      if (headerLocation == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = rootView.findViewById(R.id.header_name);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.header_planet_logo;
      // The generic findViewById casts to the declared type at this assignment. If the view with
      // this id has another class, a ClassCastException is thrown here rather than the
      // missing-view error.
      AutoAttachRecyclingImageView headerPlanetLogo = rootView.findViewById(R.id.header_planet_logo);
      if (headerPlanetLogo == null) {
        break missingId;
      }

      id = R.id.header_sale_man_logo;
      AutoAttachRecyclingImageView headerSaleManLogo = rootView.findViewById(R.id.header_sale_man_logo);
      if (headerSaleManLogo == null) {
        break missingId;
      }

      id = R.id.header_show_vip_dialog;
      AutoAttachRecyclingImageView headerShowVipDialog = rootView.findViewById(R.id.header_show_vip_dialog);
      if (headerShowVipDialog == null) {
        break missingId;
      }

      id = R.id.header_show_week_star;
      AutoAttachRecyclingImageView headerShowWeekStar = rootView.findViewById(R.id.header_show_week_star);
      if (headerShowWeekStar == null) {
        break missingId;
      }

      id = R.id.header_sign_or_identification;
      TextView headerSignOrIdentification = rootView.findViewById(R.id.header_sign_or_identification);
      if (headerSignOrIdentification == null) {
        break missingId;
      }

      id = R.id.header_vj_S;
      ImageView headerVjS = rootView.findViewById(R.id.header_vj_S);
      if (headerVjS == null) {
        break missingId;
      }

      id = R.id.header_weath_level;
      TextView headerWeathLevel = rootView.findViewById(R.id.header_weath_level);
      if (headerWeathLevel == null) {
        break missingId;
      }

      id = R.id.header_xingguang_count;
      TextView headerXingguangCount = rootView.findViewById(R.id.header_xingguang_count);
      if (headerXingguangCount == null) {
        break missingId;
      }

      id = R.id.header_xingguang_title;
      TextView headerXingguangTitle = rootView.findViewById(R.id.header_xingguang_title);
      if (headerXingguangTitle == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = rootView.findViewById(R.id.id_text);
      if (idText == null) {
        break missingId;
      }

      id = R.id.level_icon_layout;
      LinearLayout levelIconLayout = rootView.findViewById(R.id.level_icon_layout);
      if (levelIconLayout == null) {
        break missingId;
      }

      id = R.id.new_fans;
      ImageView newFans = rootView.findViewById(R.id.new_fans);
      if (newFans == null) {
        break missingId;
      }

      id = R.id.position_renren_no;
      LinearLayout positionRenrenNo = rootView.findViewById(R.id.position_renren_no);
      if (positionRenrenNo == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so id keeps its previous value and this
      // variable ends up as the same object as rootView.
      RelativeLayout profile2016HeaderNameInfoLayout = (RelativeLayout) rootView;

      id = R.id.profile_chat;
      ImageCenterSelectorTextView profileChat = rootView.findViewById(R.id.profile_chat);
      if (profileChat == null) {
        break missingId;
      }

      id = R.id.profile_watch;
      ImageCenterSelectorTextView profileWatch = rootView.findViewById(R.id.profile_watch);
      if (profileWatch == null) {
        break missingId;
      }

      id = R.id.renren_number;
      TextView renrenNumber = rootView.findViewById(R.id.renren_number);
      if (renrenNumber == null) {
        break missingId;
      }

      id = R.id.rl_profile_headinfo;
      RelativeLayout rlProfileHeadinfo = rootView.findViewById(R.id.rl_profile_headinfo);
      if (rlProfileHeadinfo == null) {
        break missingId;
      }

      id = R.id.spiltline_location;
      View spiltlineLocation = rootView.findViewById(R.id.spiltline_location);
      if (spiltlineLocation == null) {
        break missingId;
      }

      id = R.id.user_group_mount_entrance;
      // Looked up as a plain View because it is handed to UserGroupMountBinding.bind next rather
      // than stored directly.
      View userGroupMountEntrance = rootView.findViewById(R.id.user_group_mount_entrance);
      if (userGroupMountEntrance == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never handed null. Its result,
      // not the raw View, goes to the constructor.
      UserGroupMountBinding binding_userGroupMountEntrance = UserGroupMountBinding.bind(userGroupMountEntrance);

      // Reached only when every lookup succeeded. The arguments follow the constructor's parameter
      // order, so adding a view means editing the field, the constructor and this call together.
      return new ProfileHeaderNameInfo2018LayoutBinding((RelativeLayout) rootView, dongtai,
          fansAndFocus, headImg, headerAndFocus, headerFans, headerFansTitle, headerFocusCount,
          headerFocusTitle, headerGender, headerIsAccompany, headerLevel, headerLocation,
          headerName, headerPlanetLogo, headerSaleManLogo, headerShowVipDialog, headerShowWeekStar,
          headerSignOrIdentification, headerVjS, headerWeathLevel, headerXingguangCount,
          headerXingguangTitle, idText, levelIconLayout, newFans, positionRenrenNo,
          profile2016HeaderNameInfoLayout, profileChat, profileWatch, renrenNumber, rlProfileHeadinfo,
          spiltlineLocation, binding_userGroupMountEntrance);
    }
    // getResourceName turns the int id into its package:type/entry form, for example the app
    // package followed by :id/header_name. It throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name. As an unchecked exception,
    // it needs no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
