/*
 * Keeps typed references to the views of the profile_2016_header_name_info layout, whose root is a
 * LinearLayout, so callers can reach each child without doing their own lookups. Either inflate
 * builds the view tree and hands its root to bind, or a caller passes an existing root straight to
 * bind. bind looks up the required children by id, one at a time. If any is absent it throws a
 * NullPointerException naming the first absent id, so a returned binding has every field filled.
 * The child under user_group_mount_entrance is wrapped in its own UserGroupMountBinding instead of
 * being kept as a plain view.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class Profile2016HeaderNameInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout. getRoot returns it, and it is the same object as
   * profile2016HeaderNameInfoLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fansAndFocus;

  @NonNull
  public final TextView headerFans;

  @NonNull
  public final TextView headerFocusCount;

  @NonNull
  public final ImageView headerGender;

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
  public final TextView idText;

  @NonNull
  public final LinearLayout levelIconLayout;

  @NonNull
  public final ImageView newFans;

  @NonNull
  public final LinearLayout positionRenrenNo;

  /**
   * Not a looked-up child: bind stores the root view here as well, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final LinearLayout profile2016HeaderNameInfoLayout;

  @NonNull
  public final TextView renrenNumber;

  @NonNull
  public final View spiltlineFansAndFocus;

  @NonNull
  public final View spiltlineLocation;

  /**
   * A nested binding rather than a view, built by UserGroupMountBinding.bind from the view found
   * under the user_group_mount_entrance id.
   */
  @NonNull
  public final UserGroupMountBinding userGroupMountEntrance;

  /**
   * Private, so instances come only from bind, after each looked-up view has been checked for
   * null; the constructor only stores its arguments.
   */
  private Profile2016HeaderNameInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fansAndFocus, @NonNull TextView headerFans,
      @NonNull TextView headerFocusCount, @NonNull ImageView headerGender,
      @NonNull TextView headerLevel, @NonNull TextView headerLocation, @NonNull TextView headerName,
      @NonNull AutoAttachRecyclingImageView headerPlanetLogo,
      @NonNull AutoAttachRecyclingImageView headerSaleManLogo,
      @NonNull AutoAttachRecyclingImageView headerShowVipDialog,
      @NonNull AutoAttachRecyclingImageView headerShowWeekStar,
      @NonNull TextView headerSignOrIdentification, @NonNull ImageView headerVjS,
      @NonNull TextView headerWeathLevel, @NonNull TextView idText,
      @NonNull LinearLayout levelIconLayout, @NonNull ImageView newFans,
      @NonNull LinearLayout positionRenrenNo, @NonNull LinearLayout profile2016HeaderNameInfoLayout,
      @NonNull TextView renrenNumber, @NonNull View spiltlineFansAndFocus,
      @NonNull View spiltlineLocation, @NonNull UserGroupMountBinding userGroupMountEntrance) {
    this.rootView = rootView;
    this.fansAndFocus = fansAndFocus;
    this.headerFans = headerFans;
    this.headerFocusCount = headerFocusCount;
    this.headerGender = headerGender;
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
    this.idText = idText;
    this.levelIconLayout = levelIconLayout;
    this.newFans = newFans;
    this.positionRenrenNo = positionRenrenNo;
    this.profile2016HeaderNameInfoLayout = profile2016HeaderNameInfoLayout;
    this.renrenNumber = renrenNumber;
    this.spiltlineFansAndFocus = spiltlineFansAndFocus;
    this.spiltlineLocation = spiltlineLocation;
    this.userGroupMountEntrance = userGroupMountEntrance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root is in no view hierarchy
   * until the caller adds it.
   */
  @NonNull
  public static Profile2016HeaderNameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Profile2016HeaderNameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, because attaching here would make inflate return the
    // parent rather than the new root. The parent still supplies the root's layout parameters, and
    // the root is then added by hand. If attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.profile_2016_header_name_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required children in declaration order and stops at the first one that findViewById
   * cannot find under rootView. For example, if every view before header_name is present but
   * header_name is absent, id still holds R.id.header_name when the block is left. The message
   * then ends with that id's resource name in the package:id/entry form that getResourceName
   * returns.
   */
  @NonNull
  public static Profile2016HeaderNameInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each null check breaks out of this labeled block and skips the return, so control falls
    // through to the throw below with id set to the lookup that failed.
    missingId: {
      id = R.id.fans_and_focus;
      LinearLayout fansAndFocus = rootView.findViewById(id);
      if (fansAndFocus == null) {
        break missingId;
      }

      id = R.id.header_fans;
      TextView headerFans = rootView.findViewById(id);
      if (headerFans == null) {
        break missingId;
      }

      id = R.id.header_focus_count;
      TextView headerFocusCount = rootView.findViewById(id);
      if (headerFocusCount == null) {
        break missingId;
      }

      id = R.id.header_gender;
      ImageView headerGender = rootView.findViewById(id);
      if (headerGender == null) {
        break missingId;
      }

      id = R.id.header_level;
      TextView headerLevel = rootView.findViewById(id);
      if (headerLevel == null) {
        break missingId;
      }

      id = R.id.header_location;
      TextView headerLocation = rootView.findViewById(id);
      if (headerLocation == null) {
        break missingId;
      }

      id = R.id.header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.header_planet_logo;
      AutoAttachRecyclingImageView headerPlanetLogo = rootView.findViewById(id);
      if (headerPlanetLogo == null) {
        break missingId;
      }

      id = R.id.header_sale_man_logo;
      AutoAttachRecyclingImageView headerSaleManLogo = rootView.findViewById(id);
      if (headerSaleManLogo == null) {
        break missingId;
      }

      id = R.id.header_show_vip_dialog;
      AutoAttachRecyclingImageView headerShowVipDialog = rootView.findViewById(id);
      if (headerShowVipDialog == null) {
        break missingId;
      }

      id = R.id.header_show_week_star;
      AutoAttachRecyclingImageView headerShowWeekStar = rootView.findViewById(id);
      if (headerShowWeekStar == null) {
        break missingId;
      }

      id = R.id.header_sign_or_identification;
      TextView headerSignOrIdentification = rootView.findViewById(id);
      if (headerSignOrIdentification == null) {
        break missingId;
      }

      id = R.id.header_vj_S;
      ImageView headerVjS = rootView.findViewById(id);
      if (headerVjS == null) {
        break missingId;
      }

      id = R.id.header_weath_level;
      TextView headerWeathLevel = rootView.findViewById(id);
      if (headerWeathLevel == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = rootView.findViewById(id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.level_icon_layout;
      LinearLayout levelIconLayout = rootView.findViewById(id);
      if (levelIconLayout == null) {
        break missingId;
      }

      id = R.id.new_fans;
      ImageView newFans = rootView.findViewById(id);
      if (newFans == null) {
        break missingId;
      }

      id = R.id.position_renren_no;
      LinearLayout positionRenrenNo = rootView.findViewById(id);
      if (positionRenrenNo == null) {
        break missingId;
      }

      // The root itself is used, with no lookup, so no id is assigned. If rootView is not a
      // LinearLayout, this cast throws ClassCastException instead of the missing-view exception.
      LinearLayout profile2016HeaderNameInfoLayout = (LinearLayout) rootView;

      id = R.id.renren_number;
      TextView renrenNumber = rootView.findViewById(id);
      if (renrenNumber == null) {
        break missingId;
      }

      id = R.id.spiltline_fans_and_focus;
      View spiltlineFansAndFocus = rootView.findViewById(id);
      if (spiltlineFansAndFocus == null) {
        break missingId;
      }

      id = R.id.spiltline_location;
      View spiltlineLocation = rootView.findViewById(id);
      if (spiltlineLocation == null) {
        break missingId;
      }

      id = R.id.user_group_mount_entrance;
      // Looked up as a plain View because it is only handed to UserGroupMountBinding.bind.
      // Anything that call throws is not caught here and leaves bind unchanged.
      View userGroupMountEntrance = rootView.findViewById(id);
      if (userGroupMountEntrance == null) {
        break missingId;
      }
      UserGroupMountBinding binding_userGroupMountEntrance = UserGroupMountBinding.bind(userGroupMountEntrance);

      // rootView is cast again for the root field, so the root field and
      // profile2016HeaderNameInfoLayout end up holding the same object.
      return new Profile2016HeaderNameInfoBinding((LinearLayout) rootView, fansAndFocus, headerFans,
          headerFocusCount, headerGender, headerLevel, headerLocation, headerName,
          headerPlanetLogo, headerSaleManLogo, headerShowVipDialog, headerShowWeekStar,
          headerSignOrIdentification, headerVjS, headerWeathLevel, idText, levelIconLayout, newFans,
          positionRenrenNo, profile2016HeaderNameInfoLayout, renrenNumber, spiltlineFansAndFocus,
          spiltlineLocation, binding_userGroupMountEntrance);
    }
    // Reached only through a break, so id is the first missing one. Its full resource name is
    // looked up to make the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
