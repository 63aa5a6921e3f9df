/*
 * Binds R.layout.discover_onlinestar_layout_item, a RelativeLayout row, to eighteen typed view
 * references. inflate loads the layout and passes the root to bind. bind looks up every view in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. Only a fully
 * resolved row produces a binding, so code reading the public fields never sees null in any of
 * them. The private constructor just stores the references, and they stay fixed for the binding's
 * lifetime.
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
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class DiscoverOnlinestarLayoutItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final SelectorTextView follow;

  @NonNull
  public final TextView hotNum;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final FrameLayout imageLayoutTotal;

  @NonNull
  public final CommonHeadImageView img;

  @NonNull
  public final IconImageView liveStatus;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView sponsorDes;

  @NonNull
  public final LinearLayout sponsorLayout;

  @NonNull
  public final TextView sponsorName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RelativeLayout userNameLayout;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final TextView wealthLevelDes;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  @NonNull
  public final ImageView onlineStatus;

  /**
   * The parameters arrive in the same order as the lookups in bind, and each one is stored
   * unchanged in its field. Swapping two arguments of the same type, such as two of the many
   * TextViews, would still compile but would wire the wrong views.
   */
  private DiscoverOnlinestarLayoutItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View discoverOnlinestarSingleitemDivider,
      @NonNull SelectorTextView discoverOnlinestarSingleitemFollow,
      @NonNull TextView discoverOnlinestarSingleitemHotnum,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal,
      @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg,
      @NonNull IconImageView discoverOnlinestarSingleitemLivestatusTx,
      @NonNull TextView discoverOnlinestarSingleitemRanktext,
      @NonNull TextView discoverOnlinestarSingleitemSponsordes,
      @NonNull LinearLayout discoverOnlinestarSingleitemSponsorlayout,
      @NonNull TextView discoverOnlinestarSingleitemSponsorname,
      @NonNull TextView discoverOnlinestarSingleitemUsername,
      @NonNull RelativeLayout discoverOnlinestarSingleitemUsernamelayout,
      @NonNull ImageView discoverOnlinestarSingleitemVip,
      @NonNull TextView discoverOnlinestarSingleitemWealthlevelDes,
      @NonNull LinearLayout discoverOnlinestarTopLayout,
      @NonNull AutoAttachRecyclingImageView liveVipIcon, @NonNull ImageView onlineStatus) {
    this.root = rootView;
    this.divider = discoverOnlinestarSingleitemDivider;
    this.follow = discoverOnlinestarSingleitemFollow;
    this.hotNum = discoverOnlinestarSingleitemHotnum;
    this.imageLayout = discoverOnlinestarSingleitemImagelayout;
    this.imageLayoutTotal = discoverOnlinestarSingleitemImagelayoutTotal;
    this.img = discoverOnlinestarSingleitemImg;
    this.liveStatus = discoverOnlinestarSingleitemLivestatusTx;
    this.rankText = discoverOnlinestarSingleitemRanktext;
    this.sponsorDes = discoverOnlinestarSingleitemSponsordes;
    this.sponsorLayout = discoverOnlinestarSingleitemSponsorlayout;
    this.sponsorName = discoverOnlinestarSingleitemSponsorname;
    this.userName = discoverOnlinestarSingleitemUsername;
    this.userNameLayout = discoverOnlinestarSingleitemUsernamelayout;
    this.vip = discoverOnlinestarSingleitemVip;
    this.wealthLevelDes = discoverOnlinestarSingleitemWealthlevelDes;
    this.topLayout = discoverOnlinestarTopLayout;
    this.liveVipIcon = liveVipIcon;
    this.onlineStatus = onlineStatus;
  }

  /**
   * Returns the RelativeLayout that was passed to bind, which is the inflated row itself, so
   * callers add or return this view rather than one of the child fields.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the row's own layout_* attributes are not applied against any container
   * at inflation time.
   */
  @NonNull
  public static DiscoverOnlinestarLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent generate the row's layout
    // params without adding the row. Adding happens only on the next line when requested, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.discover_onlinestar_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // All eighteen lookups run in declaration order. For example, if both hotnum and vip are
    // absent, hotnum is reached first, so the error names discover_onlinestar_singleitem_hotnum.
    // The cast on each lookup also throws ClassCastException if the view found has a different
    // type.
    missingId: {
      id = R.id.discover_onlinestar_singleitem_divider;
      // The divider needs no cast, so a view of any type with this ID is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_follow;
      SelectorTextView follow = (SelectorTextView) rootView.findViewById(id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_hotnum;
      TextView hotNum = (TextView) rootView.findViewById(id);
      if (hotNum == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_imagelayout;
      FrameLayout imageLayout = (FrameLayout) rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_imagelayout_total;
      FrameLayout imageLayoutTotal = (FrameLayout) rootView.findViewById(id);
      if (imageLayoutTotal == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_img;
      CommonHeadImageView img = (CommonHeadImageView) rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      // This ID is cast to IconImageView, so the layout must declare that class for it; a TextView
      // here would fail the cast.
      id = R.id.discover_onlinestar_singleitem_livestatus_tx;
      IconImageView liveStatus = (IconImageView) rootView.findViewById(id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_ranktext;
      TextView rankText = (TextView) rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsordes;
      TextView sponsorDes = (TextView) rootView.findViewById(id);
      if (sponsorDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorlayout;
      LinearLayout sponsorLayout = (LinearLayout) rootView.findViewById(id);
      if (sponsorLayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorname;
      TextView sponsorName = (TextView) rootView.findViewById(id);
      if (sponsorName == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_username;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_usernamelayout;
      RelativeLayout userNameLayout = (RelativeLayout) rootView.findViewById(id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_vip;
      ImageView vip = (ImageView) rootView.findViewById(id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_wealthlevel_des;
      TextView wealthLevelDes = (TextView) rootView.findViewById(id);
      if (wealthLevelDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_top_layout;
      LinearLayout topLayout = (LinearLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // R.id.live_vip_icon lacks the discover_onlinestar prefix that the earlier IDs share, and
      // the cast requires the view with that ID to be an AutoAttachRecyclingImageView.
      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = (AutoAttachRecyclingImageView) rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      id = R.id.online_status;
      ImageView onlineStatus = (ImageView) rootView.findViewById(id);
      if (onlineStatus == null) {
        break missingId;
      }

      // This line is reached only when all eighteen views were found. rootView must itself be the
      // RelativeLayout root, or this cast fails.
      return new DiscoverOnlinestarLayoutItemBinding((RelativeLayout) rootView, divider, follow,
          hotNum, imageLayout, imageLayoutTotal, img, liveStatus, rankText, sponsorDes,
          sponsorLayout, sponsorName, userName, userNameLayout, vip, wealthLevelDes, topLayout,
          liveVipIcon, onlineStatus);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
