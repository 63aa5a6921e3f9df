package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.meltavex.ui.refresh.recyclerview.RefreshRecyclerView;

import com.meltavex.mobile.android.R;

/**
 * View binding for activity_my_play_back_list: my past lives (playbacks).
 */
public final class ActivityMyPlayBackListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView refreshRecyclerView;

  private ActivityMyPlayBackListBinding(@NonNull FrameLayout rootView,
      @NonNull RefreshRecyclerView refreshRecyclerView) {
    this.rootView = rootView;
    this.refreshRecyclerView = refreshRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPlayBackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPlayBackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_play_back_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPlayBackListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_recycler_view;
      RefreshRecyclerView refreshRecyclerView = rootView.findViewById(id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      return new ActivityMyPlayBackListBinding((FrameLayout) rootView, refreshRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
