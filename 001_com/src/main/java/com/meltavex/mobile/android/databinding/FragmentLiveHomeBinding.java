package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.videolive.views.FollowLiveCountView;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

/**
 * Typed view references for R.layout.fragment_live_home. bind() sets every field to a
 * non-null view from one inflated tree, or throws.
 */
public final class FragmentLiveHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FollowLiveCountView followLiveCountView;

  @NonNull
  public final RefreshRecyclerView rvLiveHome;

  private FragmentLiveHomeBinding(@NonNull FrameLayout rootView,
      @NonNull FollowLiveCountView followLiveCountView,
      @NonNull RefreshRecyclerView rvLiveHome) {
    this.rootView = rootView;
    this.followLiveCountView = followLiveCountView;
    this.rvLiveHome = rvLiveHome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.follow_live_count_view;
      FollowLiveCountView followLiveCountView = ViewBindings.findChildViewById(rootView, id);
      if (followLiveCountView == null) {
        break missingId;
      }

      id = R.id.rv_live_home;
      RefreshRecyclerView rvLiveHome = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveHome == null) {
        break missingId;
      }

      return new FragmentLiveHomeBinding((FrameLayout) rootView, followLiveCountView, rvLiveHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
