package com.meltavex.mobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meltavex.mobile.android.R;
import com.obvadex.renren.android.lib.base.views.xrecyclerview.XRecyclerView;

/**
 * View binding for activity_recent_visitors.
 */
public final class ActivityRecentVisitorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvVisitorTodayCount;

  @NonNull
  public final XRecyclerView rvRecentVisitors;

  private ActivityRecentVisitorsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvVisitorTodayCount, @NonNull XRecyclerView rvRecentVisitors) {
    this.rootView = rootView;
    this.tvVisitorTodayCount = tvVisitorTodayCount;
    this.rvRecentVisitors = rvRecentVisitors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecentVisitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecentVisitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recent_visitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecentVisitorsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_visitor_today_count;
      TextView tvVisitorTodayCount = rootView.findViewById(id);
      if (tvVisitorTodayCount == null) {
        break missingId;
      }

      id = R.id.rv_recent_visitors;
      XRecyclerView rvRecentVisitors = rootView.findViewById(id);
      if (rvRecentVisitors == null) {
        break missingId;
      }

      return new ActivityRecentVisitorsBinding((LinearLayout) rootView, tvVisitorTodayCount, rvRecentVisitors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
