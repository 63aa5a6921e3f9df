/*
 * Wraps an inflated profile header layout and keeps typed references to its views, so callers need
 * no repeated lookups. Either inflate overload builds the view tree from
 * R.layout.profile_info_detail_header_layout and passes it to bind. bind looks up each required id
 * in a fixed order and builds the immutable holder. bind can also be called on its own for a tree
 * that already exists. An absent id makes bind throw a NullPointerException that names that id,
 * and a root that is not a LinearLayout fails its cast.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public final class ProfileInfoDetailHeaderLayoutBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns; bind fills it from the view it receives, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout headDecorationLayout;

  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  @NonNull
  public final RoundedImageView profileDetaildInfoHeaderImage;

  @NonNull
  public final ImageView profileGender;

  @NonNull
  public final AutoAttachRecyclingImageView profileHeaderHoticon;

  /**
   * Holds the same object as rootView, because bind takes it from the cast root and not from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout profileHeaderInfo;

  @NonNull
  public final TextView profileUserLevel;

  @NonNull
  public final TextView profileUserName;

  @NonNull
  public final TextView profileUserRegion;

  @NonNull
  public final TextView profileUserRenrenNo;

  @NonNull
  public final LinearLayout profileUserRenrenNoLayout;

  @NonNull
  public final TextView profileUserWealthLevel;

  /**
   * Typed only as View, so a caller needing widget-specific methods must cast it; bind only checks
   * that a view with this id exists.
   */
  @NonNull
  public final View regionSpiltLine;

  /**
   * Private, so instances come only from bind, which passes each view only after checking that it
   * is not null.
   */
  private ProfileInfoDetailHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout headDecorationLayout, @NonNull AutoAttachRecyclingImageView liveVipIcon,
      @NonNull RoundedImageView profileDetaildInfoHeaderImage, @NonNull ImageView profileGender,
      @NonNull AutoAttachRecyclingImageView profileHeaderHoticon,
      @NonNull LinearLayout profileHeaderInfo, @NonNull TextView profileUserLevel,
      @NonNull TextView profileUserName, @NonNull TextView profileUserRegion,
      @NonNull TextView profileUserRenrenNo, @NonNull LinearLayout profileUserRenrenNoLayout,
      @NonNull TextView profileUserWealthLevel, @NonNull View regionSpiltLine) {
    this.rootView = rootView;
    this.headDecorationLayout = headDecorationLayout;
    this.liveVipIcon = liveVipIcon;
    this.profileDetaildInfoHeaderImage = profileDetaildInfoHeaderImage;
    this.profileGender = profileGender;
    this.profileHeaderHoticon = profileHeaderHoticon;
    this.profileHeaderInfo = profileHeaderInfo;
    this.profileUserLevel = profileUserLevel;
    this.profileUserName = profileUserName;
    this.profileUserRegion = profileUserRegion;
    this.profileUserRenrenNo = profileUserRenrenNo;
    this.profileUserRenrenNoLayout = profileUserRenrenNoLayout;
    this.profileUserWealthLevel = profileUserWealthLevel;
    this.regionSpiltLine = regionSpiltLine;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout methods without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static ProfileInfoDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build the root's layout params. Attaching is
   * done separately through addView, so the same root is returned either way. Passing true
   * requires a non-null parent.
   */
  @NonNull
  public static ProfileInfoDetailHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_info_detail_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in declaration order with findViewById, which searches the root and its
   * descendants. If two views are missing, only the first in this order is reported. Example: if
   * head_decoration_layout is found but live_vip_icon is not, id still holds R.id.live_vip_icon at
   * the break, and the exception names that resource.
   */
  @NonNull
  public static ProfileInfoDetailHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.head_decoration_layout;
      FrameLayout headDecorationLayout = rootView.findViewById(id);
      if (headDecorationLayout == null) {
        break missingId;
      }

      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      id = R.id.profile_detaild_info_header_image;
      RoundedImageView profileDetaildInfoHeaderImage = rootView.findViewById(id);
      if (profileDetaildInfoHeaderImage == null) {
        break missingId;
      }

      id = R.id.profile_gender;
      ImageView profileGender = rootView.findViewById(id);
      if (profileGender == null) {
        break missingId;
      }

      id = R.id.profile_header_hoticon;
      AutoAttachRecyclingImageView profileHeaderHoticon = rootView.findViewById(id);
      if (profileHeaderHoticon == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this slot, so no missing id can occur at this step.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout profileHeaderInfo = (LinearLayout) rootView;

      id = R.id.profile_user_level;
      TextView profileUserLevel = rootView.findViewById(id);
      if (profileUserLevel == null) {
        break missingId;
      }

      id = R.id.profile_user_name;
      TextView profileUserName = rootView.findViewById(id);
      if (profileUserName == null) {
        break missingId;
      }

      id = R.id.profile_user_region;
      TextView profileUserRegion = rootView.findViewById(id);
      if (profileUserRegion == null) {
        break missingId;
      }

      id = R.id.profile_user_renrenNo;
      TextView profileUserRenrenNo = rootView.findViewById(id);
      if (profileUserRenrenNo == null) {
        break missingId;
      }

      id = R.id.profile_user_renrenNo_layout;
      LinearLayout profileUserRenrenNoLayout = rootView.findViewById(id);
      if (profileUserRenrenNoLayout == null) {
        break missingId;
      }

      id = R.id.profile_user_wealth_level;
      TextView profileUserWealthLevel = rootView.findViewById(id);
      if (profileUserWealthLevel == null) {
        break missingId;
      }

      id = R.id.region_spilt_line;
      View regionSpiltLine = rootView.findViewById(id);
      if (regionSpiltLine == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded, so none of these arguments is null.
      return new ProfileInfoDetailHeaderLayoutBinding((LinearLayout) rootView,
          headDecorationLayout, liveVipIcon, profileDetaildInfoHeaderImage, profileGender,
          profileHeaderHoticon, profileHeaderInfo, profileUserLevel, profileUserName,
          profileUserRegion, profileUserRenrenNo, profileUserRenrenNoLayout,
          profileUserWealthLevel, regionSpiltLine);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
