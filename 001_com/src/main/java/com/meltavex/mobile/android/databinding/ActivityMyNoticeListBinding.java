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
 * View binding for activity_my_notice_list: my live notices.
 */
public final class ActivityMyNoticeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RefreshRecyclerView refreshRecyclerView;

  private ActivityMyNoticeListBinding(@NonNull FrameLayout rootView,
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
  public static ActivityMyNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNoticeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refresh_recycler_view;
      RefreshRecyclerView refreshRecyclerView = rootView.findViewById(id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      return new ActivityMyNoticeListBinding((FrameLayout) rootView, refreshRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
