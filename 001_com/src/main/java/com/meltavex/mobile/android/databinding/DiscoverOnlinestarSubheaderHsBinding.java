/*
 * Binds the discover_onlinestar_subheader_hs layout, whose root is a DiscoverOnlineStarHeaderHS,
 * combining one LinearLayout with four nested bindings for included sub-layouts. For each include,
 * bind finds the sub-layout's root by id and passes it straight to that sub-layout's own bind, so
 * the nested lookups search only that subtree. This is why item1 and item3, which share a binding
 * class and therefore the same inner ids, still resolve to separate views. A missing outer id
 * produces this class's NullPointerException, and any exception thrown by a nested bind propagates
 * out unchanged.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.view.DiscoverOnlineStarHeaderHS;

public final class DiscoverOnlinestarSubheaderHsBinding implements ViewBinding {
  @NonNull
  private final DiscoverOnlineStarHeaderHS rootView;

  /**
   * Holds the same object as the root, since bind assigns it from the cast rootView and not from a
   * lookup.
   */
  @NonNull
  public final DiscoverOnlineStarHeaderHS discoverOnlinestarSubheaderHsLayout;

  /**
   * item1 and item3 are both bound by DiscoverOnlinestarSubheaderItemBinding, each to its own
   * subtree, while item2 uses a different sub-layout binding class.
   */
  @NonNull
  public final DiscoverOnlinestarSubheaderItemBinding discoverOnlinestarSubheaderItem1;

  @NonNull
  public final DiscoverOnlinestarSubheaderSeconditemBinding discoverOnlinestarSubheaderItem2;

  @NonNull
  public final DiscoverOnlinestarSubheaderItemBinding discoverOnlinestarSubheaderItem3;

  @NonNull
  public final LinearLayout discoverOnlinestarSubheaderItemsLayout;

  /**
   * A nested binding like the item fields, not a plain view, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final DiscoverHistoryHotRankLayoutBinding historyHotRankLayout;

  private DiscoverOnlinestarSubheaderHsBinding(@NonNull DiscoverOnlineStarHeaderHS rootView,
      @NonNull DiscoverOnlineStarHeaderHS discoverOnlinestarSubheaderHsLayout,
      @NonNull DiscoverOnlinestarSubheaderItemBinding discoverOnlinestarSubheaderItem1,
      @NonNull DiscoverOnlinestarSubheaderSeconditemBinding discoverOnlinestarSubheaderItem2,
      @NonNull DiscoverOnlinestarSubheaderItemBinding discoverOnlinestarSubheaderItem3,
      @NonNull LinearLayout discoverOnlinestarSubheaderItemsLayout,
      @NonNull DiscoverHistoryHotRankLayoutBinding historyHotRankLayout) {
    this.rootView = rootView;
    this.discoverOnlinestarSubheaderHsLayout = discoverOnlinestarSubheaderHsLayout;
    this.discoverOnlinestarSubheaderItem1 = discoverOnlinestarSubheaderItem1;
    this.discoverOnlinestarSubheaderItem2 = discoverOnlinestarSubheaderItem2;
    this.discoverOnlinestarSubheaderItem3 = discoverOnlinestarSubheaderItem3;
    this.discoverOnlinestarSubheaderItemsLayout = discoverOnlinestarSubheaderItemsLayout;
    this.historyHotRankLayout = historyHotRankLayout;
  }

  @Override
  @NonNull
  public DiscoverOnlineStarHeaderHS getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderHsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarSubheaderHsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_onlinestar_subheader_hs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, this one casts the root before any lookup, so a root of the wrong
   * class fails with ClassCastException before any id is checked.
   */
  @NonNull
  public static DiscoverOnlinestarSubheaderHsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    DiscoverOnlineStarHeaderHS discoverOnlinestarSubheaderHsLayout = (DiscoverOnlineStarHeaderHS) rootView;
    int id;
    missingId: {
      id = R.id.discover_onlinestar_subheader_item1;
      View discoverOnlinestarSubheaderItem1 = rootView.findViewById(id);
      if (discoverOnlinestarSubheaderItem1 == null) {
        break missingId;
      }
      // The nested bind runs before item2 is looked up, so a view missing inside item1 throws from
      // DiscoverOnlinestarSubheaderItemBinding.bind with that inner id, even if item2 is missing
      // as well.
      DiscoverOnlinestarSubheaderItemBinding discoverOnlinestarSubheaderItem1Binding = DiscoverOnlinestarSubheaderItemBinding.bind(discoverOnlinestarSubheaderItem1);

      id = R.id.discover_onlinestar_subheader_item2;
      View discoverOnlinestarSubheaderItem2 = rootView.findViewById(id);
      if (discoverOnlinestarSubheaderItem2 == null) {
        break missingId;
      }
      // Whatever this nested bind throws passes out of this method unchanged, because nothing here
      // catches it.
      DiscoverOnlinestarSubheaderSeconditemBinding discoverOnlinestarSubheaderItem2Binding = DiscoverOnlinestarSubheaderSeconditemBinding.bind(discoverOnlinestarSubheaderItem2);

      id = R.id.discover_onlinestar_subheader_item3;
      View discoverOnlinestarSubheaderItem3 = rootView.findViewById(id);
      if (discoverOnlinestarSubheaderItem3 == null) {
        break missingId;
      }
      // The same bind as item1, but scoped to item3's subtree, so the two bindings hold different
      // view objects for identical inner ids.
      DiscoverOnlinestarSubheaderItemBinding discoverOnlinestarSubheaderItem3Binding = DiscoverOnlinestarSubheaderItemBinding.bind(discoverOnlinestarSubheaderItem3);

      // A plain LinearLayout, so it is checked for null without a nested bind.
      id = R.id.discover_onlinestar_subheader_items_layout;
      LinearLayout discoverOnlinestarSubheaderItemsLayout = rootView.findViewById(id);
      if (discoverOnlinestarSubheaderItemsLayout == null) {
        break missingId;
      }

      id = R.id.history_hot_rank_layout;
      View historyHotRankLayout = rootView.findViewById(id);
      if (historyHotRankLayout == null) {
        break missingId;
      }
      // The last nested bind; only after it returns are all five parts known to be present.
      DiscoverHistoryHotRankLayoutBinding historyHotRankLayoutBinding = DiscoverHistoryHotRankLayoutBinding.bind(historyHotRankLayout);

      // This cast repeats the one done at the top, so the root argument and the
      // discoverOnlinestarSubheaderHsLayout field are the same object.
      return new DiscoverOnlinestarSubheaderHsBinding((DiscoverOnlineStarHeaderHS) rootView,
          discoverOnlinestarSubheaderHsLayout, discoverOnlinestarSubheaderItem1Binding,
          discoverOnlinestarSubheaderItem2Binding, discoverOnlinestarSubheaderItem3Binding,
          discoverOnlinestarSubheaderItemsLayout, historyHotRankLayoutBinding);
    }
    // Only the outer ids checked in this method reach this point; missing views inside the
    // sub-layouts fail earlier, in the nested bind calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
