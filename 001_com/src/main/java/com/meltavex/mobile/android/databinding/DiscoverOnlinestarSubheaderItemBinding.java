/*
 * Binds the discover_onlinestar_subheader_item layout, rooted at a LinearLayout, and exposes
 * twelve child views as typed final fields. inflate builds the tree and calls bind.
 * DiscoverOnlinestarSubheaderHsBinding also calls bind directly, once on each of two included
 * roots. Because every lookup is limited to the given root, ids shared with other layouts, such as
 * the discover_onlinestar_singleitem ones, resolve only inside this subtree. bind checks each id
 * in order and throws a NullPointerException naming the first one that is missing, so a built
 * binding never has a null field.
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
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.view.IconImageView;

public final class DiscoverOnlinestarSubheaderItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the view it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discoverOnlinestarSingleitemHotnum;

  @NonNull
  public final FrameLayout discoverOnlinestarSingleitemImagelayout;

  @NonNull
  public final FrameLayout discoverOnlinestarSingleitemImagelayoutTotal;

  @NonNull
  public final CommonHeadImageView discoverOnlinestarSingleitemImg;

  @NonNull
  public final IconImageView discoverOnlinestarSingleitemLivestatusTx;

  /**
   * Typed IconImageView; findViewById's result is cast on assignment, so a layout that declares
   * another class for this id makes bind throw ClassCastException.
   */
  @NonNull
  public final IconImageView discoverOnlinestarSingleitemRankimg;

  @NonNull
  public final TextView discoverOnlinestarSingleitemShareDes;

  @NonNull
  public final TextView discoverOnlinestarSingleitemUsername;

  @NonNull
  public final ImageView discoverOnlinestarSingleitemVip;

  /**
   * This field and planetIcon share the AutoAttachRecyclingImageView type but are found by
   * different ids.
   */
  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  @NonNull
  public final IconImageView onlineStatus;

  @NonNull
  public final AutoAttachRecyclingImageView planetIcon;

  /**
   * Private, so instances come only from bind, which passes views already checked for null.
   */
  private DiscoverOnlinestarSubheaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discoverOnlinestarSingleitemHotnum,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal,
      @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg,
      @NonNull IconImageView discoverOnlinestarSingleitemLivestatusTx,
      @NonNull IconImageView discoverOnlinestarSingleitemRankimg,
      @NonNull TextView discoverOnlinestarSingleitemShareDes,
      @NonNull TextView discoverOnlinestarSingleitemUsername,
      @NonNull ImageView discoverOnlinestarSingleitemVip,
      @NonNull AutoAttachRecyclingImageView liveVipIcon, @NonNull IconImageView onlineStatus,
      @NonNull AutoAttachRecyclingImageView planetIcon) {
    this.rootView = rootView;
    this.discoverOnlinestarSingleitemHotnum = discoverOnlinestarSingleitemHotnum;
    this.discoverOnlinestarSingleitemImagelayout = discoverOnlinestarSingleitemImagelayout;
    this.discoverOnlinestarSingleitemImagelayoutTotal = discoverOnlinestarSingleitemImagelayoutTotal;
    this.discoverOnlinestarSingleitemImg = discoverOnlinestarSingleitemImg;
    this.discoverOnlinestarSingleitemLivestatusTx = discoverOnlinestarSingleitemLivestatusTx;
    this.discoverOnlinestarSingleitemRankimg = discoverOnlinestarSingleitemRankimg;
    this.discoverOnlinestarSingleitemShareDes = discoverOnlinestarSingleitemShareDes;
    this.discoverOnlinestarSingleitemUsername = discoverOnlinestarSingleitemUsername;
    this.discoverOnlinestarSingleitemVip = discoverOnlinestarSingleitemVip;
    this.liveVipIcon = liveVipIcon;
    this.onlineStatus = onlineStatus;
    this.planetIcon = planetIcon;
  }

  /**
   * Returns the same LinearLayout each time; when this binding is nested, this is the included
   * view that the outer binding found by id.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root for bind's cast; a true attachToParent with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.discover_onlinestar_subheader_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failed lookup leaves the root already attached.
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in field order. For example, if the hotnum view and the image layouts are
      // present but the rankimg view is absent, id holds the rankimg id when the break runs.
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

      id = R.id.discover_onlinestar_singleitem_img;
      CommonHeadImageView discoverOnlinestarSingleitemImg = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemImg == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_livestatus_tx;
      IconImageView discoverOnlinestarSingleitemLivestatusTx = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemLivestatusTx == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_rankimg;
      IconImageView discoverOnlinestarSingleitemRankimg = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemRankimg == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_share_des;
      TextView discoverOnlinestarSingleitemShareDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemShareDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_username;
      TextView discoverOnlinestarSingleitemUsername = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemUsername == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_vip;
      ImageView discoverOnlinestarSingleitemVip = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemVip == null) {
        break missingId;
      }

      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      // onlineStatus and planetIcon are checked last, so a tree missing both is reported by the
      // onlineStatus id.
      id = R.id.online_status;
      IconImageView onlineStatus = rootView.findViewById(id);
      if (onlineStatus == null) {
        break missingId;
      }

      id = R.id.planet_icon;
      AutoAttachRecyclingImageView planetIcon = rootView.findViewById(id);
      if (planetIcon == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a wrong root class that holds
      // every id fails here with ClassCastException.
      return new DiscoverOnlinestarSubheaderItemBinding((LinearLayout) rootView,
          discoverOnlinestarSingleitemHotnum, discoverOnlinestarSingleitemImagelayout,
          discoverOnlinestarSingleitemImagelayoutTotal, discoverOnlinestarSingleitemImg,
          discoverOnlinestarSingleitemLivestatusTx, discoverOnlinestarSingleitemRankimg,
          discoverOnlinestarSingleitemShareDes, discoverOnlinestarSingleitemUsername,
          discoverOnlinestarSingleitemVip, liveVipIcon, onlineStatus, planetIcon);
    }
    // getResourceName gives the "package:id/name" form, so a missing planet_icon produces a
    // message ending in ":id/planet_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // When this bind is called from the outer header binding, this exception is not caught there,
    // so it reaches that binding's caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
