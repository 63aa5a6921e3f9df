/*
 * Binds a layout with a FrameLayout root that contains a StickyNavHost and a
 * NewsFeedScrollOverListView, each exposed as a typed field. Either inflate overload produces the
 * tree and hands it to bind, which finds both views before calling the private constructor. If
 * either view is missing, bind throws, so a binding always holds both.
 */
package com.meltavex.mobile.android.databinding;

import com.meltavex.mobile.android.view.ScrollOverListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.comment.view.StickyNavHost;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;

public final class CommentFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StickyNavHost commentFragmentTopStickyNavLayout;

  @NonNull
  public final NewsFeedScrollOverListView pullDownListView;

  private CommentFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull StickyNavHost commentFragmentTopStickyNavLayout,
      @NonNull NewsFeedScrollOverListView pullDownListView) {
    this.rootView = rootView;
    this.commentFragmentTopStickyNavLayout = commentFragmentTopStickyNavLayout;
    this.pullDownListView = pullDownListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent affects only layout params during inflation. addView attaches the root afterwards and
    // must receive a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.comment_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The sticky host is resolved first. If it is missing, the list is never looked up and the
      // exception names the host's ID.
      id = R.id.comment_fragment_top_sticky_nav_layout;
      StickyNavHost commentFragmentTopStickyNavLayout = rootView.findViewById(id);
      if (commentFragmentTopStickyNavLayout == null) {
        break missingId;
      }

      // This is the same pullDownListView ID constant that another binding resolves as a
      // ScrollOverListView. Here the assignment needs a NewsFeedScrollOverListView, and a view of
      // another type under this ID throws ClassCastException.
      id = R.id.pullDownListView;
      NewsFeedScrollOverListView pullDownListView = rootView.findViewById(id);
      if (pullDownListView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise ClassCastException is thrown.
      return new CommentFragmentLayoutBinding((FrameLayout) rootView,
          commentFragmentTopStickyNavLayout, pullDownListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
