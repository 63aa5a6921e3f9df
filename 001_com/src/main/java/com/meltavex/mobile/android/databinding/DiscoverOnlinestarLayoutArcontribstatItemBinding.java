/*
 * Binds a list row with a RelativeLayout root to thirteen typed child views: six TextViews, two
 * FrameLayouts, a CommonHeadImageView, a LinearLayout, a plain View, an ImageView and two
 * AutoAttachRecyclingImageViews. Callers reach bind through either inflate overload or call it on
 * an existing view. bind resolves the thirteen ids in a fixed order and hands them to the private
 * constructor. Most public field names are shorter than their ids (hotNum comes from
 * discover_onlinestar_singleitem_hotnum), and the constructor is the only place that maps one to
 * the other. A missing id stops binding with a NullPointerException that names it.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;

public final class DiscoverOnlinestarLayoutArcontribstatItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView attributes;

  /**
   * Typed as a plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView hotNum;

  /**
   * This and imageLayoutTotal come from two distinct ids, and both must be present for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FrameLayout imageLayoutTotal;

  /**
   * Must be a CommonHeadImageView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CommonHeadImageView headImage;

  @NonNull
  public final TextView levelDes;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView username;

  @NonNull
  public final LinearLayout usernameLayout;

  @NonNull
  public final ImageView vipIcon;

  /**
   * This field and planetIcon keep the same names as their ids and constructor parameters, unlike
   * the renamed fields above.
   */
  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  @NonNull
  public final AutoAttachRecyclingImageView planetIcon;

  /**
   * Parameters arrive in the order bind looks them up. Six are TextViews, so reordering them here
   * or at the call would compile silently while mixing up fields such as username and rankText.
   */
  private DiscoverOnlinestarLayoutArcontribstatItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discoverOnlinestarSingleitemAttibutedes, @NonNull View discoverOnlinestarSingleitemDivider,
      @NonNull TextView discoverOnlinestarSingleitemHotnum,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal,
      @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg,
      @NonNull TextView discoverOnlinestarSingleitemLevelDes,
      @NonNull TextView discoverOnlinestarSingleitemRanktext,
      @NonNull TextView discoverOnlinestarSingleitemUsername,
      @NonNull LinearLayout discoverOnlinestarSingleitemUsernamelayout,
      @NonNull ImageView discoverOnlinestarSingleitemVip,
      @NonNull AutoAttachRecyclingImageView liveVipIcon,
      @NonNull AutoAttachRecyclingImageView planetIcon) {
    this.rootLayout = rootView;
    // The long id-style parameter names are mapped to the short field names only in these
    // assignments.
    this.attributes = discoverOnlinestarSingleitemAttibutedes;
    this.divider = discoverOnlinestarSingleitemDivider;
    this.hotNum = discoverOnlinestarSingleitemHotnum;
    this.imageLayout = discoverOnlinestarSingleitemImagelayout;
    this.imageLayoutTotal = discoverOnlinestarSingleitemImagelayoutTotal;
    this.headImage = discoverOnlinestarSingleitemImg;
    this.levelDes = discoverOnlinestarSingleitemLevelDes;
    this.rankText = discoverOnlinestarSingleitemRanktext;
    this.username = discoverOnlinestarSingleitemUsername;
    this.usernameLayout = discoverOnlinestarSingleitemUsernamelayout;
    this.vipIcon = discoverOnlinestarSingleitemVip;
    this.liveVipIcon = liveVipIcon;
    this.planetIcon = planetIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiscoverOnlinestarLayoutArcontribstatItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent-generated layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutArcontribstatItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so layout params fit it. Attaching happens below if requested
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.discover_onlinestar_layout_arcontribstat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the root goes through the same bind path.
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutArcontribstatItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Each of the thirteen lookups either sets id and goes on or breaks out. For example, if
    // live_vip_icon is missing, the first eleven views are found, id is left at live_vip_icon, and
    // planet_icon is never searched.
    missingId: {
      id = R.id.discover_onlinestar_singleitem_attibutedes;
      TextView discoverOnlinestarSingleitemAttibutedes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemAttibutedes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_divider;
      View discoverOnlinestarSingleitemDivider = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemDivider == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_hotnum;
      TextView discoverOnlinestarSingleitemHotnum = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemHotnum == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_imagelayout;
      FrameLayout discoverOnlinestarSingleitemImagelayout = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemImagelayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_imagelayout_total;
      FrameLayout discoverOnlinestarSingleitemImagelayoutTotal = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemImagelayoutTotal == null) {
        break missingId;
      }

      // findViewById searches all descendants of the root, so this view is found even if it is
      // nested inside one of the frame layouts.
      id = R.id.discover_onlinestar_singleitem_img;
      CommonHeadImageView discoverOnlinestarSingleitemImg = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemImg == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_level_des;
      TextView discoverOnlinestarSingleitemLevelDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemLevelDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_ranktext;
      TextView discoverOnlinestarSingleitemRanktext = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemRanktext == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_username;
      TextView discoverOnlinestarSingleitemUsername = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemUsername == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_usernamelayout;
      LinearLayout discoverOnlinestarSingleitemUsernamelayout = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemUsernamelayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_vip;
      ImageView discoverOnlinestarSingleitemVip = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemVip == null) {
        break missingId;
      }

      // Both icon lookups need an AutoAttachRecyclingImageView or a subclass, or the assignment
      // throws ClassCastException.
      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      id = R.id.planet_icon;
      AutoAttachRecyclingImageView planetIcon = rootView.findViewById(id);
      if (planetIcon == null) {
        break missingId;
      }

      // This is the success path. The root must be a RelativeLayout, or this cast throws
      // ClassCastException after every child was found.
      return new DiscoverOnlinestarLayoutArcontribstatItemBinding((RelativeLayout) rootView,
          discoverOnlinestarSingleitemAttibutedes, discoverOnlinestarSingleitemDivider,
          discoverOnlinestarSingleitemHotnum, discoverOnlinestarSingleitemImagelayout,
          discoverOnlinestarSingleitemImagelayoutTotal, discoverOnlinestarSingleitemImg,
          discoverOnlinestarSingleitemLevelDes, discoverOnlinestarSingleitemRanktext,
          discoverOnlinestarSingleitemUsername, discoverOnlinestarSingleitemUsernamelayout,
          discoverOnlinestarSingleitemVip, liveVipIcon, planetIcon);
    }
    // Turns the failing id into its full resource name for the message; an id with no resource
    // name raises Resources.NotFoundException here instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
