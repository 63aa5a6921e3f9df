/*
 * Binds the live_aggregate_theme_item_bottom layout: a LinearLayout root holding two included
 * items plus a themeLayout row. Each item is wrapped in its own
 * LiveAggregateThemeItemBottomItemBinding. bind resolves item1 and binds it, then item2, then
 * themeLayout, stopping at the first failure. Because the item bindings are built during the
 * lookups, a missing view inside an item throws from the nested bind before the outer checks
 * finish.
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

public final class LiveAggregateThemeItemBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Bound to the subtree under live_aggreate_theme_item_bootom_item1. Its child views are searched
   * only inside that subtree, so they stay apart from item2's views even though both items use the
   * same inner ids.
   */
  @NonNull
  public final LiveAggregateThemeItemBottomItemBinding item1;

  @NonNull
  public final LiveAggregateThemeItemBottomItemBinding item2;

  @NonNull
  public final LinearLayout themeLayout;

  private LiveAggregateThemeItemBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LiveAggregateThemeItemBottomItemBinding liveAggreateThemeItemBootomItem1,
      @NonNull LiveAggregateThemeItemBottomItemBinding liveAggreateThemeItemBootomItem2,
      @NonNull LinearLayout liveAggreateThemeLayout) {
    this.root = rootView;
    this.item1 = liveAggreateThemeItemBootomItem1;
    this.item2 = liveAggreateThemeItemBootomItem2;
    this.themeLayout = liveAggreateThemeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LiveAggregateThemeItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregateThemeItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand when asked. A null parent with attachToParent
    // true fails on addView.
    View root = inflater.inflate(R.layout.live_aggregate_theme_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregateThemeItemBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.live_aggreate_theme_item_bootom_item1;
      View liveAggreateThemeItemBootomItem1 = rootView.findViewById(id);
      if (liveAggreateThemeItemBootomItem1 == null) {
        break missingId;
      }
      // Throws its own NullPointerException naming an inner id, such as live_aggreate_theme_cover,
      // if the included item lacks one. It also throws ClassCastException if the item root is not
      // a FrameLayout. Either error leaves this method directly, so item2 and themeLayout are
      // never checked.
      LiveAggregateThemeItemBottomItemBinding binding_anliveAggreateThemeItemBootomItem1 = LiveAggregateThemeItemBottomItemBinding.bind(liveAggreateThemeItemBootomItem1);

      id = R.id.live_aggreate_theme_item_bootom_item2;
      // Searched from the outer root. findViewById returns the first match, so the two includes
      // need distinct ids to yield two different subtrees.
      View liveAggreateThemeItemBootomItem2 = rootView.findViewById(id);
      if (liveAggreateThemeItemBootomItem2 == null) {
        break missingId;
      }
      LiveAggregateThemeItemBottomItemBinding binding_anliveAggreateThemeItemBootomItem2 = LiveAggregateThemeItemBottomItemBinding.bind(liveAggreateThemeItemBootomItem2);

      id = R.id.live_aggreate_theme_layout;
      LinearLayout liveAggreateThemeLayout = rootView.findViewById(id);
      if (liveAggreateThemeLayout == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after both nested bindings and themeLayout are
      // in hand.
      return new LiveAggregateThemeItemBottomBinding((LinearLayout) rootView,
          binding_anliveAggreateThemeItemBootomItem1, binding_anliveAggreateThemeItemBootomItem2,
          liveAggreateThemeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
