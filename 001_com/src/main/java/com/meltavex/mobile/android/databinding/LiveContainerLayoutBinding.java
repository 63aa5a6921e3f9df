/*
 * Gives typed access to the views of the live_container_layout resource, whose root must be a
 * LinearLayout. Either inflate overload creates the view tree and hands its root to bind, which
 * looks up the five child views by id and builds the holder. bind can also be called directly on a
 * tree inflated elsewhere. The holder keeps only references to views and holds no other state.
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
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.view.DiscoverViewPager;
import com.meltavex.mobile.android.view.SelectorImageView;

public final class LiveContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divideLine;

  @NonNull
  public final SelectorImageView rankBtn;

  @NonNull
  public final SelectorImageView searchBtn;

  @NonNull
  public final HListView tabHsv;

  @NonNull
  public final DiscoverViewPager viewPagerContainer;

  private LiveContainerLayoutBinding(@NonNull LinearLayout rootView, @NonNull View divideLine,
      @NonNull SelectorImageView rankBtn, @NonNull SelectorImageView searchBtn,
      @NonNull HListView tabHsv, @NonNull DiscoverViewPager viewPagerContainer) {
    this.rootView = rootView;
    this.divideLine = divideLine;
    this.rankBtn = rankBtn;
    this.searchBtn = searchBtn;
    this.tabHsv = tabHsv;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to produce LayoutParams
    // from, so they take no effect until the caller adds the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, and
    // bind needs that root; the parent still supplies LayoutParams. When attachToParent is true
    // the view is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.live_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveContainerLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divide_line;
      View divideLine = rootView.findViewById(id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.rank_btn;
      SelectorImageView rankBtn = rootView.findViewById(id);
      if (rankBtn == null) {
        break missingId;
      }

      id = R.id.search_btn;
      SelectorImageView searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.tab_hsv;
      HListView tabHsv = rootView.findViewById(id);
      if (tabHsv == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      DiscoverViewPager viewPagerContainer = rootView.findViewById(id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout; each child was
      // already checked non-null, so every public field is non-null.
      return new LiveContainerLayoutBinding((LinearLayout) rootView, divideLine, rankBtn,
          searchBtn, tabHsv, viewPagerContainer);
    }
    // Only reached by a break, with id holding the failed lookup; getResourceName turns it into a
    // readable package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
