/*
 * Binds the live_aggregate_page_tab_new_item row, rooted in a LinearLayout, to two cell views,
 * each wrapped in a RelativeLayout container, and a plain placeholder View. bind finds each cell
 * by id and immediately binds it with LiveAggregatePageTabSingleViewBinding.bind. A row binding
 * therefore exists only when both cells and all of their inner views resolve, and any missing id,
 * outer or inner, ends in a NullPointerException.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

public final class LiveAggregatePageTabNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose getRoot is the view found at R.id.live_list_line_view_1; the second cell
   * has the same shape.
   */
  @NonNull
  public final LiveAggregatePageTabSingleViewBinding liveListLineView1;

  @NonNull
  public final RelativeLayout liveListLineView1Container;

  @NonNull
  public final LiveAggregatePageTabSingleViewBinding liveListLineView2;

  @NonNull
  public final RelativeLayout liveListLineView2Container;

  @NonNull
  public final View liveListLineViewPlaceholderSpace;

  private LiveAggregatePageTabNewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LiveAggregatePageTabSingleViewBinding liveListLineView1,
      @NonNull RelativeLayout liveListLineView1Container,
      @NonNull LiveAggregatePageTabSingleViewBinding liveListLineView2,
      @NonNull RelativeLayout liveListLineView2Container,
      @NonNull View liveListLineViewPlaceholderSpace) {
    this.rootView = rootView;
    this.liveListLineView1 = liveListLineView1;
    this.liveListLineView1Container = liveListLineView1Container;
    this.liveListLineView2 = liveListLineView2;
    this.liveListLineView2Container = liveListLineView2Container;
    this.liveListLineViewPlaceholderSpace = liveListLineViewPlaceholderSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAggregatePageTabNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAggregatePageTabNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_aggregate_page_tab_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAggregatePageTabNewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.live_list_line_view_1;
      View liveListLineView1 = rootView.findViewById(id);
      if (liveListLineView1 == null) {
        break missingId;
      }
      // Binding on the cell's own view scopes its lookups to that subtree, so ids present in both
      // cells, such as coverImage, resolve to this cell's copy instead of the first match under
      // the row. A missing inner id throws from the nested bind, naming the inner id, before the
      // container lookup below runs.
      LiveAggregatePageTabSingleViewBinding binding_liveListLineView1 = LiveAggregatePageTabSingleViewBinding.bind(liveListLineView1);

      id = R.id.live_list_line_view_1_container;
      RelativeLayout liveListLineView1Container = rootView.findViewById(id);
      if (liveListLineView1Container == null) {
        break missingId;
      }

      id = R.id.live_list_line_view_2;
      View liveListLineView2 = rootView.findViewById(id);
      if (liveListLineView2 == null) {
        break missingId;
      }
      LiveAggregatePageTabSingleViewBinding binding_liveListLineView2 = LiveAggregatePageTabSingleViewBinding.bind(liveListLineView2);

      id = R.id.live_list_line_view_2_container;
      RelativeLayout liveListLineView2Container = rootView.findViewById(id);
      if (liveListLineView2Container == null) {
        break missingId;
      }

      id = R.id.live_list_line_view_placeholder_space;
      // Held as a plain View, so any view class with this id is accepted.
      View liveListLineViewPlaceholderSpace = rootView.findViewById(id);
      if (liveListLineViewPlaceholderSpace == null) {
        break missingId;
      }

      // The LinearLayout cast runs after every lookup succeeded, so a wrongly typed root shows as
      // ClassCastException, never as the missing-view error.
      return new LiveAggregatePageTabNewItemBinding((LinearLayout) rootView,
          binding_liveListLineView1, liveListLineView1Container, binding_liveListLineView2,
          liveListLineView2Container, liveListLineViewPlaceholderSpace);
    }
    // Example: if both cells bind but live_list_line_view_2_container is absent, id still holds
    // that value here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
