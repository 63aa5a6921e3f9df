/*
 * Binds the discover_subheader_item_bottomlayout layout to typed view references. inflate turns
 * the layout resource into a view tree, and bind looks up fifteen child views by ID and passes
 * them, with the LinearLayout root, to the private constructor. Only bind calls that constructor,
 * so every public field of a returned instance holds a view that was actually found, and callers
 * need no null checks. The one-argument inflate calls the three-argument form, which ends in bind,
 * so every way of creating a binding goes through the same checks.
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
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

public final class DiscoverSubheaderItemBottomlayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView discoverOnlinestarSingleitemArcontribstatDes;

  /**
   * Typed as SelectorTextView rather than plain TextView, and findViewById's generic result is
   * cast to this type on assignment. A view of another class under this ID therefore fails in bind
   * with a ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final SelectorTextView discoverOnlinestarSingleitemFollow;

  @NonNull
  public final TextView discoverOnlinestarSingleitemLevelDes;

  @NonNull
  public final LinearLayout discoverOnlinestarSingleitemSponsorLayout;

  @NonNull
  public final ImageView discoverOnlinestarSingleitemSponsorVip;

  @NonNull
  public final TextView discoverOnlinestarSingleitemSponsordes;

  @NonNull
  public final RoundedImageView discoverOnlinestarSingleitemSponsorimg;

  @NonNull
  public final TextView discoverOnlinestarSingleitemSponsorname;

  @NonNull
  public final LinearLayout discoverOnlinestarSingleitemSponsornameLayout;

  @NonNull
  public final TextView discoverOnlinestarSingleitemStarVip;

  @NonNull
  public final TextView discoverOnlinestarSingleitemStarVipDes;

  @NonNull
  public final TextView discoverOnlinestarSingleitemWealthlevelDes;

  @NonNull
  public final LinearLayout discoverRankAttibuteLayout;

  @NonNull
  public final LinearLayout discoverRankPopularityLayout;

  @NonNull
  public final LinearLayout discoverRankStarVipLayout;

  /**
   * Private, so bind is the only way to build an instance; the constructor stores its arguments
   * unchecked and relies on bind having already rejected nulls.
   */
  private DiscoverSubheaderItemBottomlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView discoverOnlinestarSingleitemArcontribstatDes,
      @NonNull SelectorTextView discoverOnlinestarSingleitemFollow,
      @NonNull TextView discoverOnlinestarSingleitemLevelDes,
      @NonNull LinearLayout discoverOnlinestarSingleitemSponsorLayout,
      @NonNull ImageView discoverOnlinestarSingleitemSponsorVip,
      @NonNull TextView discoverOnlinestarSingleitemSponsordes,
      @NonNull RoundedImageView discoverOnlinestarSingleitemSponsorimg,
      @NonNull TextView discoverOnlinestarSingleitemSponsorname,
      @NonNull LinearLayout discoverOnlinestarSingleitemSponsornameLayout,
      @NonNull TextView discoverOnlinestarSingleitemStarVip,
      @NonNull TextView discoverOnlinestarSingleitemStarVipDes,
      @NonNull TextView discoverOnlinestarSingleitemWealthlevelDes,
      @NonNull LinearLayout discoverRankAttibuteLayout,
      @NonNull LinearLayout discoverRankPopularityLayout,
      @NonNull LinearLayout discoverRankStarVipLayout) {
    this.rootView = rootView;
    this.discoverOnlinestarSingleitemArcontribstatDes = discoverOnlinestarSingleitemArcontribstatDes;
    this.discoverOnlinestarSingleitemFollow = discoverOnlinestarSingleitemFollow;
    this.discoverOnlinestarSingleitemLevelDes = discoverOnlinestarSingleitemLevelDes;
    this.discoverOnlinestarSingleitemSponsorLayout = discoverOnlinestarSingleitemSponsorLayout;
    this.discoverOnlinestarSingleitemSponsorVip = discoverOnlinestarSingleitemSponsorVip;
    this.discoverOnlinestarSingleitemSponsordes = discoverOnlinestarSingleitemSponsordes;
    this.discoverOnlinestarSingleitemSponsorimg = discoverOnlinestarSingleitemSponsorimg;
    this.discoverOnlinestarSingleitemSponsorname = discoverOnlinestarSingleitemSponsorname;
    this.discoverOnlinestarSingleitemSponsornameLayout = discoverOnlinestarSingleitemSponsornameLayout;
    this.discoverOnlinestarSingleitemStarVip = discoverOnlinestarSingleitemStarVip;
    this.discoverOnlinestarSingleitemStarVipDes = discoverOnlinestarSingleitemStarVipDes;
    this.discoverOnlinestarSingleitemWealthlevelDes = discoverOnlinestarSingleitemWealthlevelDes;
    this.discoverRankAttibuteLayout = discoverRankAttibuteLayout;
    this.discoverRankPopularityLayout = discoverRankPopularityLayout;
    this.discoverRankStarVipLayout = discoverRankStarVipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its XML layout attributes are not
   * turned into LayoutParams; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static DiscoverSubheaderItemBottomlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to inflate but with attachToRoot false, so the root's XML layout attributes
   * become LayoutParams for that parent type, and then attaches with addView only when asked.
   * parent must be non-null whenever attachToParent is true, because addView is called on it
   * directly.
   */
  @NonNull
  public static DiscoverSubheaderItemBottomlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_subheader_item_bottomlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the fifteen children up one at a time inside the labeled missingId block. The first
   * lookup that returns null breaks out, and the code after the block turns the ID still in id
   * into the exception message. rootView itself must be a LinearLayout, or the final cast throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  public static DiscoverSubheaderItemBottomlayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // view that was not found.
    int id;
    missingId: {
      // Each step assigns id before calling findViewById; swapping that order would make a failure
      // report the previous view's ID. findViewById also searches nested descendants of rootView.
      id = R.id.discover_onlinestar_singleitem_arcontribstat_des;
      TextView discoverOnlinestarSingleitemArcontribstatDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemArcontribstatDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_follow;
      SelectorTextView discoverOnlinestarSingleitemFollow = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemFollow == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_level_des;
      TextView discoverOnlinestarSingleitemLevelDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemLevelDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsor_layout;
      LinearLayout discoverOnlinestarSingleitemSponsorLayout = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsorLayout == null) {
        break missingId;
      }

      // Example: if no view has this ID, the five checks above pass, this lookup returns null, and
      // the break leaves id equal to R.id.discover_onlinestar_singleitem_sponsor_vip, so the
      // exception names that entry; the later IDs are never checked.
      id = R.id.discover_onlinestar_singleitem_sponsor_vip;
      ImageView discoverOnlinestarSingleitemSponsorVip = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsorVip == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsordes;
      TextView discoverOnlinestarSingleitemSponsordes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsordes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorimg;
      RoundedImageView discoverOnlinestarSingleitemSponsorimg = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsorimg == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorname;
      TextView discoverOnlinestarSingleitemSponsorname = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsorname == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_sponsorname_layout;
      LinearLayout discoverOnlinestarSingleitemSponsornameLayout = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemSponsornameLayout == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_star_vip;
      TextView discoverOnlinestarSingleitemStarVip = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemStarVip == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_star_vip_des;
      TextView discoverOnlinestarSingleitemStarVipDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemStarVipDes == null) {
        break missingId;
      }

      id = R.id.discover_onlinestar_singleitem_wealthlevel_des;
      TextView discoverOnlinestarSingleitemWealthlevelDes = rootView.findViewById(id);
      if (discoverOnlinestarSingleitemWealthlevelDes == null) {
        break missingId;
      }

      id = R.id.discover_rank_attibute_layout;
      LinearLayout discoverRankAttibuteLayout = rootView.findViewById(id);
      if (discoverRankAttibuteLayout == null) {
        break missingId;
      }

      id = R.id.discover_rank_popularity_layout;
      LinearLayout discoverRankPopularityLayout = rootView.findViewById(id);
      if (discoverRankPopularityLayout == null) {
        break missingId;
      }

      id = R.id.discover_rank_star_vip_layout;
      LinearLayout discoverRankStarVipLayout = rootView.findViewById(id);
      if (discoverRankStarVipLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so every constructor argument is
      // non-null.
      return new DiscoverSubheaderItemBottomlayoutBinding((LinearLayout) rootView,
          discoverOnlinestarSingleitemArcontribstatDes, discoverOnlinestarSingleitemFollow,
          discoverOnlinestarSingleitemLevelDes, discoverOnlinestarSingleitemSponsorLayout,
          discoverOnlinestarSingleitemSponsorVip, discoverOnlinestarSingleitemSponsordes,
          discoverOnlinestarSingleitemSponsorimg, discoverOnlinestarSingleitemSponsorname,
          discoverOnlinestarSingleitemSponsornameLayout, discoverOnlinestarSingleitemStarVip,
          discoverOnlinestarSingleitemStarVipDes, discoverOnlinestarSingleitemWealthlevelDes,
          discoverRankAttibuteLayout, discoverRankPopularityLayout, discoverRankStarVipLayout);
    }
    // getResourceName gives the full package:type/entry form, so the message ends in something
    // like id/discover_rank_star_vip_layout. The local variable may share the label's name because
    // Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
