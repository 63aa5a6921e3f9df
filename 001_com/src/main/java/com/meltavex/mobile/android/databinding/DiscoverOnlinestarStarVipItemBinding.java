/*
 * Binds the twelve views of the discover_onlinestar_star_vip_item layout, whose root is a
 * RelativeLayout, to typed final fields so callers reach them without doing their own lookups.
 * Either inflate overload builds the view tree and hands its root to bind, and bind can also be
 * called alone on a tree that is already inflated. bind looks up each id in a fixed order and
 * builds an instance only after every lookup succeeds. The first id that yields null becomes a
 * NullPointerException naming that resource, so a constructed binding never holds a null field.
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

public final class DiscoverOnlinestarStarVipItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * view it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as plain View, so any view class that the layout puts under this id passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View discoverOnlinestarSingleitemDivider;

  @NonNull
  public final TextView discoverOnlinestarSingleitemHotnum;

  @NonNull
  public final FrameLayout discoverOnlinestarSingleitemImagelayout;

  @NonNull
  public final FrameLayout discoverOnlinestarSingleitemImagelayoutTotal;

  /**
   * findViewById is generic, so assigning its result to this custom type inserts a cast; if the
   * layout declares a different class for this id, bind throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final CommonHeadImageView discoverOnlinestarSingleitemImg;

  @NonNull
  public final TextView discoverOnlinestarSingleitemLevelDes;

  @NonNull
  public final IconImageView discoverOnlinestarSingleitemLivestatusTx;

  @NonNull
  public final TextView discoverOnlinestarSingleitemRanktext;

  @NonNull
  public final TextView discoverOnlinestarSingleitemUsername;

  @NonNull
  public final LinearLayout discoverOnlinestarSingleitemUsernamelayout;

  @NonNull
  public final ImageView discoverOnlinestarSingleitemVip;

  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  /**
   * Private, so bind is the only way to obtain an instance, and bind passes only views it has
   * already checked for null, in parameter order.
   */
  private DiscoverOnlinestarStarVipItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View discoverOnlinestarSingleitemDivider,
      @NonNull TextView discoverOnlinestarSingleitemHotnum,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal,
      @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg,
      @NonNull TextView discoverOnlinestarSingleitemLevelDes,
      @NonNull IconImageView discoverOnlinestarSingleitemLivestatusTx,
      @NonNull TextView discoverOnlinestarSingleitemRanktext,
      @NonNull TextView discoverOnlinestarSingleitemUsername,
      @NonNull LinearLayout discoverOnlinestarSingleitemUsernamelayout,
      @NonNull ImageView discoverOnlinestarSingleitemVip,
      @NonNull AutoAttachRecyclingImageView liveVipIcon) {
    this.rootView = rootView;
    this.discoverOnlinestarSingleitemDivider = discoverOnlinestarSingleitemDivider;
    this.discoverOnlinestarSingleitemHotnum = discoverOnlinestarSingleitemHotnum;
    this.discoverOnlinestarSingleitemImagelayout = discoverOnlinestarSingleitemImagelayout;
    this.discoverOnlinestarSingleitemImagelayoutTotal = discoverOnlinestarSingleitemImagelayoutTotal;
    this.discoverOnlinestarSingleitemImg = discoverOnlinestarSingleitemImg;
    this.discoverOnlinestarSingleitemLevelDes = discoverOnlinestarSingleitemLevelDes;
    this.discoverOnlinestarSingleitemLivestatusTx = discoverOnlinestarSingleitemLivestatusTx;
    this.discoverOnlinestarSingleitemRanktext = discoverOnlinestarSingleitemRanktext;
    this.discoverOnlinestarSingleitemUsername = discoverOnlinestarSingleitemUsername;
    this.discoverOnlinestarSingleitemUsernamelayout = discoverOnlinestarSingleitemUsernamelayout;
    this.discoverOnlinestarSingleitemVip = discoverOnlinestarSingleitemVip;
    this.liveVipIcon = liveVipIcon;
  }

  /**
   * Returns the same root object on every call; after the one-argument inflate, this is the view
   * the caller still has to add to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater supplies no parent layout params to the root and
   * nothing is attached.
   */
  @NonNull
  public static DiscoverOnlinestarStarVipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView would otherwise throw
   * NullPointerException.
   */
  @NonNull
  public static DiscoverOnlinestarStarVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root instead of the parent, which bind needs
    // in order to cast it to RelativeLayout; parent is still used to create the root's layout
    // params.
    View root = inflater.inflate(R.layout.discover_onlinestar_star_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the root has already been attached to
    // parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * findViewById checks the root itself and then its descendants, so every id only has to exist
   * somewhere in the tree under rootView.
   */
  @NonNull
  public static DiscoverOnlinestarStarVipItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The ids are checked in field order. For example, if the divider is found but the hotnum
      // view is not, id still holds the hotnum id when the break runs, and the exception names
      // that id.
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

      id = R.id.discover_onlinestar_singleitem_livestatus_tx;
      IconImageView discoverOnlinestarSingleitemLivestatusTx = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemLivestatusTx == null) {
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

      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      // The cast comes after all twelve lookups, so a root of the wrong class that still contains
      // every id fails here with ClassCastException, not with the missing-view message.
      return new DiscoverOnlinestarStarVipItemBinding((RelativeLayout) rootView,
          discoverOnlinestarSingleitemDivider, discoverOnlinestarSingleitemHotnum,
          discoverOnlinestarSingleitemImagelayout, discoverOnlinestarSingleitemImagelayoutTotal,
          discoverOnlinestarSingleitemImg, discoverOnlinestarSingleitemLevelDes,
          discoverOnlinestarSingleitemLivestatusTx, discoverOnlinestarSingleitemRanktext,
          discoverOnlinestarSingleitemUsername, discoverOnlinestarSingleitemUsernamelayout,
          discoverOnlinestarSingleitemVip, liveVipIcon);
    }
    // getResourceName turns the int id into the "package:id/name" form, so the message names the
    // view, for example ending in ":id/live_vip_icon", rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, so code that
    // catches by type must catch this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
