package com.meltavex.mobile.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonRecycleView;
import java.util.Objects;

/**
 * Binding for fragment_follow_feed: a FrameLayout root holding the feed list.
 */
public final class FragmentFollowFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonRecycleView recyclerView;

  private FragmentFollowFeedBinding(@NonNull FrameLayout rootView,
      @NonNull CommonRecycleView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowFeedBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    CommonRecycleView recyclerView = (CommonRecycleView) rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: recycler_view");
    }
    return new FragmentFollowFeedBinding((FrameLayout) rootView, recyclerView);
  }
}
