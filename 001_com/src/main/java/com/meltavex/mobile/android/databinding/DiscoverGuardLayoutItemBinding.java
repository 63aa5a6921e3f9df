/*
 * Gives typed access to the views of the discover_guard_layout_item layout, whose root is a
 * RelativeLayout. Both inflate overloads end in bind, which looks up all 19 child ids under the
 * root and only then calls the private constructor, so a binding exists only once every view has
 * been found. Callers either inflate a fresh tree or call bind on a view they already hold, then
 * read the public final fields instead of calling findViewById again. The fields never change
 * after construction, so one binding stays tied to one view tree for its whole life.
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

public final class DiscoverGuardLayoutItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout; bind casts the incoming view to this type, so the layout's root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is filled by bind from the id that matches its name, and none is ever null
   * in a constructed binding, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final AutoAttachRecyclingImageView discoverOnlinestarPlanetIcon;

  @NonNull
  public final View discoverOnlinestarSingleitemDivider;

  @NonNull
  public final TextView discoverOnlinestarSingleitemHotnum;

  /**
   * This FrameLayout and the one below have separate ids and are each searched from the root, so
   * one may sit inside the other without changing how either is found.
   */
  @NonNull
  public final FrameLayout discoverOnlinestarSingleitemImagelayout;

  @NonNull
  public final FrameLayout discoverOnlinestarSingleitemImagelayoutTotal;

  @NonNull
  public final CommonHeadImageView discoverOnlinestarSingleitemImg;

  @NonNull
  public final IconImageView discoverOnlinestarSingleitemLivestatusTx;

  @NonNull
  public final IconImageView discoverOnlinestarSingleitemRankimg;

  @NonNull
  public final TextView discoverOnlinestarSingleitemRanktext;

  @NonNull
  public final TextView discoverOnlinestarSingleitemSponsordes;

  @NonNull
  public final LinearLayout discoverOnlinestarSingleitemSponsorlayout;

  @NonNull
  public final TextView discoverOnlinestarSingleitemSponsorname;

  @NonNull
  public final TextView discoverOnlinestarSingleitemSponsornum;

  @NonNull
  public final TextView discoverOnlinestarSingleitemUsername;

  @NonNull
  public final RelativeLayout discoverOnlinestarSingleitemUsernamelayout;

  @NonNull
  public final ImageView discoverOnlinestarSingleitemVip;

  @NonNull
  public final LinearLayout discoverOnlinestarTopLayout;

  @NonNull
  public final ImageView leaderboardArrow;

  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; the constructor just stores them and does no further lookups.
   */
  private DiscoverGuardLayoutItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoAttachRecyclingImageView discoverOnlinestarPlanetIcon,
      @NonNull View discoverOnlinestarSingleitemDivider,
      @NonNull TextView discoverOnlinestarSingleitemHotnum,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayout,
      @NonNull FrameLayout discoverOnlinestarSingleitemImagelayoutTotal,
      @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg,
      @NonNull IconImageView discoverOnlinestarSingleitemLivestatusTx,
      @NonNull IconImageView discoverOnlinestarSingleitemRankimg,
      @NonNull TextView discoverOnlinestarSingleitemRanktext,
      @NonNull TextView discoverOnlinestarSingleitemSponsordes,
      @NonNull LinearLayout discoverOnlinestarSingleitemSponsorlayout,
      @NonNull TextView discoverOnlinestarSingleitemSponsorname,
      @NonNull TextView discoverOnlinestarSingleitemSponsornum,
      @NonNull TextView discoverOnlinestarSingleitemUsername,
      @NonNull RelativeLayout discoverOnlinestarSingleitemUsernamelayout,
      @NonNull ImageView discoverOnlinestarSingleitemVip,
      @NonNull LinearLayout discoverOnlinestarTopLayout, @NonNull ImageView leaderboardArrow,
      @NonNull AutoAttachRecyclingImageView liveVipIcon) {
    this.rootView = rootView;
    this.discoverOnlinestarPlanetIcon = discoverOnlinestarPlanetIcon;
    this.discoverOnlinestarSingleitemDivider = discoverOnlinestarSingleitemDivider;
    this.discoverOnlinestarSingleitemHotnum = discoverOnlinestarSingleitemHotnum;
    this.discoverOnlinestarSingleitemImagelayout = discoverOnlinestarSingleitemImagelayout;
    this.discoverOnlinestarSingleitemImagelayoutTotal = discoverOnlinestarSingleitemImagelayoutTotal;
    this.discoverOnlinestarSingleitemImg = discoverOnlinestarSingleitemImg;
    this.discoverOnlinestarSingleitemLivestatusTx = discoverOnlinestarSingleitemLivestatusTx;
    this.discoverOnlinestarSingleitemRankimg = discoverOnlinestarSingleitemRankimg;
    this.discoverOnlinestarSingleitemRanktext = discoverOnlinestarSingleitemRanktext;
    this.discoverOnlinestarSingleitemSponsordes = discoverOnlinestarSingleitemSponsordes;
    this.discoverOnlinestarSingleitemSponsorlayout = discoverOnlinestarSingleitemSponsorlayout;
    this.discoverOnlinestarSingleitemSponsorname = discoverOnlinestarSingleitemSponsorname;
    this.discoverOnlinestarSingleitemSponsornum = discoverOnlinestarSingleitemSponsornum;
    this.discoverOnlinestarSingleitemUsername = discoverOnlinestarSingleitemUsername;
    this.discoverOnlinestarSingleitemUsernamelayout = discoverOnlinestarSingleitemUsernamelayout;
    this.discoverOnlinestarSingleitemVip = discoverOnlinestarSingleitemVip;
    this.discoverOnlinestarTopLayout = discoverOnlinestarTopLayout;
    this.leaderboardArrow = leaderboardArrow;
    this.liveVipIcon = liveVipIcon;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is either the freshly inflated root
   * or the view the caller passed in.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent LayoutInflater does not
   * build layout params from the root's layout_ attributes, so the container's defaults apply when
   * the view is added later.
   */
  @NonNull
  public static DiscoverGuardLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build layout params for the root; the inflater is
   * always told not to attach, and attaching, when asked for, is done here with addView, which
   * appends the root as the last child.
   */
  @NonNull
  public static DiscoverGuardLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent gets past this call but then throws a
    // NullPointerException from parent.addView below.
    View root = inflater.inflate(R.layout.discover_guard_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the new root here means a layout that lacks any required view fails at inflate time
    // with the same exception bind throws.
    return bind(root);
  }

  /**
   * Searches rootView and its descendants in the order of the fields; if rootView is not a
   * RelativeLayout, the cast at construction throws ClassCastException, and only after every
   * lookup has succeeded.
   */
  @NonNull
  public static DiscoverGuardLayoutItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in `id` for the error.
    int id;
    missingId: {
      // Each step stores the id in `id` before the lookup, so when a later null check breaks out,
      // `id` names exactly the missing view; for example, if the first 17 lookups succeed and
      // leaderboard_arrow is absent, the block is left there and live_vip_icon is never searched.
      id = R.id.discover_onlinestar_planet_icon;
      // findViewById returns a generic type, so assigning it to this typed local casts it; a view
      // that has the right id but a different class throws ClassCastException here instead of
      // breaking out.
      AutoAttachRecyclingImageView discoverOnlinestarPlanetIcon = rootView.findViewById(id);
      if (discoverOnlinestarPlanetIcon == null) {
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

      id = R.id.discover_onlinestar_singleitem_ranktext;
      TextView discoverOnlinestarSingleitemRanktext = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemRanktext == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsordes;
      TextView discoverOnlinestarSingleitemSponsordes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsordes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorlayout;
      LinearLayout discoverOnlinestarSingleitemSponsorlayout = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsorlayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorname;
      TextView discoverOnlinestarSingleitemSponsorname = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsorname == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsornum;
      TextView discoverOnlinestarSingleitemSponsornum = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsornum == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_username;
      TextView discoverOnlinestarSingleitemUsername = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemUsername == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_usernamelayout;
      RelativeLayout discoverOnlinestarSingleitemUsernamelayout = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemUsernamelayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_vip;
      ImageView discoverOnlinestarSingleitemVip = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemVip == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_top_layout;
      LinearLayout discoverOnlinestarTopLayout = rootView.findViewById(id);
      if (discoverOnlinestarTopLayout == null) {
        break missingId;
      }

      id = R.id.leaderboard_arrow;
      ImageView leaderboardArrow = rootView.findViewById(id);
      if (leaderboardArrow == null) {
        break missingId;
      }

      id = R.id.live_vip_icon;
      AutoAttachRecyclingImageView liveVipIcon = rootView.findViewById(id);
      if (liveVipIcon == null) {
        break missingId;
      }

      // Reached only when all 19 lookups returned non-null; the cast of the root to RelativeLayout
      // is the last check before the binding is built.
      return new DiscoverGuardLayoutItemBinding((RelativeLayout) rootView,
          discoverOnlinestarPlanetIcon, discoverOnlinestarSingleitemDivider,
          discoverOnlinestarSingleitemHotnum, discoverOnlinestarSingleitemImagelayout,
          discoverOnlinestarSingleitemImagelayoutTotal, discoverOnlinestarSingleitemImg,
          discoverOnlinestarSingleitemLivestatusTx, discoverOnlinestarSingleitemRankimg,
          discoverOnlinestarSingleitemRanktext, discoverOnlinestarSingleitemSponsordes,
          discoverOnlinestarSingleitemSponsorlayout, discoverOnlinestarSingleitemSponsorname,
          discoverOnlinestarSingleitemSponsornum, discoverOnlinestarSingleitemUsername,
          discoverOnlinestarSingleitemUsernamelayout, discoverOnlinestarSingleitemVip,
          discoverOnlinestarTopLayout, leaderboardArrow, liveVipIcon);
    }
    // Runs only after a break; getResourceName turns the id into package:type/entry form, so the
    // message reads, for example, "Missing required view with ID: <package>:id/live_vip_icon".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and of both inflate overloads never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
