/*
 * Inflates newsfeed_fragment_root_new and exposes its FrameLayout root, both as getRoot and as
 * mainContent, together with a NewsFeedScrollOverListView under pullDownListView. The inflate
 * overloads build and optionally attach the tree before bind checks the one required child.
 */
package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.view.NewsFeedScrollOverListView;

public final class NewsfeedFragmentRootNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same view as rootView. bind takes it by casting the root rather than by id.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final NewsFeedScrollOverListView pullDownListView;

  private NewsfeedFragmentRootNewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent,
      @NonNull NewsFeedScrollOverListView pullDownListView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.pullDownListView = pullDownListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedFragmentRootNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedFragmentRootNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the root's layout params be built for it. The explicit addView below
    // keeps the returned view as the layout root.
    View root = inflater.inflate(R.layout.newsfeed_fragment_root_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedFragmentRootNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Comes before any id assignment, because the root needs no lookup. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout mainContent = (FrameLayout) rootView;

      // This is the only id ever written. A failure therefore always names pullDownListView.
      id = R.id.pullDownListView;
      NewsFeedScrollOverListView pullDownListView = rootView.findViewById(id);
      if (pullDownListView == null) {
        break missingId;
      }

      return new NewsfeedFragmentRootNewBinding((FrameLayout) rootView, mainContent,
          pullDownListView);
    }
    // Reached only when the list view is missing under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
