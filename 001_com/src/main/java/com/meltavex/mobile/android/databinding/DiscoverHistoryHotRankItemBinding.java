/*
 * Gives typed access to the 14 views of the discover_history_hot_rank_item layout under a
 * LinearLayout root. inflate creates the tree and hands it to bind, which finds each id in the
 * root's subtree and only then calls the private constructor, so each field is set once and is
 * never null. DiscoverHistoryHotRankLayoutBinding also calls bind on each of its three item views,
 * and because each call searches only the subtree it is given, the same ids can appear in every
 * item without clashing.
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

public final class DiscoverHistoryHotRankItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so the root of this layout, or any view passed to bind, must be one;
   * getRoot returns it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout discoverOnlinestarHistoryHotRankImagelayout;

  @NonNull
  public final TextView discoverOnlinestarSingleitemArcontribstatDes;

  @NonNull
  public final TextView discoverOnlinestarSingleitemHotnum;

  @NonNull
  public final CommonHeadImageView discoverOnlinestarSingleitemImg;

  @NonNull
  public final TextView discoverOnlinestarSingleitemLevelDes;

  @NonNull
  public final IconImageView discoverOnlinestarSingleitemRankimg;

  /**
   * Bound as a TextView, unlike discoverOnlinestarSingleitemVip below, which is an ImageView; the
   * lookup's cast follows the field type, so the view with this id must be a TextView.
   */
  @NonNull
  public final TextView discoverOnlinestarSingleitemStarVip;

  @NonNull
  public final TextView discoverOnlinestarSingleitemStarVipLevelDes;

  @NonNull
  public final TextView discoverOnlinestarSingleitemUsername;

  @NonNull
  public final ImageView discoverOnlinestarSingleitemVip;

  @NonNull
  public final LinearLayout discoverRankAttibuteLayout;

  @NonNull
  public final LinearLayout discoverRankStarVipLayout;

  @NonNull
  public final AutoAttachRecyclingImageView liveVipIcon;

  @NonNull
  public final AutoAttachRecyclingImageView planetIcon;

  /**
   * Private so that only bind, after all its null checks, can build an instance; it stores the
   * arguments and does nothing else.
   */
  private DiscoverHistoryHotRankItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discoverOnlinestarHistoryHotRankImagelayout,
      @NonNull TextView discoverOnlinestarSingleitemArcontribstatDes,
      @NonNull TextView discoverOnlinestarSingleitemHotnum,
      @NonNull CommonHeadImageView discoverOnlinestarSingleitemImg,
      @NonNull TextView discoverOnlinestarSingleitemLevelDes,
      @NonNull IconImageView discoverOnlinestarSingleitemRankimg,
      @NonNull TextView discoverOnlinestarSingleitemStarVip,
      @NonNull TextView discoverOnlinestarSingleitemStarVipLevelDes,
      @NonNull TextView discoverOnlinestarSingleitemUsername,
      @NonNull ImageView discoverOnlinestarSingleitemVip,
      @NonNull LinearLayout discoverRankAttibuteLayout,
      @NonNull LinearLayout discoverRankStarVipLayout,
      @NonNull AutoAttachRecyclingImageView liveVipIcon,
      @NonNull AutoAttachRecyclingImageView planetIcon) {
    this.rootView = rootView;
    this.discoverOnlinestarHistoryHotRankImagelayout = discoverOnlinestarHistoryHotRankImagelayout;
    this.discoverOnlinestarSingleitemArcontribstatDes = discoverOnlinestarSingleitemArcontribstatDes;
    this.discoverOnlinestarSingleitemHotnum = discoverOnlinestarSingleitemHotnum;
    this.discoverOnlinestarSingleitemImg = discoverOnlinestarSingleitemImg;
    this.discoverOnlinestarSingleitemLevelDes = discoverOnlinestarSingleitemLevelDes;
    this.discoverOnlinestarSingleitemRankimg = discoverOnlinestarSingleitemRankimg;
    this.discoverOnlinestarSingleitemStarVip = discoverOnlinestarSingleitemStarVip;
    this.discoverOnlinestarSingleitemStarVipLevelDes = discoverOnlinestarSingleitemStarVipLevelDes;
    this.discoverOnlinestarSingleitemUsername = discoverOnlinestarSingleitemUsername;
    this.discoverOnlinestarSingleitemVip = discoverOnlinestarSingleitemVip;
    this.discoverRankAttibuteLayout = discoverRankAttibuteLayout;
    this.discoverRankStarVipLayout = discoverRankStarVipLayout;
    this.liveVipIcon = liveVipIcon;
    this.planetIcon = planetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes are not turned
   * into layout params and the container's defaults apply when it is added.
   */
  @NonNull
  public static DiscoverHistoryHotRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching happens through addView
   * afterwards, and asking to attach with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static DiscoverHistoryHotRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_history_hot_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Called by inflate with a new tree and by the enclosing list layout's binding with an already
   * inflated row; lookups run in field order from rootView downward.
   */
  @NonNull
  public static DiscoverHistoryHotRankItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in `id` for the error.
    int id;
    missingId: {
      // The id is stored before each lookup so that a break leaves `id` pointing at the view that
      // was missing, which the error message then names.
      id = R.id.discover_onlinestar_history_hot_rank_imagelayout;
      // The result is cast to the local's declared type, so a view with this id but another class
      // throws ClassCastException rather than breaking out.
      FrameLayout discoverOnlinestarHistoryHotRankImagelayout = rootView.findViewById(id);
      if (discoverOnlinestarHistoryHotRankImagelayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_arcontribstat_des;
      TextView discoverOnlinestarSingleitemArcontribstatDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemArcontribstatDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_hotnum;
      TextView discoverOnlinestarSingleitemHotnum = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemHotnum == null) {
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

      id = R.id.discover_onlinestar_singleitem_rankimg;
      IconImageView discoverOnlinestarSingleitemRankimg = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemRankimg == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_star_vip;
      TextView discoverOnlinestarSingleitemStarVip = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemStarVip == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_star_vip_level_des;
      TextView discoverOnlinestarSingleitemStarVipLevelDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemStarVipLevelDes == null) {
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

      id = R.id.discover_rank_attibute_layout;
      LinearLayout discoverRankAttibuteLayout = rootView.findViewById(id);
      if (discoverRankAttibuteLayout == null) {
        break missingId;
      }

      id = R.id.discover_rank_star_vip_layout;
      LinearLayout discoverRankStarVipLayout = rootView.findViewById(id);
      if (discoverRankStarVipLayout == null) {
        break missingId;
      }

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

      // Reached only when all 14 lookups succeeded; the final cast requires the root to be a
      // LinearLayout.
      return new DiscoverHistoryHotRankItemBinding((LinearLayout) rootView,
          discoverOnlinestarHistoryHotRankImagelayout,
          discoverOnlinestarSingleitemArcontribstatDes, discoverOnlinestarSingleitemHotnum,
          discoverOnlinestarSingleitemImg, discoverOnlinestarSingleitemLevelDes,
          discoverOnlinestarSingleitemRankimg, discoverOnlinestarSingleitemStarVip,
          discoverOnlinestarSingleitemStarVipLevelDes, discoverOnlinestarSingleitemUsername,
          discoverOnlinestarSingleitemVip, discoverRankAttibuteLayout, discoverRankStarVipLayout,
          liveVipIcon, planetIcon);
    }
    // When this bind is called from the list layout's binding, the message names the row's inner
    // id, for example "<package>:id/planet_icon", not the id of the row itself.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
