/*
 * Binds R.layout.discover_onlinestar_layout_singleranking_layout, a FrameLayout holding a ViewStub
 * and a ScrollOverListView, to typed references. inflate loads the layout and calls bind, which
 * checks the stub first and the list second and throws a NullPointerException naming the first
 * missing ID.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.ScrollOverListView;

public final class DiscoverOnlinestarLayoutSinglerankingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the ViewStub itself. ViewStub.inflate removes the stub from its parent and puts the
   * inflated view in its place, so after that this field refers to a detached stub rather than to
   * the header.
   */
  @NonNull
  public final ViewStub rankHeader;

  @NonNull
  public final ScrollOverListView pageListView;

  private DiscoverOnlinestarLayoutSinglerankingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub discoverRankHeader, @NonNull ScrollOverListView discoverRankPageListview) {
    this.root = rootView;
    this.rankHeader = discoverRankHeader;
    this.pageListView = discoverRankPageListview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiscoverOnlinestarLayoutSinglerankingLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutSinglerankingLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.discover_onlinestar_layout_singleranking_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverOnlinestarLayoutSinglerankingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // bind must run while the stub is still in the tree, since once ViewStub.inflate takes it out,
    // this lookup would no longer find a ViewStub.
    missingId: {
      id = R.id.discover_rank_header;
      ViewStub rankHeader = (ViewStub) rootView.findViewById(id);
      if (rankHeader == null) {
        break missingId;
      }

      id = R.id.discover_rank_page_listview;
      ScrollOverListView pageListView = (ScrollOverListView) rootView.findViewById(id);
      if (pageListView == null) {
        break missingId;
      }

      // rootView must be the layout's FrameLayout root; a root of any other type fails this cast.
      return new DiscoverOnlinestarLayoutSinglerankingLayoutBinding((FrameLayout) rootView,
          rankHeader, pageListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
