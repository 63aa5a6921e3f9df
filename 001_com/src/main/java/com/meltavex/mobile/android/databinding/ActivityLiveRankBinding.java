package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;

/**
 * Typed view references for R.layout.activity_live_rank. The root is the fragment container
 * fl_live_rank.
 */
public final class ActivityLiveRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLiveRank;

  private ActivityLiveRankBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLiveRank) {
    this.rootView = rootView;
    this.flLiveRank = flLiveRank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRankBinding bind(@NonNull View rootView) {
    FrameLayout flLiveRank = (FrameLayout) rootView;
    return new ActivityLiveRankBinding((FrameLayout) rootView, flLiveRank);
  }
}
