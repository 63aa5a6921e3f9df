/*
 * Binds the discover_history_hot_rank_layout layout: two dividers, two text views, a LinearLayout
 * list and three item rows, each row wrapped in its own DiscoverHistoryHotRankItemBinding. bind
 * looks up the plain views, then for each row finds its root and binds it with
 * DiscoverHistoryHotRankItemBinding.bind, so one call checks the whole tree and fails at the first
 * missing view at either level. Callers reach a row's views through historyHotRankListItem1 to 3
 * instead of searching the layout again.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class DiscoverHistoryHotRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final TextView historyHotRankCheckText;

  @NonNull
  public final TextView historyHotRankDescText;

  @NonNull
  public final LinearLayout historyHotRankList;

  /**
   * Each item binding's lookups were limited to its own row, so the views it holds belong to that
   * row even though all three rows use the same inner ids.
   */
  @NonNull
  public final DiscoverHistoryHotRankItemBinding historyHotRankListItem1;

  @NonNull
  public final DiscoverHistoryHotRankItemBinding historyHotRankListItem2;

  @NonNull
  public final DiscoverHistoryHotRankItemBinding historyHotRankListItem3;

  private DiscoverHistoryHotRankLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull TextView historyHotRankCheckText, @NonNull TextView historyHotRankDescText,
      @NonNull LinearLayout historyHotRankList,
      @NonNull DiscoverHistoryHotRankItemBinding historyHotRankListItem1,
      @NonNull DiscoverHistoryHotRankItemBinding historyHotRankListItem2,
      @NonNull DiscoverHistoryHotRankItemBinding historyHotRankListItem3) {
    this.rootView = rootView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.historyHotRankCheckText = historyHotRankCheckText;
    this.historyHotRankDescText = historyHotRankDescText;
    this.historyHotRankList = historyHotRankList;
    this.historyHotRankListItem1 = historyHotRankListItem1;
    this.historyHotRankListItem2 = historyHotRankListItem2;
    this.historyHotRankListItem3 = historyHotRankListItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverHistoryHotRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for the root's layout params; attaching with a null parent throws from
   * parent.addView.
   */
  @NonNull
  public static DiscoverHistoryHotRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discover_history_hot_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverHistoryHotRankLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its id kept in `id` for the error.
    int id;
    missingId: {
      id = R.id.divider_one;
      View dividerOne = rootView.findViewById(id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = rootView.findViewById(id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.history_hot_rank_check_text;
      TextView historyHotRankCheckText = rootView.findViewById(id);
      if (historyHotRankCheckText == null) {
        break missingId;
      }

      id = R.id.history_hot_rank_desc_text;
      TextView historyHotRankDescText = rootView.findViewById(id);
      if (historyHotRankDescText == null) {
        break missingId;
      }

      id = R.id.history_hot_rank_list;
      LinearLayout historyHotRankList = rootView.findViewById(id);
      if (historyHotRankList == null) {
        break missingId;
      }

      // The view found here is the row's root; a missing row breaks out with this id, but a row
      // that exists yet lacks one of its own views throws from the nested bind instead.
      id = R.id.history_hot_rank_list_item1;
      View historyHotRankListItem1 = rootView.findViewById(id);
      if (historyHotRankListItem1 == null) {
        break missingId;
      }
      // Each row is bound right after it is found, so a broken first row throws before rows two
      // and three are even looked up.
      DiscoverHistoryHotRankItemBinding binding_historyHotRankListItem1 = DiscoverHistoryHotRankItemBinding.bind(historyHotRankListItem1);

      id = R.id.history_hot_rank_list_item2;
      View historyHotRankListItem2 = rootView.findViewById(id);
      if (historyHotRankListItem2 == null) {
        break missingId;
      }
      DiscoverHistoryHotRankItemBinding binding_historyHotRankListItem2 = DiscoverHistoryHotRankItemBinding.bind(historyHotRankListItem2);

      id = R.id.history_hot_rank_list_item3;
      View historyHotRankListItem3 = rootView.findViewById(id);
      if (historyHotRankListItem3 == null) {
        break missingId;
      }
      DiscoverHistoryHotRankItemBinding binding_historyHotRankListItem3 = DiscoverHistoryHotRankItemBinding.bind(historyHotRankListItem3);

      // Every plain view and all three rows passed; the item bindings are stored instead of their
      // root views, which stay reachable through each binding's getRoot.
      return new DiscoverHistoryHotRankLayoutBinding((LinearLayout) rootView, dividerOne,
          dividerTwo, historyHotRankCheckText, historyHotRankDescText, historyHotRankList,
          binding_historyHotRankListItem1, binding_historyHotRankListItem2,
          binding_historyHotRankListItem3);
    }
    // Reached only from the eight direct lookups above, so the message always names an id of this
    // layout, never one inside a row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
